/*
 * Gives dialogs one button listener, kept in onClickListener for subclasses. The setter returns
 * the dialog, so it can be chained between newInstance and show, as the editor does.
 */
package com.obrobex.obrobex.presentation.dialogs;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialog extends DialogFragment {

    protected DialogInterface.OnClickListener onClickListener;

    public BaseDialog setOnClickButtonListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
