/*
 * Lets a screen report, as one Boolean, whether back presses are enabled.
 */
package com.obrobex.obrobex.presentation.view_interface.fragment_interface

interface IOnBackPressed {
    fun enableBackPressed(): Boolean
}
