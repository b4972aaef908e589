/*
 * Sets the captured view's selected state to the captured flag when run, which lets the change be
 * deferred.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuView

import android.view.View

internal class SelectMenuRunnable(
        private val menuView: View,
        private val isChecked: Boolean
) : Runnable {
    override fun run() {
        menuView.isSelected = isChecked
    }
}
