/*
 * Builds a two-button confirmation dialog from fragment arguments. newInstance stores the bundle
 * produced by a DialogArgBuilders. onCreateDialog copies the title, the message and both button
 * labels out of that bundle into fields, and getAlertDialogBuilder passes them to an AlertDialog.
 * Both buttons report to the inherited onClickListener, so a caller tells them apart by the which
 * value.
 */
package com.obrobex.obrobex.presentation.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.domain.controller.argbuilders.DialogArgBuilders;

public class AskDialog extends BaseDialog {

    private String title;
    private String message;
    private String positiveButton;
    private String negativeButton;

    public static AskDialog newInstance(DialogArgBuilders argBuilder) {
        AskDialog dialog = new AskDialog();
        dialog.setArguments(argBuilder.build());
        return dialog;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        readArgs();
        return getAlertDialogBuilder().create();
    }

    /**
     * Expects the bundle to hold the keys title, message, positive_button and negative_button;
     * Bundle.getString gives null for a missing key, so that part of the dialog is left empty.
     */
    private void readArgs() {
        title = getArguments().getString("title");
        message = getArguments().getString("message");
        positiveButton = getArguments().getString("positive_button");
        negativeButton = getArguments().getString("negative_button");
    }

    private AlertDialog.Builder getAlertDialogBuilder() {
        return new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton, onClickListener)
                .setNegativeButton(negativeButton, onClickListener);
    }
}
