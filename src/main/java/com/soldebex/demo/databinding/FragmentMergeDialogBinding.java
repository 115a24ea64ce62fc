/*
 * Wraps the inflated fragment_merge_dialog layout with typed references to its six child views
 * plus the root. Both inflate overloads build the tree and call bind. Bind looks up each child id
 * in order and throws a NullPointerException naming the first absent one, so a returned binding
 * never holds a null view.
 */
package com.soldebex.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.soldebex.demo.R;
import com.soldebex.pdf.widget.PTFloatingActionButton;
import com.soldebex.pdf.widget.recyclerview.SimpleRecyclerView;

public final class FragmentMergeDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * A second Toolbar, separate from fragmentMergeDialogToolbar; each is found under its own id.
   */
  @NonNull
  public final Toolbar fragmentMergeDialogCab;

  @NonNull
  public final PTFloatingActionButton fragmentMergeDialogFolderFab;

  @NonNull
  public final SimpleRecyclerView fragmentMergeDialogRecyclerView;

  @NonNull
  public final Toolbar fragmentMergeDialogToolbar;

  @NonNull
  public final AppBarLayout fragmentMergeDialogToolbarLayout;

  /**
   * Typed only as View, so bind accepts whatever widget carries this id.
   */
  @NonNull
  public final View toolbarShadow;

  /**
   * Assigns the views as given, without checks; bind is the path that ensures none are null.
   */
  public FragmentMergeDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Toolbar fragmentMergeDialogCab,
      @NonNull PTFloatingActionButton fragmentMergeDialogFolderFab,
      @NonNull SimpleRecyclerView fragmentMergeDialogRecyclerView,
      @NonNull Toolbar fragmentMergeDialogToolbar,
      @NonNull AppBarLayout fragmentMergeDialogToolbarLayout, @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.fragmentMergeDialogCab = fragmentMergeDialogCab;
    this.fragmentMergeDialogFolderFab = fragmentMergeDialogFolderFab;
    this.fragmentMergeDialogRecyclerView = fragmentMergeDialogRecyclerView;
    this.fragmentMergeDialogToolbar = fragmentMergeDialogToolbar;
    this.fragmentMergeDialogToolbarLayout = fragmentMergeDialogToolbarLayout;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMergeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMergeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but attaches nothing itself; attachment happens
    // only through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_merge_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMergeDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that was missing. For
    // example, if the cab and folder fab are found but the recycler view is not, the error reports
    // fragment_merge_dialog_recycler_view.
    missingId: {
      id = R.id.fragment_merge_dialog_cab;
      Toolbar fragmentMergeDialogCab = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMergeDialogCab == null) {
        break missingId;
      }

      id = R.id.fragment_merge_dialog_folder_fab;
      PTFloatingActionButton fragmentMergeDialogFolderFab = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMergeDialogFolderFab == null) {
        break missingId;
      }

      id = R.id.fragment_merge_dialog_recycler_view;
      SimpleRecyclerView fragmentMergeDialogRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMergeDialogRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_merge_dialog_toolbar;
      Toolbar fragmentMergeDialogToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMergeDialogToolbar == null) {
        break missingId;
      }

      id = R.id.fragment_merge_dialog_toolbar_layout;
      AppBarLayout fragmentMergeDialogToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMergeDialogToolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all six lookups succeed, so a root of
      // another type throws ClassCastException instead of the missing-view error.
      return new FragmentMergeDialogBinding((RelativeLayout) rootView, fragmentMergeDialogCab,
          fragmentMergeDialogFolderFab, fragmentMergeDialogRecyclerView, fragmentMergeDialogToolbar,
          fragmentMergeDialogToolbarLayout, toolbarShadow);
    }
    // Converts the failing numeric id into its resource name so the exception text identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
