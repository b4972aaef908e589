/*
 * Checks for the keyboard on every layout pass by subtracting the visible frame height from the
 * root height. A gap of 200 px or more counts as shown, for example 1920 − 1100 = 820 gives true.
 */
package com.obrobex.obrobex.util

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

private const val KEYBOARD_MIN_HEIGHT = 200

fun View.setKeyboardVisibilityListener(listener: IKeyboardVisibilityListener) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        private val r = Rect()
        override fun onGlobalLayout() {
            this@setKeyboardVisibilityListener.getWindowVisibleDisplayFrame(r)
            val rootView = this@setKeyboardVisibilityListener.rootView
            val heightDiff = rootView.height - (r.bottom - r.top)
            listener.onChangeState(heightDiff >= KEYBOARD_MIN_HEIGHT)
        }
    })
}
