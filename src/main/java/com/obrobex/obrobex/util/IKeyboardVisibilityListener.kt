/*
 * Single-method callback that gets true when visible and false when hidden.
 */
package com.obrobex.obrobex.util

interface IKeyboardVisibilityListener {

    fun onChangeState(isVisible: Boolean)
}
