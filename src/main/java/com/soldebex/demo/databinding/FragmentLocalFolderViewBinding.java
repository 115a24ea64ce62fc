/*
 * Wraps the inflated fragment_local_folder_view layout and holds a typed reference to each of its
 * required views, so callers need no repeated id lookups. Both inflate overloads build the view
 * tree and hand it to bind. Bind looks up every id in a fixed order, wraps the breadcrumb bar in
 * its own nested binding and passes everything to the constructor. If any lookup returns null,
 * bind stops at that id and throws, so a returned instance has every field filled.
 */
package com.soldebex.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldebex.demo.R;
import com.soldebex.pdf.widget.ForegroundCoordinatorLayout;
import com.soldebex.pdf.widget.PTFloatingActionButton;
import com.soldebex.pdf.widget.PTFloatingActionMenu;
import com.soldebex.pdf.widget.recyclerview.SimpleRecyclerView;

public final class FragmentLocalFolderViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PTFloatingActionButton addFolder;

  /**
   * Holds the nested binding for the breadcrumb bar rather than the raw view; bind builds it from
   * the view found under breadcrumb_bar.
   */
  @NonNull
  public final BreadcrumbBarBinding breadcrumbBar;

  @NonNull
  public final Button buttonGoToSdCard;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final TextView emptyTextViewForFilter;

  @NonNull
  public final PTFloatingActionMenu fabMenu;

  @NonNull
  public final LinearLayout fragmentAppBar;

  @NonNull
  public final ForegroundCoordinatorLayout fragmentContent;

  @NonNull
  public final Toolbar fragmentToolbar;

  @NonNull
  public final LinearLayout goToSdCardView;

  @NonNull
  public final ScrollView goToSdCardViewImage;

  @NonNull
  public final TextView goToSdCardViewText;

  /**
   * Refers to the same object as rootView, because bind casts the root instead of searching for it
   * by id.
   */
  @NonNull
  public final LinearLayout localFolderViewRoot;

  @NonNull
  public final TextView numNoSupportedFiles;

  @NonNull
  public final ProgressBar progressBarView;

  @NonNull
  public final SimpleRecyclerView recyclerView;

  /**
   * Stores the references exactly as given, without checks; bind is the path that confirms each
   * view exists before calling this.
   */
  public FragmentLocalFolderViewBinding(@NonNull LinearLayout rootView,
      @NonNull PTFloatingActionButton addFolder, @NonNull BreadcrumbBarBinding breadcrumbBar,
      @NonNull Button buttonGoToSdCard, @NonNull TextView emptyTextView,
      @NonNull TextView emptyTextViewForFilter, @NonNull PTFloatingActionMenu fabMenu,
      @NonNull LinearLayout fragmentAppBar, @NonNull ForegroundCoordinatorLayout fragmentContent,
      @NonNull Toolbar fragmentToolbar, @NonNull LinearLayout goToSdCardView,
      @NonNull ScrollView goToSdCardViewImage, @NonNull TextView goToSdCardViewText,
      @NonNull LinearLayout localFolderViewRoot, @NonNull TextView numNoSupportedFiles,
      @NonNull ProgressBar progressBarView, @NonNull SimpleRecyclerView recyclerView) {
    this.rootView = rootView;
    this.addFolder = addFolder;
    this.breadcrumbBar = breadcrumbBar;
    this.buttonGoToSdCard = buttonGoToSdCard;
    this.emptyTextView = emptyTextView;
    this.emptyTextViewForFilter = emptyTextViewForFilter;
    this.fabMenu = fabMenu;
    this.fragmentAppBar = fragmentAppBar;
    this.fragmentContent = fragmentContent;
    this.fragmentToolbar = fragmentToolbar;
    this.goToSdCardView = goToSdCardView;
    this.goToSdCardViewImage = goToSdCardViewImage;
    this.goToSdCardViewText = goToSdCardViewText;
    this.localFolderViewRoot = localFolderViewRoot;
    this.numNoSupportedFiles = numNoSupportedFiles;
    this.progressBarView = progressBarView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalFolderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalFolderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while leaving
    // attachment to the explicit addView below, so both overloads end in the same bind call. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_local_folder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalFolderViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // In this labeled block, each failed lookup breaks out with id still set to the id that
    // failed, and the return inside is reached only when every lookup succeeds. For example, if
    // add_folder is found but breadcrumb_bar is not, id holds R.id.breadcrumb_bar and the thrown
    // message names that entry.
    missingId: {
      id = R.id.add_folder;
      PTFloatingActionButton addFolder = ViewBindings.findChildViewById(rootView, id);
      if (addFolder == null) {
        break missingId;
      }

      id = R.id.breadcrumb_bar;
      View breadcrumbBar = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbBar == null) {
        break missingId;
      }
      // This nested bind runs only after the null check above, so it always receives a real view.
      BreadcrumbBarBinding binding_breadcrumbBar = BreadcrumbBarBinding.bind(breadcrumbBar);

      id = R.id.buttonGoToSdCard;
      Button buttonGoToSdCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoToSdCard == null) {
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

      id = R.id.fragment_app_bar;
      LinearLayout fragmentAppBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAppBar == null) {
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

      id = R.id.go_to_sd_card_view;
      LinearLayout goToSdCardView = ViewBindings.findChildViewById(rootView, id);
      if (goToSdCardView == null) {
        break missingId;
      }

      id = R.id.go_to_sd_card_view_image;
      ScrollView goToSdCardViewImage = ViewBindings.findChildViewById(rootView, id);
      if (goToSdCardViewImage == null) {
        break missingId;
      }

      id = R.id.go_to_sd_card_view_text;
      TextView goToSdCardViewText = ViewBindings.findChildViewById(rootView, id);
      if (goToSdCardViewText == null) {
        break missingId;
      }

      // The root itself is this view, so it is cast rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException here, after the lookups above have passed and
      // before the remaining ones run.
      LinearLayout localFolderViewRoot = (LinearLayout) rootView;

      id = R.id.num_no_supported_files;
      TextView numNoSupportedFiles = ViewBindings.findChildViewById(rootView, id);
      if (numNoSupportedFiles == null) {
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

      // The root is cast again for the rootView field, so rootView and localFolderViewRoot end up
      // as the same object.
      return new FragmentLocalFolderViewBinding((LinearLayout) rootView, addFolder,
          binding_breadcrumbBar, buttonGoToSdCard, emptyTextView, emptyTextViewForFilter, fabMenu,
          fragmentAppBar, fragmentContent, fragmentToolbar, goToSdCardView, goToSdCardViewImage,
          goToSdCardViewText, localFolderViewRoot, numNoSupportedFiles, progressBarView,
          recyclerView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, such as an
    // id/recycler_view entry, so the message shows which view was absent rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
