/*
 * Draws a stroked outline rectangle around a region of text inside an image view. setSize stores
 * the text size and its top-left corner, widened by margins taken from resources. Each onDraw
 * recomputes the rectangle from those values and clamps it inside the view. The stroke width is
 * divided by zoom so that the line keeps the same thickness on screen while the view is scaled.
 * getBottomPoint uses the last rotation value to choose the corner just outside the rectangle.
 */
package com.obrobex.obrobex.presentation.view.templateView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.view.Gravity

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.obrobex.obrobex.R

class FontBorderView : AppCompatImageView {

    constructor(context: Context) : super(context, null) {
        paint = Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.peach_accent_color)
            strokeWidth = BORDER_WIDTH
            style = Paint.Style.STROKE
        }
    }

    private var startPoint: Point? = null
    private val paint: Paint
    private var imageWidth: Float? = null
    private var imageHeight: Float? = null
    private var start: Float = 0F
    private var top: Float = 0F
    private var end: Float = 0F
    private var bottom: Float = 0F
    private var rotate: Float = 0F

    private val heightMargin = resources.getDimensionPixelSize(R.dimen.font_border_height_margin)
    private val widthMargin = resources.getDimensionPixelSize(R.dimen.font_border_width_margin)

    private var fontGravity: Int = Gravity.CENTER

    private var zoom: Float = 1F

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Nothing is drawn before the view has been measured, because the clamping below depends
        // on width and height.
        if (width > 0 && height > 0) {
            updateBorderSize()

            // For example, at zoom 2 the stroke is 1px before scaling and 2px after it.
            val width = BORDER_WIDTH / zoom
            canvas?.drawRect(
                start,
                top,
                end,
                bottom,
                paint.apply { strokeWidth = width })
        }
    }

    private fun updateBorderSize() {
        val imageWidth = this.imageWidth
        val imageHeight = this.imageHeight
        if (imageWidth != null && imageHeight != null) {

            // Without a start point, the box sits at the left edge and is centered vertically.
            start = startPoint?.x?.toFloat() ?: BORDER_WIDTH
            top =
                startPoint?.y?.toFloat()
                    ?: ((height / 2F) - (imageHeight / 2F))

            end = start + imageWidth

            // A third of the height margin is added below the text on top of the full margin
            // already included in imageHeight.
            bottom = top + imageHeight + (heightMargin / 3F)

            // Each edge is clamped to sit BORDER_WIDTH inside the view, so the stroke is never cut
            // off at the bounds.
            if (start <= 0F)
                start = BORDER_WIDTH

            if (end >= width)
                end = width - BORDER_WIDTH

            if (top <= 0F)
                top = BORDER_WIDTH

            if (bottom > height)
                bottom = height - BORDER_WIDTH

        }
    }

    fun setSize(imageWidth: Float, imageHeight: Float, startPoint: Point, fontGravity: Int) {
        this.imageWidth = imageWidth + widthMargin
        this.imageHeight = imageHeight + heightMargin
        // Shifts the corner back by half of each margin so that the added margin is split evenly
        // around the text.
        this.startPoint = Point(startPoint.x - widthMargin / 2, startPoint.y - heightMargin / 2)
        this.fontGravity = fontGravity
    }

    fun getBottomPoint(): PointF {
        // The point lies 2px outside the rectangle, on the side chosen by the rotation in degrees.
        // Values in the gaps between these ranges fall through to the bottom-left default.
        return if (rotate >= 0.1F && rotate <= 91F)
            PointF(end, bottom + 2F)
        else if (rotate >= 91.1F && rotate <= 180F)
            PointF(end, top - 2F)
        else if (rotate >= -89F && rotate <= 0F)
            PointF(start, bottom + 2F)
        else if (rotate >= -180F && rotate <= -91.1F)
            PointF(start, top - 2F)
        else
            PointF(start, bottom + 2F)

    }

    /**
     * Does not invalidate; the value only affects later calls to getBottomPoint.
     */
    fun setRotate(value: Float) {
        this.rotate = value
    }

    fun setZoom(value: Float) {
        this.zoom = value
        this.invalidate()
    }

    companion object {
        private const val BORDER_WIDTH = 2F
    }
}
