package com.soldebex.pdf;

import android.view.View;

public final class PDFViewCtrl$PasswordDialog$DialogShowListener$ButtonClickListener  implements View.OnClickListener {

    public PDFViewCtrl$PasswordDialog$DialogShowListener owner;

    public PDFViewCtrl$PasswordDialog$DialogShowListener$ButtonClickListener(PDFViewCtrl$PasswordDialog$DialogShowListener owner) {
        this.owner = owner;
    }

    /**
     * Replaces the positive button's default handler, so a press runs checkPassword instead of
     * dismissing the dialog by itself.
     */
    @Override
    public final void onClick(View view) {
        PDFViewCtrl.PasswordDialog.checkPassword(this.owner.passwordDialog);
    }
}
