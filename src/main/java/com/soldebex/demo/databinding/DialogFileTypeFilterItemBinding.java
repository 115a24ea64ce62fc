/*
 * Binds the dialog_file_type_filter_item layout, whose root is a CheckableRelativeLayout holding a
 * check box and a text view for one file type. The inflate overloads create one item view from the
 * layout and pass it to bind. bind looks up the check box and then the text, failing on the first
 * one absent.
 */
package com.soldebex.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldebex.demo.R;
import com.soldebex.pdf.widget.CheckableRelativeLayout;
import com.soldebex.pdf.widget.InertCheckBox;

public final class DialogFileTypeFilterItemBinding implements ViewBinding {
  @NonNull
  public final CheckableRelativeLayout root;

  @NonNull
  public final InertCheckBox dialogFileTypeFilterCheckbox;

  @NonNull
  public final TextView fileTypeTextView;

  public DialogFileTypeFilterItemBinding(@NonNull CheckableRelativeLayout root,
      @NonNull InertCheckBox dialogFileTypeFilterCheckbox, @NonNull TextView fileTypeTextView) {
    this.root = root;
    this.dialogFileTypeFilterCheckbox = dialogFileTypeFilterCheckbox;
    this.fileTypeTextView = fileTypeTextView;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFileTypeFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileTypeFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the row layout parameters from that parent
    // without adding it. Passing true adds it with addView below.
    View root = inflater.inflate(R.layout.dialog_file_type_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileTypeFilterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_file_type_filter_checkbox;
      InertCheckBox dialogFileTypeFilterCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dialogFileTypeFilterCheckbox == null) {
        break missingId;
      }

      id = R.id.file_type_text_view;
      TextView fileTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeTextView == null) {
        break missingId;
      }

      // The root must be a CheckableRelativeLayout. Any other root type throws ClassCastException
      // here, after both children were found.
      return new DialogFileTypeFilterItemBinding((CheckableRelativeLayout) rootView,
          dialogFileTypeFilterCheckbox, fileTypeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended. For example, the message
    // names file_type_text_view when the check box is present but the text view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
