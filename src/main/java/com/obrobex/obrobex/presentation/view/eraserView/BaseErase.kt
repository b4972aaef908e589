/*
 * An abstract image view that lets the user paint strokes in one of two modes: clearing pixels on
 * an erase layer, or tracing a restore path. configMode stores the image size, visibility flag and
 * offsets, resets the stroke width, and then runs initElements and the subclass's initDrawView.
 * Touch input goes through startErase, moveErase and drawPath. These smooth the points into
 * quadratic curves and, when the image is visible, draw them at once or hand restoring to the
 * subclass. onDraw shows eraseBitmap over the image, and getErasedBitmap merges it with
 * restoreBitmap when memory allows.
 */
package com.obrobex.obrobex.presentation.view.eraserView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.controller.MemoryController
import com.obrobex.obrobex.util.BitmapUtils

import kotlin.annotation.AnnotationRetention

abstract class BaseErase : AppCompatImageView {

    @Retention(AnnotationRetention.SOURCE)
    annotation class ActionType

    companion object {
        /**
         * These are the only actionType values that moveErase and drawPath act on; any other value
         * adds nothing to either path.
         */
        const val RESTORE_MODE = 3
        const val CLEAN_MODE = 4
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    protected var offsetX = 0
    protected var offsetY = 0
    var imageWidth = 0
    var imageHeight = 0
    protected var isVisibleImage = false
    protected var strokeWidth = 0f
    protected var originalBitmap: Bitmap? = null
    protected var scaledOriginBitmap: Bitmap? = null
    protected var eraseBitmap: Bitmap? = null
    protected var restoreBitmap: Bitmap? = null
    protected var bitmapPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected var eraseCanvas: Canvas? = null
    protected var restoreCanvas: Canvas? = null
    protected var erasePath: Path = Path()
    protected var restorePath: Path = Path()
    protected var eventX = 0f
    protected var eventY = 0f
    /**
     * Both paints are built during construction, while strokeWidth is still 0, so they start at
     * zero width until setBrushSize runs. This one strokes in a colour resource, while
     * restorePaint uses CLEAR, which wipes pixels wherever it draws.
     */
    protected var eraserPaint: Paint? = getRestorePaintSetup()
    protected var restorePaint: Paint? = getTransparentPaintSetup()
    /**
     * This paint stays null unless a subclass assigns it; the null-safe call in setPaintSize lets
     * setBrushSize pass it anyway.
     */
    protected var transparentPaint: Paint? = null
    protected var stoppedPaint = true
    protected var eraserDrawable: BitmapDrawable? = null

    @ActionType
    internal var actionType = CLEAN_MODE

    protected var scale = 1.0f
    protected var colorId = 0

    protected var eraseEditListener: IEraseEditListener? = null
    protected val memoryController = MemoryController()

    open fun setActionType(@ActionType actionType: Int) {
        this.actionType = actionType
    }

    protected fun getTransparentPaintSetup(): Paint {
        val mTransparentPaint: Paint
        mTransparentPaint = getBaseConfigPaint(scale)
        mTransparentPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        return mTransparentPaint
    }

    private fun getRestorePaintSetup(): Paint {
        val mRestorePaint: Paint
        mRestorePaint = getBaseConfigPaint(scale)
        mRestorePaint.color = ContextCompat.getColor(context, R.color.ugly_purple)
        return mRestorePaint
    }

    /**
     * When the image is visible, strokeWidth is used as is; otherwise it is multiplied by scale.
     * For example, a strokeWidth of 20 and a scale of 0.5 give a 10-pixel stroke.
     */
    protected fun getBaseConfigPaint(scale: Float): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isAntiAlias = true
        paint.isDither = true
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = if (isVisibleImage) {
            strokeWidth
        } else {
            strokeWidth * scale
        }
        return paint
    }

    /**
     * eraserPaint gets brushSize and the others get strokeWidth, which hold the same value here,
     * so all three paints end up with one width.
     */
    open fun setBrushSize(brushSize: Float) {
        strokeWidth = brushSize.toFloat()
        if (eraserPaint != null) setPaintSize(eraserPaint, brushSize.toFloat())
        if (restorePaint != null) setPaintSize(restorePaint, strokeWidth)
        setPaintSize(transparentPaint, strokeWidth)
    }

    /**
     * This applies the same visible-versus-scaled width rule as getBaseConfigPaint to a paint that
     * already exists.
     */
    private fun setPaintSize(paint: Paint?, width: Float) {
        paint?.let {
            it.strokeWidth =
                if (isVisibleImage) {
                    width
                } else {
                    width * scale
                }
        }
    }

    /**
     * The fields are assigned before initElements and initDrawView because subclass setup reads
     * them. Each call resets strokeWidth to the dimension resource, replacing any earlier
     * setBrushSize value without resizing the existing paints.
     */
    fun configMode(
        bitmap: Bitmap?,
        width: Int,
        height: Int,
        scale: Float,
        isVisibleImage: Boolean,
        colorId: Int = 0,
        offsetX: Int = 0,
        offsetY: Int = 0,
    ): Boolean {
        originalBitmap = bitmap
        imageWidth = width
        imageHeight = height
        this.isVisibleImage = isVisibleImage
        this.colorId = colorId
        this.offsetX = offsetX
        this.offsetY = offsetY
        strokeWidth = resources.getDimensionPixelOffset(R.dimen.eraser_stroke_width) * 1.0f
        initElements(scale, colorId)
        return initDrawView()
    }

    protected open fun initElements(scale: Float, colorId: Int = 0) {
        this.scale = scale
        this.colorId = colorId
    }

    abstract fun initDrawView(): Boolean

    /**
     * When the memory check fails, this returns false and changes nothing. scaledOriginBitmap is
     * created only once and kept on later calls, but the restore layer is replaced with a fresh
     * empty imageWidth by imageHeight bitmap every time.
     */
    fun configBrushMode(originBitmap: Bitmap?): Boolean {
        var success = false
        if (memoryController.isEnoughMemory()) {
            if (scaledOriginBitmap == null && originBitmap != null) {
                scaledOriginBitmap = Bitmap.createScaledBitmap(
                    originBitmap,
                    imageWidth,
                    imageHeight,
                    false
                )
            }
            restoreBitmap(BitmapUtils.createEmptyBitmap(imageWidth, imageHeight))
            success = true
        }
        return success
    }

    private fun restoreBitmap(bitmap: Bitmap) {
        restoreBitmap = bitmap
        restoreCanvas = Canvas(bitmap)
    }

    /**
     * eraseBitmap is drawn at the view origin on top of the image drawable; offsetX and offsetY
     * are not applied here.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val eraseBitmap = this.eraseBitmap
        if (eraseBitmap != null) {
            canvas.drawBitmap(eraseBitmap, 0f, 0f, bitmapPaint)
        }
    }

    /**
     * Both paths move to the touch point whatever the mode, so the next moveErase curves from
     * here.
     */
    open fun startErase(x: Float, y: Float) {
        eventX = x
        eventY = y
        restorePath.moveTo(eventX, eventY)
        erasePath.moveTo(eventX, eventY)
    }

    open fun moveErase(x: Float, y: Float) {

        when (actionType) {
            // The previous point becomes the control point and the midpoint becomes the end. For
            // example, previous (10,10) and new (20,30) curve to (15,20), which smooths out jagged
            // touch input.
            CLEAN_MODE -> erasePath.quadTo(eventX, eventY, (x + eventX) / 2, (y + eventY) / 2)
            RESTORE_MODE -> restorePath.quadTo(eventX, eventY, (x + eventX) / 2, (y + eventY) / 2)
        }

        // eventX and eventY are updated only after the curve, because the curve needs the old
        // point as its control.
        eventX = x
        eventY = y
        drawPath()
        invalidate()
    }

    private fun drawPath() {
        when (actionType) {
            CLEAN_MODE -> {
                // Without an erase canvas nothing is drawn, although the path has already gained
                // the new curve.
                if (eraseCanvas == null) return
                if (isVisibleImage) {
                    // With a visible image, each segment is drawn at once and the path is reset to
                    // the current point, so strokes build up on eraseCanvas while the path stays
                    // short. Otherwise the path keeps growing and nothing is drawn here.
                    erasePath.lineTo(eventX, eventY)
                    if (eraserPaint != null) {
                        eraseCanvas?.drawPath(erasePath, eraserPaint!!)
                    }
                    erasePath.reset()
                    erasePath.moveTo(eventX, eventY)
                } else {
                    erasePath.lineTo(eventX, eventY)
                    erasePath.moveTo(eventX, eventY)
                }
            }
            RESTORE_MODE -> {
                if (isVisibleImage) {
                    restoreVisibleImg()
                } else {
                    restorePath.lineTo(eventX, eventY)
                    restorePath.moveTo(eventX, eventY)
                }
            }
        }
    }

    /**
     * Subclasses decide how restore strokes are applied when the image is visible.
     */
    abstract fun restoreVisibleImg()

    /**
     * This returns null when there is no erase layer or memory is low. Otherwise it returns the
     * bitmap that concatBitmaps builds from the erase and restore layers at image size.
     */
    fun getErasedBitmap(): Bitmap? {
        return if (eraseBitmap != null && memoryController.isEnoughMemory()) {
            BitmapUtils.concatBitmaps(
                imageWidth, imageHeight, eraseBitmap,
                restoreBitmap, bitmapPaint
            )
        } else {
            null
        }
    }


}
