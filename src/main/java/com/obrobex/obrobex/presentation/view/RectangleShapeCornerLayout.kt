/*
 * Clips its children to a rectangle whose top or bottom corners are rounded, with radii read from
 * XML attributes. The clip path is rebuilt in onSizeChanged from the new bounds and applied around
 * every draw.
 */
package com.obrobex.obrobex.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import com.obrobex.obrobex.R

class RectangleShapeCornerLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * -1 marks a radius as not set, and getPath compares against it.
     */
    private var topRadius: Float = -1f
    private var botRadius: Float = -1f
    private var path: Path? = null

    init {
        if (attrs != null)
            applyAttr(attrs)
    }

    private fun applyAttr(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, R.styleable.RectangleShapeCornerLayout)
            .apply { this@RectangleShapeCornerLayout.let {
                // Styleable indices 0 and 1 are read, and a missing attribute leaves -1.
                it.botRadius = this@apply.getDimension(0, -1f)
                it.topRadius = this@apply.getDimension(1, -1f)
            } }
            .recycle()
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        // Before the first size change, path is null and drawing is not clipped.
        path?.let(canvas::clipPath)
        super.draw(canvas)
        // Restoring removes the clip, so it does not affect drawing after this view.
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        path = getPath(RectF(0f, 0f, w.toFloat(), h.toFloat()))
    }

    // Top corners use topRadius unless botRadius is set; bottom corners use botRadius unless topRadius is set
    private fun getPath(rect: RectF): Path {
        val topSet = topRadius != -1f
        val botSet = botRadius != -1f
        // addRoundRect takes x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so indices 0-3 are the top corners and 4-7 the bottom ones. With only
        // topRadius 12 set, the array is 12,12,12,12,0,0,0,0.
        val radiusArray = FloatArray(8).apply {
            this[0] = if (botSet) 0f else topRadius
            this[1] = if (botSet) 0f else topRadius
            this[2] = if (botSet) 0f else topRadius
            this[3] = if (botSet) 0f else topRadius
            this[4] = if (topSet) 0f else botRadius
            this[5] = if (topSet) 0f else botRadius
            this[6] = if (topSet) 0f else botRadius
            this[7] = if (topSet) 0f else botRadius
        }
        return Path().apply {
            addRoundRect(rect, radiusArray, Path.Direction.CW)
            close()
        }
    }
}
