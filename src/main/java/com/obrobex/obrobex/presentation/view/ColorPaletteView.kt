/*
 * Builds a two-stage colour picker: a horizontal colour bar whose thumb picks a main colour, and a
 * gradient area tinted with that colour in which a draggable pointer picks a sub-colour. Both
 * colours come from sampling pixels of bitmap snapshots of the bar and the gradient view, so each
 * pick depends on what those views last drew. Choosing a main colour recolours the gradient's
 * main_color layer, takes a new snapshot and samples again under the pointer, so a sub-colour
 * update follows every main-colour change. Each sub-colour is tinted onto the pointer and passed
 * to IColorPalletGradient.updateColor. Nothing is sampled until the first global layout gives the
 * gradient a width, which triggers initUi.
 */
package com.obrobex.obrobex.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.MotionEvent.INVALID_POINTER_ID
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.view.movableView.MoveViewUtils
import com.obrobex.obrobex.util.BitmapUtils

import kotlin.math.max
import kotlin.math.min

class ColorPaletteView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    /**
     * Converts between the thumb's left edge, which is its translation, and its centre, where the
     * bar is sampled.
     */
    private val halfThumbSize = resources.getDimensionPixelSize(R.dimen.color_palette_thumb_size) / 2f
    /**
     * Horizontal inset of the bar in px, subtracted twice from the bar's width in onMeasure to get
     * maxThumbX.
     */
    private val progressMargin = resources.getDimensionPixelSize(R.dimen.margin_14).toFloat()

    /**
     * The circle's centre lies (free area + bot half size) above the bottom of the pointer view,
     * so the free area is the space between the circle and that edge; see
     * getSubColorBotCircleCenterPoint.
     */
    private val subcolorPointerFreeAreaHeight = resources.getDimensionPixelSize(R.dimen.color_palette_subcolor_extra_area_size)
    private val subcolorPointerHeight = resources.getDimensionPixelSize(R.dimen.color_palette_subcolor_pointer_view_height)
    private val subcolorPointerHalfWidth = resources.getDimensionPixelSize(R.dimen.color_palette_subcolor_pointer_view_width) / 2f
    private val subcolorBotPointerHalfSize = resources.getDimensionPixelSize(R.dimen.color_palette_subcolor_bot_pointer_size) / 2f

    /**
     * Captured once, on first use after layout, then reused and never refreshed.
     */
    private var progressLineGradient: Bitmap? = null
    /**
     * Taken again on every main-colour change; while it is null, updateSubColor does nothing.
     */
    private var progressRadialGradient: Bitmap? = null

    /**
     * The thumb's translation runs from minThumbX to the maxThumbX computed in onMeasure.
     */
    private val minThumbX = START_OFFSET
    private var maxThumbX = progressMargin
    private var subColor = START_COLOR
    private var currentColor = START_COLOR
    /**
     * Grab point of the current drag, in the touched view's own coordinates; the thumb and pointer
     * listeners share it, and each ACTION_DOWN overwrites it.
     */
    private var startX = 0f
    private var startY = 0f
    private var activePointerId = INVALID_POINTER_ID
    private var palletClickListener: IColorPalletGradient? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.color_palette_view_layout, this, true)

        initListeners()
    }

    /**
     * Returns null until the bar has a width; the first call after that caches the bitmap.
     */
    private fun getProgressLineGradient(): Bitmap? {
        if (progressLineGradient == null) {
            val view = findViewById<AppCompatImageView>(R.id.horizontal_palette)
            if (view.width > 0) {
                progressLineGradient = BitmapUtils.getBitmapFromView(findViewById(R.id.horizontal_palette))
            }
        }
        return progressLineGradient
    }

    /**
     * SRC_IN keeps each pointer part's shape but replaces its colour; the listener is notified on
     * every sub-colour change, including the one made during initUi.
     */
    private fun setSubColor(color: Int) {
        subColor = color
        findViewById<AppCompatImageView>(R.id.palette_pointer_top_view)
            .setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
        findViewById<AppCompatImageView>(R.id.palette_pointer_bot_view)
            .setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))

        palletClickListener?.updateColor(color)
    }

    /**
     * The gradient must be recoloured before updateRadialGradient takes its snapshot, or the
     * sub-colour would be sampled from the previous main colour.
     */
    private fun setCurrentColor(@ColorInt color: Int) {
        currentColor = color
        findViewById<AppCompatImageView>(R.id.thumb_color_view)
            .setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))

        changeMainGradientColor(color)
        updateRadialGradient()
    }

    fun setChangeListener(palletClickListener: IColorPalletGradient) {
        this.palletClickListener = palletClickListener
    }

    /**
     * Runs only from the one-shot layout listener: it starts at START_COLOR, moves the pointer to
     * the gradient's position, then samples.
     */
    private fun initUi() {
        setCurrentColor(START_COLOR)
        val view = findViewById<FrameLayout>(R.id.color_pointer_view)
        MoveViewUtils.translate(
            view, findViewById<AppCompatImageView>(R.id.gradient_view).x,
            findViewById<AppCompatImageView>(R.id.gradient_view).y
        )
        updateSubColor()
    }

    /**
     * Skipped while the view has no width, as before the first layout.
     */
    private fun updateRadialGradient() {
        val gradientView = findViewById<AppCompatImageView>(R.id.gradient_view)
        if (gradientView.width > 0) {
            progressRadialGradient = BitmapUtils.getBitmapFromView(findViewById(R.id.gradient_view))
            updateSubColor()
        }
    }

    /**
     * Expects gradient_view's background to be a LayerDrawable holding a GradientDrawable under
     * main_color, otherwise the casts throw ClassCastException. The three stops are the colour
     * fully opaque, at alpha 96 of 255, and fully transparent.
     */
    private fun changeMainGradientColor(@ColorInt color: Int) {
        val currentBackground = findViewById<AppCompatImageView>(R.id.gradient_view)
            .background as LayerDrawable
        val drawable = (currentBackground.findDrawableByLayerId(R.id.main_color) as GradientDrawable)

        drawable.setColors(
            intArrayOf(
                color, ColorUtils.setAlphaComponent(
                    color,
                    CENTER_COLOR_ALPHA
                ), ColorUtils.setAlphaComponent(color, END_COLOR_ALPHA)
            )
        )
    }

    /**
     * Recomputed on every measure. Example: if the bar measures 300 px and progressMargin resolves
     * to 14 px, maxThumbX = 300 - 28 + 10 = 282.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        maxThumbX = findViewById<AppCompatImageView>(R.id.horizontal_palette).measuredWidth - progressMargin * 2 + END_OFFSET
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        setOnTouchListener(null)
        // Each listener returns true to consume the event, which keeps ACTION_MOVE events coming
        // after ACTION_DOWN.
        findViewById<FrameLayout>(R.id.thumb_short_palette).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                }
                // event.x is relative to the thumb, which moves with the finger, so startX is not
                // updated: the difference stays the finger's drift from the grab point.
                MotionEvent.ACTION_MOVE -> {
                    calculateMovedHorizontalBarDistance(event)
                }
                MotionEvent.ACTION_UP -> {
                    activePointerId = INVALID_POINTER_ID
                }
            }
            true
        }

        findViewById<FrameLayout>(R.id.color_pointer_view).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    changeSubColorPointerViewPosition(event)
                }
                MotionEvent.ACTION_UP -> {
                    activePointerId = INVALID_POINTER_ID
                }
            }
            true
        }

        // A tap only jumps the pointer so that its circle centres on the tap;
        // pointerIsInsideGradient does not check it, and updateSubColor clamps the sample into the
        // bitmap instead.
        findViewById<AppCompatImageView>(R.id.gradient_view).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    moveCenterSubColorPointer(event.x, event.y)
                    updateSubColor()
                }
            }
            true
        }

        findViewById<AppCompatImageView>(R.id.horizontal_palette).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Centres the thumb on the tap, kept within the bar by getXWithMargins as a
                    // drag is.
                    moveThumbHorizontally(getXWithMargins(event.x - halfThumbSize))
                    // Samples at the tap's x, not at the clamped thumb position, and at the
                    // thumb's vertical centre.
                    updateCurrentColor(event.x, findViewById<FrameLayout>(R.id.thumb_short_palette).translationY + halfThumbSize)
                }
            }
            true
        }

        // The listener removes itself on the first layout where gradient_view has a width, so
        // initUi runs once, when snapshots and positions can use real sizes.
        findViewById<AppCompatImageView>(R.id.gradient_view).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (findViewById<AppCompatImageView>(R.id.gradient_view).width > 0) {
                    findViewById<AppCompatImageView>(R.id.gradient_view).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    initUi()
                }
            }
        })

        // The back and save buttons only forward to the listener, if one is set.
        findViewById<AppCompatImageView>(R.id.back_pallet_edit).setOnClickListener {
            palletClickListener?.onBackClick()
        }

        findViewById<AppCompatImageView>(R.id.save_pallet_edit).setOnClickListener {
            palletClickListener?.onCheckClick()
        }
    }

    /**
     * Inverse of getSubColorBotCircleCenterPoint: given a point in gradient_view coordinates, it
     * places the pointer so its circle centre lands there, offset by the gradient's position in
     * this layout.
     */
    private fun moveCenterSubColorPointer(x: Float, y: Float) {
        MoveViewUtils.translate(
            findViewById<FrameLayout>(R.id.color_pointer_view),
            x - subcolorPointerHalfWidth + findViewById<AppCompatImageView>(R.id.gradient_view).x,
            y - subcolorPointerHeight + subcolorBotPointerHalfSize + subcolorPointerFreeAreaHeight + findViewById<AppCompatImageView>(R.id.gradient_view).y
        )
    }

    /**
     * If pointerIsInsideGradient rejects the new position, the whole move is dropped, so at an
     * edge the pointer stops on both axes rather than sliding along it.
     */
    private fun changeSubColorPointerViewPosition(event: MotionEvent) {
        val dx = event.x - startX
        val dy = event.y - startY
        val x = findViewById<FrameLayout>(R.id.color_pointer_view).translationX + dx
        val y = findViewById<FrameLayout>(R.id.color_pointer_view).translationY + dy

        if (pointerIsInsideGradient(x, y)) {
            MoveViewUtils.translate(findViewById(R.id.color_pointer_view), x, y)
            updateSubColor()
        }
    }

    // All four corners of the pointer circle's bounding box must lie within the gradient view.
    private fun pointerIsInsideGradient(newX: Float, newY: Float): Boolean {
        // The candidate translation is treated as the pointer's position, which gives the centre
        // in this layout's coordinates, the same space as the gradient corners below.
        val futureSubColorCenterPoint = getFutureSubColorCenterPoint(newX, newY)

        // Despite their names, these four points are the top-left, bottom-left, top-right and
        // bottom-right corners of the circle's box.
        val subColorTopPointer = PointF(
            futureSubColorCenterPoint.x - subcolorBotPointerHalfSize,
            futureSubColorCenterPoint.y - subcolorBotPointerHalfSize
        )
        val subColorBotPointerLeft = PointF(
            futureSubColorCenterPoint.x - subcolorBotPointerHalfSize,
            futureSubColorCenterPoint.y + subcolorBotPointerHalfSize
        )
        val subColorBotPointerRight = PointF(
            futureSubColorCenterPoint.x + subcolorBotPointerHalfSize,
            futureSubColorCenterPoint.y - subcolorBotPointerHalfSize
        )
        val subColorBotPointerBot = PointF(
            futureSubColorCenterPoint.x + subcolorBotPointerHalfSize,
            futureSubColorCenterPoint.y + subcolorBotPointerHalfSize
        )

        val gradientTopLeftConner = PointF(
            findViewById<AppCompatImageView>(R.id.gradient_view).x,
            findViewById<AppCompatImageView>(R.id.gradient_view).y
        )
        val gradientTopRightConner = PointF(
            findViewById<AppCompatImageView>(R.id.gradient_view).x + findViewById<AppCompatImageView>(R.id.gradient_view).width,
            findViewById<AppCompatImageView>(R.id.gradient_view).y
        )
        val gradientBotLeftConner = PointF(
            findViewById<AppCompatImageView>(R.id.gradient_view).x,
            findViewById<AppCompatImageView>(R.id.gradient_view).y + findViewById<AppCompatImageView>(R.id.gradient_view).height
        )
        val gradientBotRightConner = PointF(
            findViewById<AppCompatImageView>(R.id.gradient_view).x + findViewById<AppCompatImageView>(R.id.gradient_view).width,
            findViewById<AppCompatImageView>(R.id.gradient_view).y + findViewById<AppCompatImageView>(R.id.gradient_view).height
        )

        // The comparisons are strict, so a corner exactly on the gradient's edge counts as
        // outside. Example: with gradient x 20, width 200 and radius 12, the centre x must lie
        // strictly between 32 and 208.
        val subColorTopPointerInside = subColorTopPointer.x > gradientTopLeftConner.x && subColorTopPointer.y > gradientTopLeftConner.y
        val subColorBotPointerLeftInside = subColorBotPointerLeft.x > gradientBotLeftConner.x && subColorBotPointerLeft.y < gradientBotLeftConner.y
        val subColorBotPointerRightInside = subColorBotPointerRight.x < gradientTopRightConner.x && subColorBotPointerRight.y > gradientTopRightConner.y
        val subColorBotPointerBotInside = subColorBotPointerBot.x < gradientBotRightConner.x && subColorBotPointerBot.y < gradientBotRightConner.y

        return subColorTopPointerInside && subColorBotPointerLeftInside && subColorBotPointerRightInside && subColorBotPointerBotInside
    }

    /**
     * Clamping to [0, size - 1] lets a pointer that is partly outside still read the nearest edge
     * pixel; for example, a centre at x = -3 reads column 0.
     */
    private fun updateSubColor() {
        progressRadialGradient?.let {
            val centerPointer = getSubColorBotCircleCenterPoint()
            val intX = max(0f, min(it.width - 1f, centerPointer.x)).toInt()
            val intY = max(0f, min(it.height - 1f, centerPointer.y)).toInt()
            setSubColor(it.getPixel(intX, intY))
        }
    }

    /**
     * Centre of the sampling circle in gradient_view's coordinates, which match the snapshot's
     * pixel grid.
     */
    private fun getSubColorBotCircleCenterPoint(): PointF {
        val x = findViewById<FrameLayout>(R.id.color_pointer_view).x + subcolorPointerHalfWidth - findViewById<AppCompatImageView>(R.id.gradient_view).x
        val y = findViewById<FrameLayout>(R.id.color_pointer_view).y + subcolorPointerHeight - subcolorBotPointerHalfSize - findViewById<AppCompatImageView>(R.id.gradient_view).y - subcolorPointerFreeAreaHeight
        return PointF(x, y)
    }

    /**
     * Uses the same centre formula as getSubColorBotCircleCenterPoint, but for a candidate
     * translation and without subtracting the gradient's position.
     */
    private fun getFutureSubColorCenterPoint(newX: Float, newY: Float): PointF {
        val x = newX + subcolorPointerHalfWidth
        val y = newY + subcolorPointerHeight - subcolorBotPointerHalfSize - subcolorPointerFreeAreaHeight
        return PointF(x, y)
    }

    /**
     * Only x is clamped, to [0, maxThumbX]; y is used as given. Falls back to START_COLOR while
     * the bar snapshot is unavailable.
     */
    private fun updateCurrentColor(currentX: Float, currentY: Float) {
        val x = max(0f, min(maxThumbX , currentX))
        setCurrentColor(getProgressLineGradient()?.getPixel(x.toInt(), currentY.toInt()) ?: START_COLOR)
    }

    /**
     * Adds the drift from the grab point to the thumb's translation and clamps it, then reads the
     * colour at the thumb's centre, x + halfThumbSize.
     */
    private fun calculateMovedHorizontalBarDistance(event: MotionEvent) {
        val dx = event.x - startX
        val x = getXWithMargins(dx + findViewById<FrameLayout>(R.id.thumb_short_palette).translationX)
        moveThumbHorizontally(x)
        updateCurrentColor(x + halfThumbSize, findViewById<FrameLayout>(R.id.thumb_short_palette).translationY + halfThumbSize)
    }

    /**
     * With maxThumbX at 282, a request of 300 gives 282 and a request of -40 gives -10.
     */
    private fun getXWithMargins(viewX: Float): Float {
        return max(minThumbX, min(maxThumbX, viewX))
    }

    private fun moveThumbHorizontally(viewX: Float) {
        // Keeps the thumb's current vertical translation, so it moves only horizontally.
        MoveViewUtils.translate(findViewById(R.id.thumb_short_palette), viewX, findViewById<FrameLayout>(R.id.thumb_short_palette).translationY)
    }

    /**
     * START_COLOR is both the default main colour and the fallback. The alphas use the 0-255 scale
     * of setAlphaComponent. The offsets let the thumb's translation reach 10 px past each end of
     * its margin-based range.
     */
    companion object {
        private const val START_COLOR = -0x12abdd9
        private const val CENTER_COLOR_ALPHA = 96
        private const val END_COLOR_ALPHA = 0
        private const val START_OFFSET = -10f
        private const val END_OFFSET = 10f
    }

    /**
     * Callbacks to the host: updateColor receives each sampled sub-colour, while onCheckClick and
     * onBackClick fire from the save and back buttons. The calls are null-safe, so events raised
     * before setChangeListener are dropped.
     */
    interface IColorPalletGradient {
        fun updateColor(color: Int)
        fun onCheckClick()
        fun onBackClick()
    }
}
