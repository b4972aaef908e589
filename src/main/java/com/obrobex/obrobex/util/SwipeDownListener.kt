/*
 * Reports a downward swipe through OnSwipeListener when the finger lifts more than 10 pixels below
 * where it went down. Only the down and up positions are compared.
 */
package com.obrobex.obrobex.util

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class SwipeDownListener
(private val listener: OnSwipeListener) : View.OnTouchListener {

    private var y1: Float = 0.0f
    private var y2: Float = 0.0f

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                y1 = event.y
            }
            MotionEvent.ACTION_UP -> {
                y2 = event.y
                // Example: down at y=100 and up at y=115 gives a distance of 15, which is over 10,
                // and y1 < y2, so swipeDown fires. Up at y=105 is too short, and up at y=80 moves
                // upward, so neither fires.
                if (abs(y1 - y2) > MIN_DISTANCE && y1 < y2) {
                    listener.swipeDown()
                }
            }
            else -> { }
        }
        // Returning true consumes every non-null event, so the view's own touch handling does not
        // run.
        return event != null
    }

    interface OnSwipeListener {
        fun swipeDown()
    }

    companion object {
        private const val MIN_DISTANCE = 10
    }
}
