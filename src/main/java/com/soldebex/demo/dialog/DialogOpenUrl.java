/*
 * Builds a dialog with one URL text field and an OK button; OK passes the field's text to the
 * listener.
 */
package com.soldebex.demo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.soldebex.demo.R;

/**
 * Asks for the URL of a document and hands it to the listener.
 */
public class DialogOpenUrl extends AlertDialog {

    public interface DialogOpenUrlListener {
        void onSubmit(String url);
    }

    public DialogOpenUrl(Context context, final DialogOpenUrlListener listener) {
        super(context);
        final EditText urlEdit = new EditText(context);
        // The URI variation asks for a keyboard suited to typing addresses.
        urlEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        setTitle(R.string.action_open_url);
        setView(urlEdit);
        // The text is read when OK is tapped, not when the dialog is built, and it is passed on as
        // typed, even when empty.
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                (dialog, which) -> listener.onSubmit(urlEdit.getText().toString()));
    }
}
