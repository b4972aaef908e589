/*
 * Returning true marks every touch as consumed, so touches stop here.
 */
package com.obrobex.obrobex.presentation.fragments

import android.view.MotionEvent
import android.view.View

internal object NoOpTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
}
