/*
 * Binds the fragment_file_info layout, whose top view is a CoordinatorLayout, to one holder of
 * typed, final view fields. The inflate overloads inflate the layout and hand the root to bind,
 * which can also be called directly. bind looks up each required child by id in a fixed order and
 * stops at the first one absent, throwing an exception that names it. coordinatorLayout is filled
 * by casting the root rather than by a lookup, so it and rootView always refer to the same object.
 */
package com.soldebex.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.soldebex.demo.R;
import com.soldebex.demo.widget.ImageViewTopCrop;

public final class FragmentFileInfoBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * The same object as rootView, because bind fills it from the root by a cast.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Typed as a plain View, so any view class with this id in the layout satisfies the binding.
   */
  @NonNull
  public final View headerBottomScrim;

  @NonNull
  public final ImageViewTopCrop headerImageView;

  @NonNull
  public final TextView headerTitleTextView;

  @NonNull
  public final AppCompatImageView lockImageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolBar;

  public FragmentFileInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull View headerBottomScrim,
      @NonNull ImageViewTopCrop headerImageView, @NonNull TextView headerTitleTextView,
      @NonNull AppCompatImageView lockImageView, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.headerBottomScrim = headerBottomScrim;
    this.headerImageView = headerImageView;
    this.headerTitleTextView = headerTitleTextView;
    this.lockImageView = lockImageView;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root has no container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always sees the layout's own root; with a parent,
    // only the layout params come from it. When attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.fragment_file_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileInfoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Setting id before each lookup means a break out of this block carries the id of the first
    // missing view to the error below.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // This step sets no id and does no lookup, so a wrong root type fails with
      // ClassCastException rather than the missing-view message. It runs only after the app bar
      // and collapsing toolbar were found.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.header_bottom_scrim;
      View headerBottomScrim = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomScrim == null) {
        break missingId;
      }

      id = R.id.header_image_view;
      ImageViewTopCrop headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.header_title_text_view;
      TextView headerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextView == null) {
        break missingId;
      }

      id = R.id.lock_image_view;
      AppCompatImageView lockImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockImageView == null) {
        break missingId;
      }

      // The search is confined to this root's tree, so the same recycler_view id used by other
      // layouts does not clash here.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // This second cast of rootView always succeeds, because the cast to coordinatorLayout above
      // already passed.
      return new FragmentFileInfoBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbar, coordinatorLayout, headerBottomScrim, headerImageView,
          headerTitleTextView, lockImageView, recyclerView, toolBar);
    }
    // Only a break reaches here. The id still holds the value set just before the failed lookup,
    // and its resource name is put into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
