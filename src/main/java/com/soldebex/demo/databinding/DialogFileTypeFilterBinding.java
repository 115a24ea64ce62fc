/*
 * Binds the dialog_file_type_filter layout, a LinearLayout holding a list view. bind requires that
 * list view under the given root and wraps both. The inflate overloads produce the tree from the
 * layout and delegate to bind.
 */
package com.soldebex.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldebex.demo.R;

public final class DialogFileTypeFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ListView fragmentFileTypeFilterListView;

  public DialogFileTypeFilterBinding(@NonNull LinearLayout root,
      @NonNull ListView fragmentFileTypeFilterListView) {
    this.root = root;
    this.fragmentFileTypeFilterListView = fragmentFileTypeFilterListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFileTypeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileTypeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_file_type_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileTypeFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_file_type_filter_list_view;
      // findChildViewById returns the view cast to the declared type. A view with this id that is
      // not a ListView therefore fails with a ClassCastException rather than giving null.
      ListView fragmentFileTypeFilterListView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFileTypeFilterListView == null) {
        break missingId;
      }

      return new DialogFileTypeFilterBinding((LinearLayout) rootView,
          fragmentFileTypeFilterListView);
    }
    // The id is turned into its resource name before throwing, so the message shows the name, not
    // the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
