package com.obrobex.obrobex.domain.intefraces

/**
 * Implemented by whatever can host a dialog. Callers pass only the title and body text.
 */
interface IDialogListener {
    /**
     * Make dialog fragment and show it
     * @param title title text for dialog fragment
     * @param text text for dialog fragment
     */
    fun showDialog(title: String, text: String)
}
