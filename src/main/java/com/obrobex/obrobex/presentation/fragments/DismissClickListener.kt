/*
 * Closes the dialog on any button press, whichever button was pressed.
 */
package com.obrobex.obrobex.presentation.fragments

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
