/*
 * Wraps the inflated fragment_recently_deleted_view layout with typed references to its required
 * views and a nested binding for the trash duration message. Both inflate overloads build the tree
 * and pass it to bind. Bind finds each child by id in a fixed order, casts the root for the view
 * that is the root itself, and builds the nested binding last. The first missing id ends the
 * lookup and is reported in a thrown NullPointerException, so a returned binding has every field
 * set.
 */
package com.soldebex.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldebex.demo.R;
import com.soldebex.pdf.widget.ForegroundCoordinatorLayout;
import com.soldebex.pdf.widget.recyclerview.SimpleRecyclerView;

public final class FragmentRecentlyDeletedViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat emptyContainer;

  @NonNull
  public final TextView emptyDesc;

  @NonNull
  public final TextView emptyHeader;

  @NonNull
  public final AppCompatImageView emptyIcon;

  @NonNull
  public final ForegroundCoordinatorLayout fragmentContent;

  @NonNull
  public final Toolbar fragmentToolbar;

  /**
   * Refers to the same object as rootView, because the root is cast rather than searched for.
   */
  @NonNull
  public final LinearLayoutCompat recentlyDeletedViewRoot;

  @NonNull
  public final SimpleRecyclerView recyclerView;

  /**
   * Holds a nested binding rather than a raw view; bind builds it from the view found under
   * text_trash_duration_message.
   */
  @NonNull
  public final TextTrashDurationMessageBinding textTrashDurationMessage;

  /**
   * Stores the values without checks; bind supplies them only after every lookup has succeeded.
   */
  public FragmentRecentlyDeletedViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat emptyContainer, @NonNull TextView emptyDesc,
      @NonNull TextView emptyHeader, @NonNull AppCompatImageView emptyIcon,
      @NonNull ForegroundCoordinatorLayout fragmentContent, @NonNull Toolbar fragmentToolbar,
      @NonNull LinearLayoutCompat recentlyDeletedViewRoot,
      @NonNull SimpleRecyclerView recyclerView,
      @NonNull TextTrashDurationMessageBinding textTrashDurationMessage) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.emptyDesc = emptyDesc;
    this.emptyHeader = emptyHeader;
    this.emptyIcon = emptyIcon;
    this.fragmentContent = fragmentContent;
    this.fragmentToolbar = fragmentToolbar;
    this.recentlyDeletedViewRoot = recentlyDeletedViewRoot;
    this.recyclerView = recyclerView;
    this.textTrashDurationMessage = textTrashDurationMessage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentlyDeletedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentlyDeletedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params during inflation and attaches through addView, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recently_deleted_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentlyDeletedViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the failing id, and
    // the code after the block turns it into the error. For example, if empty_container through
    // empty_icon are found but fragment_content is not, the message names fragment_content.
    missingId: {
      id = R.id.empty_container;
      LinearLayoutCompat emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_desc;
      TextView emptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (emptyDesc == null) {
        break missingId;
      }

      id = R.id.empty_header;
      TextView emptyHeader = ViewBindings.findChildViewById(rootView, id);
      if (emptyHeader == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      AppCompatImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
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

      // Casting here means a root that is not a LinearLayoutCompat throws ClassCastException after
      // the first six lookups have passed but before recycler_view is checked.
      LinearLayoutCompat recentlyDeletedViewRoot = (LinearLayoutCompat) rootView;

      id = R.id.recycler_view;
      SimpleRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_trash_duration_message;
      View textTrashDurationMessage = ViewBindings.findChildViewById(rootView, id);
      if (textTrashDurationMessage == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives the found view.
      TextTrashDurationMessageBinding binding_textTrashDurationMessage = TextTrashDurationMessageBinding.bind(textTrashDurationMessage);

      // The root is cast again for rootView, so it and recentlyDeletedViewRoot hold the same
      // object.
      return new FragmentRecentlyDeletedViewBinding((LinearLayoutCompat) rootView, emptyContainer,
          emptyDesc, emptyHeader, emptyIcon, fragmentContent, fragmentToolbar,
          recentlyDeletedViewRoot, recyclerView, binding_textTrashDurationMessage);
    }
    // Resolves the failing numeric id to its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
