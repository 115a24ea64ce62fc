/*
 * Binds the breadcrumb layout: a LinearLayout holding a chevron image and a text view for one
 * crumb. bind returns a binding only when both children are found under the given root, and the
 * inflate overloads produce that root from the layout first.
 */
package com.soldebex.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldebex.demo.R;

public final class BreadcrumbBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView crumbChevron;

  @NonNull
  public final TextView crumbText;

  public BreadcrumbBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView crumbChevron,
      @NonNull TextView crumbText) {
    this.root = root;
    this.crumbChevron = crumbChevron;
    this.crumbText = crumbText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BreadcrumbBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreadcrumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.breadcrumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreadcrumbBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the shared error path,
    // with id still set to the id that failed. For example, if crumbChevron is present but
    // crumbText is not, the message names crumbText.
    missingId: {
      id = R.id.crumbChevron;
      AppCompatImageView crumbChevron = ViewBindings.findChildViewById(rootView, id);
      if (crumbChevron == null) {
        break missingId;
      }

      id = R.id.crumbText;
      TextView crumbText = ViewBindings.findChildViewById(rootView, id);
      if (crumbText == null) {
        break missingId;
      }

      return new BreadcrumbBinding((LinearLayout) rootView, crumbChevron, crumbText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
