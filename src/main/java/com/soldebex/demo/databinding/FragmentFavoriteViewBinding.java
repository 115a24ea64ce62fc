/*
 * Binds the views of the fragment_favorite_view layout to typed, final fields so callers need no
 * repeated id lookups. Both inflate overloads inflate the layout and pass its root to bind, which
 * can also be called directly on a root inflated elsewhere. bind finds each required child by id
 * in a fixed order and wraps the empty-view child in its own EmptyListViewBinding. It then builds
 * one holder, so a holder exists only when every lookup succeeded.
 */
package com.soldebex.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldebex.demo.R;
import com.soldebex.pdf.widget.ContentLoadingRelativeLayout;
import com.soldebex.pdf.widget.recyclerview.SimpleRecyclerView;

public final class FragmentFavoriteViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView emptyTextViewForFilter;

  /**
   * Holds the nested binding for the empty-list child rather than the raw View, so that view's own
   * children are reached through this object.
   */
  @NonNull
  public final EmptyListViewBinding emptyView;

  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final Toolbar fragmentToolbar;

  @NonNull
  public final ProgressBar progressBarView;

  @NonNull
  public final SimpleRecyclerView recyclerView;

  @NonNull
  public final ContentLoadingRelativeLayout searchProgressBarView;

  /**
   * Stores the given views without checking them; bind is the path that verifies each one was
   * found before calling this.
   */
  public FragmentFavoriteViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyTextViewForFilter, @NonNull EmptyListViewBinding emptyView,
      @NonNull FrameLayout fragmentContent, @NonNull Toolbar fragmentToolbar,
      @NonNull ProgressBar progressBarView, @NonNull SimpleRecyclerView recyclerView,
      @NonNull ContentLoadingRelativeLayout searchProgressBarView) {
    this.rootView = rootView;
    this.emptyTextViewForFilter = emptyTextViewForFilter;
    this.emptyView = emptyView;
    this.fragmentContent = fragmentContent;
    this.fragmentToolbar = fragmentToolbar;
    this.progressBarView = progressBarView;
    this.recyclerView = recyclerView;
    this.searchProgressBarView = searchProgressBarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it, while
    // attaching is done by hand below; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_favorite_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Each step stores its id before the lookup, so a break out of this labeled block leaves id
    // naming exactly the missing view. For example, if the toolbar is absent, id is
    // R.id.fragment_toolbar and the views already found are dropped.
    missingId: {
      id = R.id.empty_text_view_for_filter;
      TextView emptyTextViewForFilter = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextViewForFilter == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a found view.
      EmptyListViewBinding binding_emptyView = EmptyListViewBinding.bind(emptyView);

      id = R.id.fragment_content;
      FrameLayout fragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContent == null) {
        break missingId;
      }

      id = R.id.fragment_toolbar;
      Toolbar fragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentToolbar == null) {
        break missingId;
      }

      id = R.id.progress_bar_view;
      ProgressBar progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      SimpleRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_progress_bar_view;
      ContentLoadingRelativeLayout searchProgressBarView = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressBarView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout; it is
      // reached only after all seven children were found.
      return new FragmentFavoriteViewBinding((LinearLayout) rootView, emptyTextViewForFilter,
          binding_emptyView, fragmentContent, fragmentToolbar, progressBarView, recyclerView,
          searchProgressBarView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
