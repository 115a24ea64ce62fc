/*
 * Builds a title-less alert dialog. Chained setters store its title, message and up to three
 * buttons in fields, and onCreate applies them once. A null title or message hides its view, and a
 * button with no listener is hidden. All three button clicks go through onClick to the matching
 * listener. The back key is ignored, and the cancelable flag only governs touches outside the
 * window, so a button listener is the expected way to close the dialog.
 */
package com.belnonia.orpheus.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belnonia.orpheus.R;

public class MessageDialog extends Dialog implements View.OnClickListener {

    /**
     * Each listener also switches visibility: a null listener hides its button in onCreate,
     * whatever text was set for it.
     */
    private OnClickListener onPositiveButtonClick, onNegativeButtonClick, onNeutralButtonClick;
    private String positiveButtonText, negativeButtonText, neutralButtonText;
    /**
     * Defaults to true and is read only in onCreate for outside-touch cancelling; it has no effect
     * on the back key.
     */
    private boolean cancelable = true;
    private String title, message;

    public MessageDialog(Context context) {
        super(context, R.style.RateDialog);
    }

    public MessageDialog cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public void onBackPressed() {
        // The back key never cancels this dialog.
    }

    @Override
    public void onClick(View v) {
        // Every listener receives 0 as its which argument, so a shared listener cannot tell the
        // buttons apart by it, and nothing here dismisses the dialog, which is left to the
        // listener.
        switch (v.getId()) {
            case R.id.tvButtonPositive:
                if (onPositiveButtonClick != null) {
                    onPositiveButtonClick.onClick(this, 0);
                }
                break;
            case R.id.tvButtonNegative:
                if (onNegativeButtonClick != null) {
                    onNegativeButtonClick.onClick(this, 0);
                }
                break;
            case R.id.tvButtonNeutral:
                if (onNeutralButtonClick != null) {
                    onNeutralButtonClick.onClick(this, 0);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since window features cannot be requested once content
        // has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        setContentView(R.layout.custom_alert_dialog_layout);
        this.setCanceledOnTouchOutside(this.cancelable);

        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvMessage = findViewById(R.id.tvMessage);

        Button tvButtonPositive = findViewById(R.id.tvButtonPositive);
        Button tvButtonNegative = findViewById(R.id.tvButtonNegative);
        Button tvButtonNeutral = findViewById(R.id.tvButtonNeutral);

        tvTitle.setVisibility(title != null ? View.VISIBLE : View.GONE);
        if (title != null) tvTitle.setText(title);

        tvMessage.setVisibility(message != null ? View.VISIBLE : View.GONE);
        if (message != null) tvMessage.setText(message);

        // A null text leaves the label defined in the layout file.
        if (positiveButtonText != null)
            tvButtonPositive.setText(positiveButtonText);
        if (negativeButtonText != null)
            tvButtonNegative.setText(negativeButtonText);
        if (neutralButtonText != null) {
            tvButtonNeutral.setText(neutralButtonText);
        }

        tvButtonPositive.setVisibility(onPositiveButtonClick != null ? View.VISIBLE : View.GONE);
        tvButtonNegative.setVisibility(onNegativeButtonClick != null ? View.VISIBLE : View.GONE);
        tvButtonNeutral.setVisibility(onNeutralButtonClick != null ? View.VISIBLE : View.GONE);

        tvButtonPositive.setOnClickListener(this);
        tvButtonNegative.setOnClickListener(this);
        tvButtonNeutral.setOnClickListener(this);
    }

    /**
     * Setters only take effect if called before onCreate runs, that is before the dialog is first
     * shown; later calls change the fields but not the views.
     */
    public MessageDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public MessageDialog setNegativeButton(String text, OnClickListener onNegativeButtonClick) {
        this.negativeButtonText = text;
        this.onNegativeButtonClick = onNegativeButtonClick;
        return this;
    }

    public MessageDialog setNeutralButton(String text, OnClickListener onNeutralButtonClick) {
        this.neutralButtonText = text;
        this.onNeutralButtonClick = onNeutralButtonClick;
        return this;
    }

    public MessageDialog setPositiveButton(String text, OnClickListener onPositiveButtonClick) {
        this.positiveButtonText = text;
        this.onPositiveButtonClick = onPositiveButtonClick;
        return this;
    }

    /**
     * Overloads Dialog.setTitle with a String parameter; the value fills the tvTitle view, not the
     * window title, which FEATURE_NO_TITLE removes.
     */
    public MessageDialog setTitle(String title) {
        this.title = title;
        return this;
    }

}
