/*
 * Draws a color picker over the children: a white square marks the picked point, and a circle
 * above it shows the bitmap magnified twice, ringed in the picked color. Once touches are enabled,
 * they move the picked point. Each move reads the bitmap pixel under it, reports that pixel to the
 * PipetListener and redraws. Touch coordinates are used directly as bitmap pixel coordinates. The
 * bitmap setter keeps a clamped shader in step with the bitmap, and nothing is drawn over the
 * children until a bitmap is given.
 */
package com.obrobex.obrobex.presentation.view.movableView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.intefraces.PipetListener

class MagnifierPipetView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    // Picked point in view coordinates; it stays at (0, 0) until initStartPipetCoordinates or a
    // touch sets it.
    private val xyColorPick = PointF()

    private var bitmapForTakeColor: Bitmap? = null
        set(value) {
            field = value
            // The shader is rebuilt on every assignment; a null bitmap gives a null shader, and
            // then dispatchDraw draws no overlay.
            bitmapShader = value?.let { BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
        }
    private var bitmapShader: BitmapShader? = null
    private val imageRadius = resources.getDimension(R.dimen.zoom_pipet_image_radius)
    private val borderStrokeWidth = resources.getDimension(R.dimen.zoom_pipet_stroke_width)
    private val pipetCenterRadius = resources.getDimension(R.dimen.pipet_center_radius)
    private val pipetCenterCorner = resources.getDimension(R.dimen.pipet_center_corner)
    // Color of the last picked pixel, used for the ring; it is 0 before the first pick.
    private var pointColor = 0
    private var resetColorListener: PipetListener? = null

    private val strokePaint = Paint().apply {
        strokeWidth = borderStrokeWidth
        style = Paint.Style.STROKE
        isAntiAlias = true
        isDither = true
    }

    private val imagePaint = Paint()
    private val centerPaint = Paint().apply {
        color = Color.WHITE
    }

    fun updateBitmap(bitmap: Bitmap?) {
        bitmapForTakeColor = bitmap
    }

    // Reads the current width and height, so it only gives the center after layout; before layout
    // it gives (0, 0).
    fun initStartPipetCoordinates() {
        xyColorPick.apply {
            x = width / 2f
            y = height / 2f
        }
    }

    // The overlay is drawn after the children, so it sits on top of them.
    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        val x = xyColorPick.x
        val y = xyColorPick.y
        val centerCircleY = y + imageRadius + POINT_MARGIN
        // The circle center sits the same distance above the point as centerCircleY sits below it,
        // but the center is never placed above 0.
        val topCircleY = (y - imageRadius - POINT_MARGIN).takeIf { it > 0 } ?: 0f
        val shaderMatrix = Matrix()
        // Scaling by 2 around (x, y + d), where d = imageRadius + 40, makes the circle center at y
        // - d show bitmap row (y + d) + (-2d)/2 = y, which is the picked pixel.
        shaderMatrix.postScale(MAGNIFIER, MAGNIFIER, x, centerCircleY)
        bitmapShader?.run {
            setLocalMatrix(shaderMatrix)
            canvas?.drawCircle(x, topCircleY, imageRadius, imagePaint.apply { shader = bitmapShader })
            canvas?.drawCircle(x, topCircleY, imageRadius, strokePaint.apply { color = pointColor })
            canvas?.drawRoundRect(
                x - pipetCenterRadius,
                y - pipetCenterRadius,
                x + pipetCenterRadius,
                y + pipetCenterRadius,
                pipetCenterCorner,
                pipetCenterCorner,
                centerPaint
            )

            // Second square marks the magnified picked pixel at the circle's center.
            canvas?.drawRoundRect(
                x - pipetCenterRadius,
                topCircleY - pipetCenterRadius,
                x + pipetCenterRadius,
                topCircleY + pipetCenterRadius,
                pipetCenterCorner,
                pipetCenterCorner,
                centerPaint
            )
        }
    }

    fun setResetColorListener(iResetColorListener: PipetListener) {
        this.resetColorListener = iResetColorListener
    }

    fun enablePipetListener(isEnable: Boolean) {
        // Passing null removes the listener, so touches stop moving the point.
        setOnTouchListener(if (isEnable) onTouchPipetListener else null)
    }

    // The bounds are exclusive, so row 0 and column 0 are never picked. Outside the bitmap nothing
    // is read, reported or redrawn.
    fun updateMagnifierCircle() {
        val cursorRectLeft = xyColorPick.x.toInt()
        val cursorRectTop = xyColorPick.y.toInt()
        bitmapForTakeColor?.run {
            if (cursorRectLeft < width && cursorRectLeft > 0
                    && cursorRectTop > 0 && cursorRectTop < height) {
                val pixel = getPixel(cursorRectLeft, cursorRectTop)
                pointColor = pixel
                resetColorListener?.onGetColorFromPipet(pixel)
                invalidate()
            }
        }
    }

    // Returns true for every event, so the view keeps receiving the gesture; only down and move
    // events update the point.
    private val onTouchPipetListener = OnTouchListener { _, event ->
        when (event?.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                xyColorPick.x = event.x
                xyColorPick.y = event.y
                updateMagnifierCircle()
            }
        }
        true
    }

    companion object {
        private const val MAGNIFIER = 2f
        private const val POINT_MARGIN = 40f
    }

}
