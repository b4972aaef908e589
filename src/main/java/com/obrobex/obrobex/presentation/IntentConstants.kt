/*
 * Holds the string keys for template ID, set ID, int and boolean intent extras.
 */
package com.obrobex.obrobex.presentation

class IntentConstants {
    companion object {
        const val TEMPLATE_ID = "template_id"
        const val SET_ID = "set_id"
        const val INT_VAL = "int_val"
        const val BOOL_VAL = "bool_val"
    }
}
