/*
 * Binds the fragment_local_file_view layout, whose top view is a LinearLayout, to one holder of
 * typed, final view fields. inflate builds the view tree and calls bind, which can also be called
 * directly on a root inflated elsewhere. bind checks eleven required children in a fixed order and
 * throws on the first absent one, giving its resource name. localFileViewRoot is filled by casting
 * the root, not by a lookup, so it and rootView are the same LinearLayout.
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

import com.google.android.material.appbar.AppBarLayout;
import com.soldebex.demo.R;
import com.soldebex.demo.browser.ui.StickyHeader;
import com.soldebex.demo.browser.ui.StickyRecyclerView;
import com.soldebex.pdf.widget.ForegroundCoordinatorLayout;
import com.soldebex.pdf.widget.PTFloatingActionMenu;

public final class FragmentLocalFileViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout backupBanner;

  /**
   * Distinct from emptyTextViewForFilter; the two have separate ids, and bind requires both.
   */
  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final TextView emptyTextViewForFilter;

  @NonNull
  public final PTFloatingActionMenu fabMenu;

  @NonNull
  public final ForegroundCoordinatorLayout fragmentContent;

  @NonNull
  public final Toolbar fragmentToolbar;

  /**
   * The same LinearLayout as rootView, taken from the root by a cast in bind.
   */
  @NonNull
  public final LinearLayout localFileViewRoot;

  @NonNull
  public final ProgressBar progressBarView;

  @NonNull
  public final StickyRecyclerView recyclerView;

  @NonNull
  public final StickyHeader stickyHeader;

  @NonNull
  public final FrameLayout upgradeContainer;

  /**
   * Assigns every field once, as given; none is null-checked here, so callers other than bind must
   * pass found views themselves.
   */
  public FragmentLocalFileViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FrameLayout backupBanner,
      @NonNull TextView emptyTextView, @NonNull TextView emptyTextViewForFilter,
      @NonNull PTFloatingActionMenu fabMenu, @NonNull ForegroundCoordinatorLayout fragmentContent,
      @NonNull Toolbar fragmentToolbar, @NonNull LinearLayout localFileViewRoot,
      @NonNull ProgressBar progressBarView, @NonNull StickyRecyclerView recyclerView,
      @NonNull StickyHeader stickyHeader, @NonNull FrameLayout upgradeContainer) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backupBanner = backupBanner;
    this.emptyTextView = emptyTextView;
    this.emptyTextViewForFilter = emptyTextViewForFilter;
    this.fabMenu = fabMenu;
    this.fragmentContent = fragmentContent;
    this.fragmentToolbar = fragmentToolbar;
    this.localFileViewRoot = localFileViewRoot;
    this.progressBarView = progressBarView;
    this.recyclerView = recyclerView;
    this.stickyHeader = stickyHeader;
    this.upgradeContainer = upgradeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalFileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalFileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching happens after inflation, so bind receives
    // the layout's root and not the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_local_file_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalFileViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Every lookup stores its id first, so breaking out of this labeled block leaves id pointing
    // at the first missing view. For example, with no sticky header, id is R.id.sticky_header.
    missingId: {
      id = R.id.appbar;
      // The lookup returns a generically typed view, so a view with this id but another class
      // would fail the assignment with ClassCastException instead of reaching the missing-view
      // message.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.backup_banner;
      FrameLayout backupBanner = ViewBindings.findChildViewById(rootView, id);
      if (backupBanner == null) {
        break missingId;
      }

      id = R.id.empty_text_view;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.empty_text_view_for_filter;
      TextView emptyTextViewForFilter = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextViewForFilter == null) {
        break missingId;
      }

      id = R.id.fab_menu;
      PTFloatingActionMenu fabMenu = ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.fragment_content;
      ForegroundCoordinatorLayout fragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContent == null) {
        break missingId;
      }

      id = R.id.fragment_toolbar;
      Toolbar fragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentToolbar == null) {
        break missingId;
      }

      // This step sets no id and does no lookup; a root that is not a LinearLayout fails here with
      // ClassCastException after seven children were already found.
      LinearLayout localFileViewRoot = (LinearLayout) rootView;

      id = R.id.progress_bar_view;
      ProgressBar progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      StickyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sticky_header;
      StickyHeader stickyHeader = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeader == null) {
        break missingId;
      }

      id = R.id.upgrade_container;
      FrameLayout upgradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (upgradeContainer == null) {
        break missingId;
      }

      // rootView is cast again for the first argument; this always passes once the
      // localFileViewRoot cast has succeeded.
      return new FragmentLocalFileViewBinding((LinearLayout) rootView, appbar, backupBanner,
          emptyTextView, emptyTextViewForFilter, fabMenu, fragmentContent, fragmentToolbar,
          localFileViewRoot, progressBarView, recyclerView, stickyHeader, upgradeContainer);
    }
    // Reached only by a break. The message carries the resource name of the id set last, which is
    // the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
