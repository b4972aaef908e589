/*
 * Shows a one-button notice built from fragment arguments: newInstance stores the builder's
 * bundle, and onCreateDialog reads the title, message and button label into fields before handing
 * them to an AlertDialog.
 */
package com.obrobex.obrobex.presentation.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.domain.controller.argbuilders.DialogArgBuilders;

public class InfoDialog extends BaseDialog {

    private String title;
    private String text;
    private String buttonTitle;

    public static InfoDialog newInstance(DialogArgBuilders argBuilder) {
        InfoDialog dialog = new InfoDialog();
        dialog.setArguments(argBuilder.build());
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        initParams();

        // The single button sits in the negative slot, so the inherited onClickListener receives
        // DialogInterface.BUTTON_NEGATIVE when it is pressed.
        return new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                .setTitle(title)
                .setNegativeButton(buttonTitle, onClickListener)
                .setMessage(text)
                .create();
    }

    private void initParams() {
        title = getArguments().getString("title");
        text = getArguments().getString("message");
        // The label is read from the positive_button key, the same key AskDialog uses for its
        // confirming button.
        buttonTitle = getArguments().getString("positive_button");
    }

}
