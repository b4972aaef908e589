/*
 * Shows a one-button alert whose title and message come in as fragment arguments. Callers fill an
 * ArgsBuilder and pass it to newInstance, which stores the built Bundle. onCreateDialog then reads
 * both strings back under the same two keys and builds the themed AlertDialog.
 */
package com.obrobex.obrobex.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.obrobex.obrobex.R;

public class InfoDialog extends DialogFragment {

    private static final String TITLE_DIALOG = "title_dialog";
    private static final String TEXT_DIALOG = "text_dialog";

    private String title;
    private String text;

    /**
     * Use this instead of the constructor, because onCreateDialog needs the arguments Bundle;
     * without it getArguments() returns null and initParams throws.
     */
    public static InfoDialog newInstance(ArgsBuilder argsBuilder){
        InfoDialog infoDialog = new InfoDialog();
        infoDialog.setArguments(argsBuilder.build());
        return infoDialog;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        initParams();
        // The OK button only dismisses the dialog; no result is passed back to the caller.
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                .setTitle(title)
                .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dismiss();
                    }
                })
                .setMessage(text);
        return adb.create();
    }

    private void initParams() {
        title = getArguments().getString(TITLE_DIALOG);
        text = getArguments().getString(TEXT_DIALOG);
    }

    public static class ArgsBuilder {
        private String title;
        private String text;

        /**
         * Sets title and text together, so calling it again replaces both.
         */
        public ArgsBuilder appendKey(String title, String text) {
            this.title = title;
            this.text = text;
            return this;
        }

        protected Bundle build() {
            Bundle args = new Bundle();
            args.putString(TEXT_DIALOG, text);
            args.putString(TITLE_DIALOG, title);
            return args;
        }
    }
}
