/*
 * Lets the user erase parts of an image with a finger and paint them back from the original. Touch
 * events enter through onGetTouch and reach OnTouchScratchListener, which turns them into
 * startErase and moveErase calls plus matching calls on the edit listener; lifting a finger sets
 * stoppedPaint so the next move starts a new stroke. Erase strokes build erasePath, which
 * drawLastLine commits into eraseBitmap with a transparent paint. Restore strokes are drawn into
 * restoreBitmap, where the scaled original is masked to the stroke, and are merged back into
 * eraseBitmap when the mode switches to erase. setActionType must run on each mode change because
 * it flushes the pending path of the mode being left.
 */
package com.obrobex.obrobex.presentation.view.eraserView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.obrobex.obrobex.util.BitmapUtils

class ScratchImageView : BaseErase {

    /**
     * Set by any touch stroke and never cleared here; resourceExist reports it.
     */
    private var isChangedImage = false

    private var touchScratchListener: OnTouchScratchListener? = null

    /**
     * View for erasing of image
     * @param context Context
     * @param attrs AttributeSet
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * View for erasing of image
     * @param context Context
     * @param attrs AttributeSet
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * View for erasing of image
     * @param context Context
     */
    constructor(context: Context) : super(context)

    /**
     * Flushes the pending path of the previous mode before the new mode's paint is installed;
     * otherwise the stroke in progress would be drawn with the wrong paint.
     */
    override fun setActionType(erasActionType: Int) {
        super.setActionType(erasActionType)

        when (actionType) {
            // restore
            3 -> {
                // Leaving erase: the unfinished erase path is burned into eraseBitmap as
                // transparency, then restore strokes use the black cover paint.
                if (eraseCanvas != null) {
                    eraseCanvas?.drawPath(erasePath, getTransparentPaintSetup())
                    erasePath.reset()
                    eraserPaint = getCoverPaint()
                }
            }
            // erase
            4 -> {
                // Leaving restore: the restore path is stroked, then the original is drawn with
                // restorePaint's SRC_IN mode so it survives only under the stroke; that patch goes
                // onto eraseBitmap and the restore layer is cleared for reuse.
                if (eraseCanvas != null && eraserPaint != null && restoreBitmap != null) {
                    restoreCanvas?.drawPath(restorePath, eraserPaint!!)
                    restoreCanvas?.drawBitmap(
                        scaledOriginBitmap!!,
                        0f,
                        0f,
                        restorePaint
                    )
                    eraseCanvas?.drawBitmap(restoreBitmap!!, 0f, 0f, bitmapPaint)
                    restorePath.reset()
                    restoreCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                }
                eraserPaint = getTransparentPaintSetup()
                if (isVisibleImage) {
                    erasePath.reset()
                }
            }
        }
    }

    private fun getCoverPaint(): Paint {
        // The SRC_IN black filter makes every stroke pixel opaque black wherever the stroke itself
        // is opaque, giving a mask that restorePaint can fill with the original.
        val paint = getBaseConfigPaint((scale))
        paint.colorFilter = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
        return paint
    }

    override fun initElements(scale: Float, colorId: Int) {
        super.initElements(scale, colorId)
        bitmapPaint.isAntiAlias = true
        bitmapPaint.isDither = true
        // -1 means no tint; a non-negative value is treated as a color resource id, and any other
        // negative value is used as a color int directly (opaque ARGB colors such as Color.RED are
        // negative ints).
        if (colorId != -1) {
            var id = colorId
            if (colorId >= 0) {
                id = ContextCompat.getColor(context, colorId)
            }
            bitmapPaint.colorFilter = PorterDuffColorFilter(id, PorterDuff.Mode.SRC_IN)
        }
        touchScratchListener = OnTouchScratchListener()
    }

    override fun initDrawView(): Boolean {
        // SRC_IN keeps only pixels already drawn on the restore canvas, so drawing the original
        // through this paint reveals it inside the stroked path.
        restorePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        restorePaint?.color = Color.BLACK
        restorePaint?.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        // On low memory nothing is allocated and false is returned; with no originalBitmap it
        // still returns true but eraseCanvas stays null, so later drawing is skipped.
        if (memoryController.isEnoughMemory()) {
            eraseBitmap = originalBitmap?.let { BitmapUtils.getScaledBitmap(it, imageWidth, imageHeight) }
            eraseBitmap?.let {
                eraseCanvas = Canvas(it)
            }
            return true
        }
        return false
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Shows the live, uncommitted stroke on top of the base rendering.
        eraserPaint?.let {
            canvas.drawPath(erasePath, it)
        }

        if (actionType == 3) {
            restoreBitmap?.let { canvas.drawBitmap(it, 0f, 0f, bitmapPaint) }
        }
    }

    override fun startErase(x: Float, y: Float) {
        isChangedImage = true
        super.startErase(x, y)
    }

    override fun moveErase(x: Float, y: Float) {
        isChangedImage = true
        super.moveErase(x, y)
    }

    fun stopErase() {
        stoppedPaint = true
        eraseEditListener?.drawLastLine()
    }

    /**
     * Called per move in restore mode; lineTo then moveTo to the same point extends the stroke and
     * starts the next segment there.
     */
    override fun restoreVisibleImg() {
        restorePath.lineTo(eventX, eventY)
        restorePath.moveTo(eventX, eventY)

        if (alpha < 1f) {// semi-transparent view: clear the path on the erase layer too
            transparentPaint?.let {
                eraseCanvas?.drawPath(restorePath, it)
            }
        }

        eraserPaint?.let {
            restoreCanvas?.drawPath(restorePath, it)
        }

        scaledOriginBitmap?.let {
            restoreCanvas?.drawBitmap(it, 0f, 0f, restorePaint)
        }
        // When a tint is set, each segment is drawn once and discarded, so segments aren't redrawn
        // over the tinted result.
        if (colorId != -1) {
            restorePath.reset()
        }
        // Set new start shape point
        restorePath.moveTo(eventX, eventY)
    }

    fun drawLastLine() {
        // Commits the last stroke of the current mode; in restore mode the result stays in
        // restoreBitmap until setActionType switches to erase.
        when (actionType) {
            // erase
            4 -> {
                if (eraseCanvas != null) {
                    eraseCanvas?.drawPath(
                        erasePath,
                        getTransparentPaintSetup()
                    )
                    erasePath.reset()
                }
            }
            // restore
            3 -> {
                if (restoreCanvas != null && restorePaint != null) {
                    restoreCanvas?.drawPath(restorePath, getCoverPaint())
                    restoreCanvas?.drawBitmap(scaledOriginBitmap!!, 0f, 0f, restorePaint)
                    restorePath.reset()
                }
            }
        }
    }

    fun onGetTouch(event: MotionEvent) {
        touchScratchListener?.onTouch(this, event)
    }

    /**
     * Event of touch on image
     */
    inner class OnTouchScratchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Event coordinates are shifted by offsetX and offsetY before use by every erase and
            // mask call.
            val touchX = event.x + offsetX
            val touchY = event.y + offsetY

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startErase(touchX, touchY)
                    eraseEditListener?.startDrawMask(touchX, touchY)
                }
                MotionEvent.ACTION_MOVE -> {
                    // After a finger lift, a move without a new ACTION_DOWN starts a fresh stroke
                    // instead of joining the old one.
                    if (stoppedPaint) {
                        startErase(touchX, touchY)
                        eraseEditListener?.startDrawMask(touchX, touchY)
                        stoppedPaint = false
                    }
                    moveErase(touchX, touchY)
                    eraseEditListener?.moveDrawMask(touchX, touchY)
                }
                // ACTION_POINTER_UP also ends the stroke, so lifting a second finger stops drawing
                // until the next move restarts it.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> stopErase()
            }
            // Consumes every event, including ones it ignores.
            return true
        }
    }

    fun cleanBitmaps() {
        // Each reference is nulled after recycle so the null checks in drawing code skip the freed
        // bitmaps.
        eraseBitmap?.recycle()
        eraseBitmap = null
        restoreBitmap?.recycle()
        restoreBitmap = null
    }

    fun resourceExist(): Boolean {
        return isChangedImage && (eraseBitmap != null)
    }

    fun setEraserEditPathListener(listener: IEraseEditListener?) {
        eraseEditListener = listener
    }

}
