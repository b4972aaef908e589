/*
 * Handles touches for a font content view. A gesture starts only when the down event lands on
 * content, which sets the view's movable flag and fires the optional click callback. One finger
 * drags only while that flag is set. Two fingers enable zoom and rotate, and they translate when
 * no scale gesture is active. onStopMoving clears the flag.
 */
package com.obrobex.obrobex.presentation.view.templateView

import android.view.MotionEvent

import com.obrobex.obrobex.presentation.view.movableView.BaseMultiTouchListener

class MultiTouchTemplateFontListener(private val customView: TemplateFontContentView) :
    BaseMultiTouchListener(customView) {

    private var singleClickListener: (() -> Unit)? = null

    override fun invokeActionDown(event: MotionEvent): Boolean {
        val contentExist = customView.isContentExist(event)
        customView.currentMovableView = contentExist
        singleClickListener?.takeIf { contentExist }?.invoke()
        // Returning false when no content was hit leaves the gesture to other handlers.
        return contentExist
    }

       override fun invokeActionMove(event: MotionEvent): Boolean {
        var result = false

        // The first move after a second tap only re-anchors the start coordinates, so the view
        // does not jump by the distance between the taps.
        if (secondTapUp) {
            startX = event.x
            startY = event.y
            secondTapUp = false
        } else if (event.pointerCount == 1) {
            result = handleSingleFingerGesture(event)
        } else if (event.pointerCount == 2) {
            result = handleTwoFingersGesture(event)
        }

        return result
    }

    fun addSingleClickListener(function: () -> Unit) {
        singleClickListener = function
    }

    override fun onStopMoving() {
        customView.currentMovableView = false
    }

    private fun handleSingleFingerGesture(event: MotionEvent): Boolean {
        var result = false

        if (customView.currentMovableView) {
            translateView(event)
            result = true
        }

        return result
    }

    private fun handleTwoFingersGesture(event: MotionEvent): Boolean {
        isZoomEnabled = true
        rotateView(event)
        // Translation pauses while a pinch-scale gesture is in progress, so scaling and dragging
        // do not combine.
        if (!scaleGestureDetector.isInProgress) {
            translateView(event)
        }
        return true
    }


}
