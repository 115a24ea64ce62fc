/*
 * Binds the dialog_create_folder layout, a LinearLayout containing one edit text. The inflate
 * overloads build the layout and call bind. bind looks up the edit text by id and wraps it with
 * the root, or throws a NullPointerException naming the absent id.
 */
package com.soldebex.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldebex.demo.R;

public final class DialogCreateFolderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText dialogCreateFolderEdit;

  public DialogCreateFolderBinding(@NonNull LinearLayout root,
      @NonNull EditText dialogCreateFolderEdit) {
    this.root = root;
    this.dialogCreateFolderEdit = dialogCreateFolderEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCreateFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation. The parent only shapes layout parameters, and addView below
    // performs the attach when requested.
    View root = inflater.inflate(R.layout.dialog_create_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateFolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_create_folder_edit;
      EditText dialogCreateFolderEdit = ViewBindings.findChildViewById(rootView, id);
      if (dialogCreateFolderEdit == null) {
        break missingId;
      }

      return new DialogCreateFolderBinding((LinearLayout) rootView, dialogCreateFolderEdit);
    }
    // Reached only by the break above, so id here is always dialog_create_folder_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
