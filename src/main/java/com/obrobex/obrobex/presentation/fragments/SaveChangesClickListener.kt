/*
 * Dismisses the dialog on any button, and runs the given action only when the positive button was
 * pressed.
 */
package com.obrobex.obrobex.presentation.fragments

import android.content.DialogInterface

internal class SaveChangesClickListener(private val function: () -> Unit) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (which == DialogInterface.BUTTON_POSITIVE) {
            function.invoke()
        }
    }

}
