/*
 * Mask layer built on BaseErase: every stroke is painted through eraseCanvas into eraseBitmap.
 * initDrawView checks memory and then creates an empty imageWidth by imageHeight bitmap as that
 * target. It draws eraserDrawable into the bitmap, stretched to fill it; the drawable wraps
 * originalBitmap when initElements set it, and an empty bitmap otherwise. drawLastLine flushes the
 * pending path according to actionType. cleanBitmaps recycles the drawing bitmaps.
 */
package com.obrobex.obrobex.presentation.view.eraserView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet

import com.obrobex.obrobex.util.BitmapUtils

class MaskImageView : BaseErase {
    constructor(context: Context) : super(context)

    constructor(context: Context, set: AttributeSet?) : super(context, set)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Wraps originalBitmap as the drawable and draws it at the origin, but only onto a canvas that
     * already exists.
     */
    override fun initElements(scale: Float, colorId: Int) {
        super.initElements(scale, colorId)
        originalBitmap?.let {
            eraserDrawable = BitmapDrawable(resources, it)
            eraseCanvas?.drawBitmap(it, 0f, 0f, bitmapPaint)
        }
    }

    /**
     * Returns false without creating the drawing bitmap when memory is short.
     */
    override fun initDrawView(): Boolean {
        if (originalBitmap == null) {
            eraserDrawable = BitmapDrawable(resources, BitmapUtils.createEmptyBitmap(imageWidth, imageHeight))
        }

        var isAllGood = memoryController.isEnoughMemory()
        if (isAllGood) {
            setEraseImg(BitmapUtils.createEmptyBitmap(imageWidth, imageHeight))
            isAllGood = true
        }
        return isAllGood
    }

    /**
     * The canvas wraps this bitmap, so drawing on eraseCanvas changes eraseBitmap directly.
     */
    private fun setEraseImg(bitmap: Bitmap) {
        eraseBitmap = bitmap
        eraseCanvas = Canvas(bitmap)
        setImageBounds(bitmap.width, bitmap.height)
    }

    private fun setImageBounds(erasePictureWidth: Int, erasePictureHeight: Int) {
        if (eraserDrawable == null) {
            eraserDrawable = BitmapDrawable(resources, BitmapUtils.createEmptyBitmap(imageWidth, imageHeight))
        }

        // The bounds cover the whole bitmap, so the drawable is stretched, for example to Rect(0,
        // 0, 500, 1000) for a 500x1000 target.
        val currentImageBounds = Rect(
            0,
            0,
            erasePictureWidth,
            erasePictureHeight
        )
        eraserDrawable?.bounds = currentImageBounds
        eraseCanvas?.let { eraserDrawable?.draw(it) }
    }

    /**
     * Draws one segment up to the current event point, then starts the path again there, so the
     * whole restore path is never redrawn.
     */
    override fun restoreVisibleImg() {
        restorePath.lineTo(eventX, eventY)
        restorePaint?.let { eraseCanvas?.drawPath(restorePath, it) }
        restorePath.reset()
        restorePath.moveTo(eventX, eventY)
    }

    fun drawLastLine() {
        when (actionType) {
            // Type 4 draws the pending erase path with the erase paint.
            4 -> {
                val path = erasePath
                val paint = eraserPaint
                paint?.let { eraseCanvas?.drawPath(path, it) }
            }
            // Type 3 needs restoreCanvas and restorePaint; it draws the erase path first and the
            // restore path over it, then clears the restore path.
            3 -> {
                if (restoreCanvas != null) {
                    restorePaint?.let { paint ->
                        eraserPaint?.let { eraseCanvas?.drawPath(erasePath, it) }
                        eraseCanvas?.drawPath(restorePath, paint)
                        restorePath.reset()
                    }
                }
            }
        }
        // Cleared for every type, including types that draw nothing.
        erasePath.reset()
    }

    fun cleanBitmaps() {
        // originalBitmap is not recycled here.
        eraseBitmap?.recycle()
        restoreBitmap?.recycle()
    }
}
