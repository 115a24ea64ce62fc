/*
 * Binds the custom_nav_drawer_header layout, a ConstraintLayout root with a divider, a name text
 * view and a profile image. bind finds those three children by id and wraps them with the root.
 * The inflate overloads create the root from the layout and pass it to bind.
 */
package com.soldebex.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldebex.demo.R;

public final class CustomNavDrawerHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Same object as root: bind assigns the cast root view here instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout accountLayout;

  /**
   * Typed as a plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatImageView profileCircleView;

  public CustomNavDrawerHeaderBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout accountLayout, @NonNull View divider, @NonNull TextView name,
      @NonNull AppCompatImageView profileCircleView) {
    this.root = root;
    this.accountLayout = accountLayout;
    this.divider = divider;
    this.name = name;
    this.profileCircleView = profileCircleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CustomNavDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNavDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. When attachToParent is true the view is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.custom_nav_drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNavDrawerHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This step records no id because it cannot fail with a missing view. A root of another type
      // throws ClassCastException here instead, before any lookup runs.
      ConstraintLayout accountLayout = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profileCircleView;
      AppCompatImageView profileCircleView = ViewBindings.findChildViewById(rootView, id);
      if (profileCircleView == null) {
        break missingId;
      }

      return new CustomNavDrawerHeaderBinding((ConstraintLayout) rootView, accountLayout, divider,
          name, profileCircleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
