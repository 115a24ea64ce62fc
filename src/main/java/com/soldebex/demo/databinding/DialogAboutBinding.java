/*
 * Binds the dialog_about layout, a LinearLayout whose single required child is a text view.
 * inflate creates the tree, and bind checks for that one child, throwing with its resource name if
 * it is missing.
 */
package com.soldebex.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldebex.demo.R;

public final class DialogAboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView dialogAboutTextview;

  public DialogAboutBinding(@NonNull LinearLayout root, @NonNull TextView dialogAboutTextview) {
    this.root = root;
    this.dialogAboutTextview = dialogAboutTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching, so the root gets no
    // layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_about_textview;
      TextView dialogAboutTextview = ViewBindings.findChildViewById(rootView, id);
      if (dialogAboutTextview == null) {
        break missingId;
      }

      // Casting the root comes last, so a missing text view is reported before a wrong root type
      // would be.
      return new DialogAboutBinding((LinearLayout) rootView, dialogAboutTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
