package com.soldebex.pdf;

import android.content.DialogInterface;
import android.view.View;

public final class PDFViewCtrl$PasswordDialog$DialogShowListener implements DialogInterface.OnShowListener {

    public final PDFViewCtrl.PasswordDialog passwordDialog;

    public PDFViewCtrl$PasswordDialog$DialogShowListener(PDFViewCtrl.PasswordDialog passwordDialog, PDFViewCtrl ctrl) {
        this.passwordDialog = passwordDialog;
    }

    /**
     * An AlertDialog's buttons exist only once it is shown, so the handler is attached here. If
     * the dialog or button is missing, the default handler stays.
     */
    @Override
    public final void onShow(DialogInterface dialog) {
        // -1 is the dialog's positive button
        View button = PDFViewCtrl.getAlertDialog(this.passwordDialog.ctrl) != null ? PDFViewCtrl.getAlertDialog(this.passwordDialog.ctrl).getButton(-1) : null;
        if (button != null) {
            button.setOnClickListener(new PDFViewCtrl$PasswordDialog$DialogShowListener$ButtonClickListener(this));
        }

    }

}
