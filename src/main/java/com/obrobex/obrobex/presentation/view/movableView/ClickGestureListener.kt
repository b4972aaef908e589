/*
 * Forwards each double tap from a GestureDetector to the given listener, keeping the superclass's
 * return value.
 */
package com.obrobex.obrobex.presentation.view.movableView

import android.view.GestureDetector
import android.view.MotionEvent

class ClickGestureListener(private val listener: IDoubleClickListener) : GestureDetector.SimpleOnGestureListener() {

    interface IDoubleClickListener {
        fun onDoubleClick()
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        listener.onDoubleClick()
        return super.onDoubleTap(e)
    }

}
