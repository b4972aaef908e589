package com.obrobex.obrobex.presentation.view

import android.graphics.Canvas
import android.graphics.Point
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

/**
 *  Create a custom drag shadow that is rotated
 *  at [ROTATE_ANGEL] degrees from the horizontal.
 */
class RotatedDragShadowBuilder(view: View) : View.DragShadowBuilder(view) {
    //Store rotation pivot position
    private var pivotX: Float = 0f
    private var pivotY: Float = 0f

    // Store translation to center the element based on pivot position
    private var translateX = 0f
    private var translateY = 0f



    init {
        // Precalculate the pivot on view rotate and translate values.
        val radians = Math.toRadians(ROTATE_ANGEL.toDouble())
        val w = this.view.width
        val h = this.view.height
        val sin = Math.abs(sin(radians)).toFloat()
        val cos = Math.abs(cos(radians)).toFloat()
        // These are half the bounding box of the view rotated by ROTATE_ANGEL. For example, with
        // w=100 and h=40: pivotX ≈ (96.6+10.4)/2 ≈ 53.5 and pivotY ≈ (25.9+38.6)/2 ≈ 32.2.
        pivotX = (w * cos + h * sin) / 2
        pivotY = (w * sin + h * cos) / 2

        // Shift the drawing so the rotated view stays inside the enlarged shadow
        translateX = (pivotX - (view.width / 3)) / 2
        translateY = (pivotY - (view.height / 3)) / 2

    }

    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        val width = view.width * ZOOM_SHADOW
        val height = view.height * ZOOM_SHADOW
        // The shadow is twice the view's size so the rotated content is not clipped. The touch
        // point sits at its center.
        outShadowSize.set(width, height)
        outShadowTouchPoint.set(width / 2, height / 2)
    }

    override fun onDrawShadow(canvas: Canvas) {
        canvas.rotate(ROTATE_ANGEL, pivotX, pivotY)
        canvas.translate(translateX, translateY)
        super.onDrawShadow(canvas)
    }

    companion object{
        private const val ZOOM_SHADOW = 2
        private const val ROTATE_ANGEL = 15f
    }
}
