/*
 * Frame layout that clips everything it draws, children included, to its bounds with only the
 * bottom corners rounded. The clip path is rebuilt on every size change. Until the first size
 * change the path is null and drawing is not clipped.
 */
package com.obrobex.obrobex.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import com.obrobex.obrobex.R

class BannerCornerLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val radius = resources.getDimension(R.dimen.banner_corner_radius)
    private var path: Path? = null

    override fun draw(canvas: Canvas) {
        // Saving and restoring keeps the clip from affecting later drawing on the same canvas.
        canvas.save()
        path?.let { canvas.clipPath(it) }
        super.draw(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        path = getPath(RectF(0f, 0f, w.toFloat(), h.toFloat()))
    }

    private fun getPath(rect: RectF): Path {
        // Top corners stay square, only the bottom corners are rounded
        val radii = FloatArray(8)
        radii[0] = 0f
        radii[1] = 0f
        radii[2] = 0f
        radii[3] = 0f

        radii[4] = radius
        radii[5] = radius
        radii[6] = radius
        radii[7] = radius

        val path = Path()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        path.close()

        return path
    }
}
