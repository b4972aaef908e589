/*
 * Stateless helpers that write translation, rotation, scale and layout size onto a view, and
 * measure the angle between the first two touch pointers. The multi-touch listeners call them on
 * each gesture step.
 */
package com.obrobex.obrobex.presentation.view.movableView

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import timber.log.Timber

import kotlin.math.atan2

object MoveViewUtils {

    private const val HALF_CIRCLE = 180f
    private const val FULL_CIRCLE = 360f
    private const val SCALE_MAX = 3.4028235E38

    @JvmStatic
    fun translate(view: View, translateX: Float, translateY: Float) {
        view.translationX = translateX
        view.translationY = translateY
    }

    @JvmStatic
    fun rotate(view: View, rotation: Float) {
        view.rotation = rotation
    }

    /**
     * Sets the same factor on both axes, so the aspect ratio is kept; values at or above SCALE_MAX
     * are logged and not applied.
     */
    @JvmStatic
    fun scale(view: View, scale: Float) {
        if (scale < SCALE_MAX) {
            view.scaleX = scale
            view.scaleY = scale
        } else {
            Timber.e("Invalid view scale $scale")
        }
    }

    /**
     * Returns the angle, in degrees between -180 and 180, of the vector from pointer 1 to pointer
     * 0; needs at least two pointers.
     */
    @JvmStatic
    fun getRotation(event: MotionEvent): Float {
        val deltaX = (event.getX(0) - event.getX(1)).toDouble()
        val deltaY = (event.getY(0) - event.getY(1)).toDouble()
        val radians = atan2(deltaY, deltaX)
        return Math.toDegrees(radians).toFloat()
    }

    /**
     * The cast throws ClassCastException unless the view's layout params are
     * FrameLayout.LayoutParams.
     */
    fun setViewLayoutParams(view: View, width: Int, height: Int) {
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = width
        layoutParams.height = height
        view.layoutParams = layoutParams
    }

    /**
     * Wraps by one full turn: 190 becomes -170 and -200 becomes 160.
     */
    @JvmStatic
    fun adjustAngle(degrees: Float): Float {
        return when {
            degrees > HALF_CIRCLE -> degrees - FULL_CIRCLE
            degrees < -HALF_CIRCLE -> degrees + FULL_CIRCLE
            else -> degrees
        }
    }
}
