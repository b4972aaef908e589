/*
 * Declares the contract shared by bottom-menu panels: build the layout, hold an update listener,
 * and show, hide or toggle the panel.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuView

import android.util.AttributeSet

interface IBottomMenuItem {
    fun initLayout()
    fun initLayout(attrs: AttributeSet?) {}
    fun setChangeListener(listener: BottomMenuView.UpdateMenuListener)
    fun showMenuItem()
    fun hideMenuItem()
    fun releaseListener()
    fun toggleMenuItem(isChecked: Boolean)

    companion object {
        const val ANIMATION_DURATION = 250L
    }
}
