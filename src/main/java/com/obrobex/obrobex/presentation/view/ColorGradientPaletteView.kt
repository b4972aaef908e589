/*
 * Implements a two-stage colour picker: a horizontal hue bar with a draggable thumb, and a square
 * gradient whose main colour layer follows the thumb, with a draggable pointer that samples a
 * sub-colour from it. Bar or thumb touches move the thumb, read a pixel from a snapshot of the bar
 * and assign currentColor. Its setter tints the thumb, recolours the square, re-snapshots the
 * square and resamples subColor, whose setter tints the pointer and notifies the listener. All
 * touch handlers share the startX/startY drag anchors. Layout completion triggers initUi once, and
 * swipeView slides the panel in or out and can preselect a colour.
 */
package com.obrobex.obrobex.presentation.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.view.movableView.MoveViewUtils
import com.obrobex.obrobex.util.BitmapUtils.getBitmapFromView
import com.obrobex.obrobex.util.ColorExtentions.applyColor
import com.obrobex.obrobex.util.ColorExtentions.getHueFromRGB
import com.obrobex.obrobex.util.ColorExtentions.isSimilarToColor
import com.obrobex.obrobex.util.startTranslationYAnimation
import com.obrobex.obrobex.util.SwipeDownListener
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class ColorGradientPaletteView constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /**
     * Callbacks to the host: updateColor fires on every subColor assignment, onBackClick and
     * onCheckClick come from the two icon buttons, and onSaveColor receives the current subColor
     * from the save button.
     */
    interface IColorPalletGradient {
        fun updateColor(color: Int)
        fun onBackClick()
        fun onCheckClick()
        fun onSaveColor(color: Int)
    }

    companion object {
        /**
         * Alpha values (0..255) for the middle and end stops of the square's main colour layer, so
         * that layer fades from opaque to fully transparent.
         */
        private const val CENTER_COLOR_ALPHA = 112
        private const val END_COLOR_ALPHA = 0
        /**
         * COLORS_STEP is the pixel stride of the hue-bar search, GRADIENT_PADDING the inset kept
         * from the square bitmap's edges when searching and clamping, and GRADIENT_STEP the stride
         * of the square search on both axes.
         */
        private const val COLORS_STEP = 3
        private const val GRADIENT_PADDING = 10
        private const val GRADIENT_STEP = 5
    }

    private var palletClickListener: IColorPalletGradient? = null
    /**
     * Drag anchors shared by every touch listener; a move computes its offset against whichever
     * handler last set them.
     */
    private var startX = 0f
    private var startY = 0f
    private val horizontalGradientColors: IntArray = context.resources.getIntArray(R.array.horizontal_gradient_palette)
    private val startColor: Int = horizontalGradientColors[0]
    /**
     * thumbSize is half the dimension and halfThumbSize a quarter of it, e.g. a 48px dimension
     * gives 24 and 12.
     */
    private val thumbSize: Float = resources.getDimensionPixelSize(R.dimen.color_palette_thumb_size) / 2f
    private val halfThumbSize = thumbSize / 2f
    private val progressMargin: Float = resources.getDimensionPixelSize(R.dimen.margin_14).toFloat()

    private val subcolorPointerFreeAreaHeight: Int = resources.getDimensionPixelSize(R.dimen.color_palette_subcolor_extra_area_size)
    private val subcolorPointerHeight: Int = resources.getDimensionPixelSize(R.dimen.color_palette_subcolor_pointer_view_height)
    private val subcolorPointerHalfWidth: Float = resources.getDimensionPixelSize(R.dimen.color_palette_subcolor_pointer_view_width) / 2f
    private val subcolorBotPointerHalfSize: Float = resources.getDimensionPixelSize(R.dimen.color_palette_subcolor_bot_pointer_size) / 2f

    private val minThumbX: Float = resources.getDimension(R.dimen.color_palette_start_offset)
    /**
     * Recomputed in every onMeasure from the bar's measured width; progressMargin is only the
     * value before the first measure.
     */
    private var maxThumbX: Float = progressMargin

    private var progressRadialGradient: Bitmap? = null

    /**
     * Lazy snapshot of the hue bar. It stays null while the bar has zero width, so readers fall
     * back; once taken it is cached and never refreshed.
     */
    private var progressLineGradient: Bitmap? = null
        get() {
            if (field == null && findViewById<ShapeableImageView>(R.id.horizontal_palette).width > 0) {
                field = getBitmapFromView(findViewById<ShapeableImageView>(R.id.horizontal_palette))
            }
            return field
        }

    /**
     * Flipped on each swipeView call; true means the panel is shown.
     */
    private var isSwipedUp: Boolean = false

    /**
     * Every assignment, even of the same value, tints both pointer parts and reports the colour to
     * the listener.
     */
    private var subColor: Int = startColor
        set(value) {
            field = value
            findViewById<AppCompatImageView>(R.id.palette_pointer_top_view).applyColor(value)
            findViewById<AppCompatImageView>(R.id.palette_pointer_bot_view).applyColor(value)
            palletClickListener?.updateColor(value)
        }

    /**
     * The order matters: the square must be recoloured before updateRadialGradient snapshots it,
     * or subColor would be sampled from the previous colour.
     */
    private var currentColor: Int = startColor
        set(value) {
            field = value
            findViewById<AppCompatImageView>(R.id.thumb_color_view).applyColor(value)
            changeMainGradientColor(value)
            updateRadialGradient()
        }

    /**
     * The getter builds a new listener on each access; a swipe down simulates a click on the back
     * icon, so the host gets onBackClick.
     */
    private val swipeDownPanel: SwipeDownListener.OnSwipeListener
        get() = object : SwipeDownListener.OnSwipeListener {
            override fun swipeDown() {
                findViewById<AppCompatImageView>(R.id.back_pallet_edit).performClick()
            }
        }

    /**
     * Inflation must come first because every findViewById below needs the children; the panel
     * stays INVISIBLE until the first swipeView.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.color_palette_view_layout, this, true)
        initListeners()
        initHorizontalGradient()
        visibility = INVISIBLE
    }

    private fun initHorizontalGradient() {
        // Builds the bar from the colour array resource, left to right, then rounds all corners
        // through the shape appearance model.
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, horizontalGradientColors)
        findViewById<ShapeableImageView>(R.id.horizontal_palette).setImageDrawable(gradientDrawable)
        with (findViewById<ShapeableImageView>(R.id.horizontal_palette)) {
            shapeAppearanceModel = findViewById<ShapeableImageView>(R.id.horizontal_palette).shapeAppearanceModel.toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, context.resources.getDimension(R.dimen.horizontal_gradient_palette_radius))
                .build()
        }
    }

    fun setChangeListener(palletClickListener: IColorPalletGradient) {
        this.palletClickListener = palletClickListener
    }

    /**
     * Each call toggles: showing translates to 0, hiding translates down by the view's own
     * measured height. colorId is passed to selectColor, which uses it as a colour value.
     */
    fun swipeView(colorId: Int? = null) {
        isSwipedUp = !isSwipedUp
        visibility = VISIBLE
        if (isSwipedUp) {
            startTranslationYAnimation(0f)
        } else if (!isSwipedUp) {
            startTranslationYAnimation(measuredHeight.toFloat())
        }
        if (colorId != null) {
            selectColor(colorId)
        }
    }

    /**
     * Only hides; does nothing when the panel is already hidden.
     */
    fun hideMenuItem() {
        if (isSwipedUp) {
            swipeView()
        }
    }

    /**
     * Runs once the square has a width, so the currentColor setter can snapshot it. The pointer is
     * placed at the square's position before subColor is sampled.
     */
    private fun initUi() {
        currentColor = startColor
        findViewById<FrameLayout>(R.id.color_pointer_view).apply {
            MoveViewUtils.translate(
                this@apply,
                this@ColorGradientPaletteView.findViewById<AppCompatImageView>(R.id.gradient_view).x,
                this@ColorGradientPaletteView.findViewById<AppCompatImageView>(R.id.gradient_view).y
            )
        }
        updateSubColor()
    }

    /**
     * Anchoring startX at the thumb's x makes the offset in calculateMovedHorizontalBarDistance
     * equal the found bar x minus the thumb's layout left. The pointer is then moved to where the
     * colour was found in the freshly snapshotted square.
     */
    private fun selectColor(color: Int) {
        currentColor = color
        getColorPositionInHorizontalGradient(color).let {
            startX = findViewById<FrameLayout>(R.id.thumb_short_palette).x
            calculateMovedHorizontalBarDistance(it.x.toFloat())
        }
        getColorPositionInSquareGradient(color)?.let {
            moveCenterSubColorPointer(it.x.toFloat(), it.y.toFloat())
            updateSubColor()
        }
    }

    /**
     * White maps to the top-left inset (10,10). Any other colour is searched in the square bitmap,
     * and if the bitmap is absent or nothing matches, the result is the top-right inset (width -
     * 10, 10), so a point is always produced.
     */
    private fun getColorPositionInSquareGradient(color: Int): Point? {
        return progressRadialGradient
            ?.takeIf { color != Color.WHITE }
            ?.run {
                lookThroughGradient(this, color)
            } ?: if (color == Color.WHITE) {
                Point(GRADIENT_PADDING, GRADIENT_PADDING)
            } else {
                Point(findViewById<AppCompatImageView>(R.id.gradient_view).width - GRADIENT_PADDING, GRADIENT_PADDING)
            }
    }

    /**
     * Scans rows top to bottom and columns right to left in steps of 5, returning the first
     * similar pixel. For a 200x200 bitmap that is rows 10,15..185 and columns 190 down to 10; it
     * returns null if nothing matches.
     */
    private fun lookThroughGradient(bitmap: Bitmap, color: Int): Point? {
        (GRADIENT_PADDING until bitmap.height - GRADIENT_PADDING step GRADIENT_STEP).forEach { row ->
            (bitmap.width - GRADIENT_PADDING downTo GRADIENT_PADDING step GRADIENT_STEP).forEach { column ->
                val pixel = bitmap.getPixel(column, row)
                if (pixel.isSimilarToColor(color)) {
                    return Point(column, row)
                }
            }
        }
        return null
    }

    /**
     * Walks the bar's middle row every third pixel and returns the first x whose hue differs from
     * the target's by less than 1 in getHueFromRGB's units. It yields (0,0) when nothing matches
     * or the bar has not been snapshotted.
     */
    private fun getColorPositionInHorizontalGradient(color: Int): Point {
        val point = Point(0, 0)
        progressLineGradient?.run {
            val hueFromRGB = color.getHueFromRGB()
            val y = height / 2
            (0 until width step COLORS_STEP)
                .forEach { x ->
                    val pixelHue = getColorInLocate(x.toFloat(), y.toFloat()).getHueFromRGB()
                    if (abs(pixelHue - hueFromRGB) < 1) {
                        return Point(x, y)
                    }
                }
            return point
        }
        return point
    }

    /**
     * Skipped before layout. Otherwise every currentColor change re-renders the square into a new
     * bitmap and resamples subColor from it.
     */
    private fun updateRadialGradient() {
        if (findViewById<AppCompatImageView>(R.id.gradient_view).width > 0) {
            progressRadialGradient = getBitmapFromView(findViewById<AppCompatImageView>(R.id.gradient_view))
            updateSubColor()
        }
    }

    /**
     * Requires the square's background to be a LayerDrawable whose main_color layer is a
     * GradientDrawable, otherwise the casts throw. Sets three stops of the same colour at full,
     * centre and end alpha.
     */
    private fun changeMainGradientColor(color: Int) {
        (findViewById<AppCompatImageView>(R.id.gradient_view).background as LayerDrawable)
            .findDrawableByLayerId(R.id.main_color)
            .apply {
                this as GradientDrawable
                colors = intArrayOf(
                    color,
                    ColorUtils.setAlphaComponent(color, CENTER_COLOR_ALPHA),
                    ColorUtils.setAlphaComponent(color, END_COLOR_ALPHA)
                )
            }
    }

    /**
     * For example, a 300px bar, thumbSize 24 and minThumbX 16 give maxThumbX 292.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        maxThumbX = findViewById<ShapeableImageView>(R.id.horizontal_palette).measuredWidth - thumbSize + minThumbX
    }

    private fun initListeners() {
        // listeners and touch events
        rootView.setOnTouchListener(SwipeDownListener(swipeDownPanel))
        // Thumb drag: down records the touch x in the thumb's own coordinates, and each move
        // applies the delta from it.
        findViewById<FrameLayout>(R.id.thumb_short_palette).setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startX = event.x
                    }
                    MotionEvent.ACTION_MOVE -> {
                        calculateMovedHorizontalBarDistance(event.x)
                    }
                }
                return true
            }
        })

        // A tap on the bar places the thumb so its left edge is a quarter thumb left of the
        // finger, clamped, and samples the colour at the raw touch x. Moves re-anchor to the
        // thumb's current x on every event.
        findViewById<ShapeableImageView>(R.id.horizontal_palette).setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        moveThumbHorizontally(getXWithMargins(event.x - halfThumbSize))
                        updateCurrentColor(event.x, halfThumbSize + findViewById<FrameLayout>(R.id.thumb_short_palette).translationY)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        startX = findViewById<FrameLayout>(R.id.thumb_short_palette).x
                        calculateMovedHorizontalBarDistance(event.x)
                    }
                }
                return true
            }
        })

        // Pointer drag: same anchor-then-delta pattern, on both axes.
        findViewById<FrameLayout>(R.id.color_pointer_view).setOnTouchListener(
            object : OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            startX = event.x
                            startY = event.y
                        }
                        MotionEvent.ACTION_MOVE -> {
                            changeSubColorPointerViewPosition(event)
                        }
                    }
                    return true
                }
            }
        )

        // A tap jumps the pointer to the touch. A move first converts the pointer's position into
        // the square's coordinates so the delta is taken from the pointer rather than from the
        // original tap.
        findViewById<AppCompatImageView>(R.id.gradient_view).setOnTouchListener(
            object : OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            moveCenterSubColorPointer(event.x, event.y)
                            updateSubColor()
                        }
                        MotionEvent.ACTION_MOVE -> {
                            startX = findViewById<FrameLayout>(R.id.color_pointer_view).x + subcolorBotPointerHalfSize
                            startY = findViewById<FrameLayout>(R.id.color_pointer_view).y - subcolorBotPointerHalfSize + subcolorPointerHeight - subcolorPointerFreeAreaHeight - findViewById<AppCompatImageView>(R.id.gradient_view).y
                            changeSubColorPointerViewPosition(event)
                        }
                    }
                    return true
                }
            }
        )

        // One-shot: removed as soon as the square has a width, so initUi runs only once.
        findViewById<AppCompatImageView>(R.id.gradient_view).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    if (findViewById<AppCompatImageView>(R.id.gradient_view).width > 0) {
                        findViewById<AppCompatImageView>(R.id.gradient_view).viewTreeObserver.removeOnGlobalLayoutListener(this)
                        initUi()
                    }
                }
            }
        )

        findViewById<AppCompatImageView>(R.id.back_pallet_edit).setOnClickListener {
            palletClickListener?.onBackClick()
        }

        findViewById<AppCompatImageView>(R.id.save_pallet_edit).setOnClickListener {
            palletClickListener?.onCheckClick()
        }

        findViewById<AppCompatButton>(R.id.tv_save_color).setOnClickListener {
            palletClickListener?.onSaveColor(subColor)
        }
    }

    /**
     * Converts a touch in the square's coordinates into a pointer translation. Only one axis is
     * clamped per call, X overflow being checked first. With a 300px-wide square, maxX is 280, so
     * newX 290 becomes 260 while Y stays raw.
     */
    private fun moveCenterSubColorPointer(x: Float, y: Float) {
        val minX = findViewById<AppCompatImageView>(R.id.gradient_view).x / 2
        val minY = findViewById<AppCompatImageView>(R.id.gradient_view).y + subcolorBotPointerHalfSize
        val maxX = findViewById<AppCompatImageView>(R.id.gradient_view).width - GRADIENT_PADDING * 2f
        val maxY = minY + findViewById<AppCompatImageView>(R.id.gradient_view).height - GRADIENT_PADDING
        val newX = x - subcolorBotPointerHalfSize + minX
        val newY = y - subcolorPointerHeight + subcolorBotPointerHalfSize + subcolorPointerFreeAreaHeight + findViewById<AppCompatImageView>(R.id.gradient_view).y
        findViewById<FrameLayout>(R.id.color_pointer_view).run {
            MoveViewUtils.translate(
                this,
                when {
                    newX > maxX -> maxX - GRADIENT_PADDING * 2
                    newY > maxY -> newX
                    newX < minX -> minX
                    else -> newX
                },
                when {
                    newX > maxX -> newY
                    newY > maxY -> maxY - GRADIENT_PADDING * 2
                    else -> newY
                },
            )
        }
    }

    /**
     * Adds the drag delta to the pointer's current translation. The move is applied only if the
     * predicted sampling centre stays inside the square; otherwise the event is dropped and the
     * pointer stays put.
     */
    private fun changeSubColorPointerViewPosition(event: MotionEvent) {
        val offsetX = event.x - startX
        val offsetY = event.y - startY
        var x = offsetX + findViewById<FrameLayout>(R.id.color_pointer_view).translationX
        var y = offsetY + findViewById<FrameLayout>(R.id.color_pointer_view).translationY
        if (pointerIsInsideGradient(x, y)) {
            findViewById<FrameLayout>(R.id.color_pointer_view).run {
                MoveViewUtils.translate(this, x, y)
                updateSubColor()
            }
        }
    }

    /**
     * The eight comparisons reduce to strict checks: left < x < right and top < y < bottom of the
     * square's bounds in the parent.
     */
    private fun pointerIsInsideGradient(newX: Float, newY: Float): Boolean {
        val subColorCenterPoint = getFutureSubColorCenterPoint(newX, newY)
        val topLeftPoint = PointF(findViewById<AppCompatImageView>(R.id.gradient_view).x, findViewById<AppCompatImageView>(R.id.gradient_view).y)
        val topRightPoint = PointF(
            findViewById<AppCompatImageView>(R.id.gradient_view).x + findViewById<AppCompatImageView>(R.id.gradient_view).width,
            findViewById<AppCompatImageView>(R.id.gradient_view).y
        )
        val bottomLeftPoint = PointF(
            findViewById<AppCompatImageView>(R.id.gradient_view).x,
            findViewById<AppCompatImageView>(R.id.gradient_view).y + findViewById<AppCompatImageView>(R.id.gradient_view).height
        )
        val bottomRightPoint = PointF(
            findViewById<AppCompatImageView>(R.id.gradient_view).x + findViewById<AppCompatImageView>(R.id.gradient_view).width,
            findViewById<AppCompatImageView>(R.id.gradient_view).y + findViewById<AppCompatImageView>(R.id.gradient_view).height
        )
        return subColorCenterPoint.x > topLeftPoint.x && subColorCenterPoint.y > topLeftPoint.y &&
                subColorCenterPoint.x > bottomLeftPoint.x && subColorCenterPoint.y < bottomLeftPoint.y &&
                subColorCenterPoint.x < topRightPoint.x && subColorCenterPoint.y > topRightPoint.y &&
                subColorCenterPoint.x < bottomRightPoint.x && subColorCenterPoint.y < bottomRightPoint.y
    }

    /**
     * Clamps the sampling centre to [0, width - 10] and [0, height - 10] before reading the pixel,
     * e.g. (-5, 250) on a 200x200 bitmap reads (0, 190). Does nothing while no snapshot exists.
     */
    private fun updateSubColor() = progressRadialGradient?.let { bitmap ->
        val centerPoint = getSubColorBotCircleCenterPoint()
        val x =
            max(0f, min((bitmap.width - GRADIENT_PADDING).toFloat(), centerPoint.x)).toInt()
        val y =
            max(0f, min((bitmap.height - GRADIENT_PADDING).toFloat(), centerPoint.y)).toInt()
        val pixel = bitmap.getPixel(x, y)
        subColor = pixel
    }

    /**
     * Centre of the pointer's bottom circle in the square's local coordinates: pointer left plus
     * half its width, and pointer bottom minus half the circle and the free area, both offset by
     * the square's position.
     */
    private fun getSubColorBotCircleCenterPoint(): PointF {
        val x = findViewById<FrameLayout>(R.id.color_pointer_view).x + subcolorPointerHalfWidth - findViewById<AppCompatImageView>(R.id.gradient_view).x
        val y =
            findViewById<FrameLayout>(R.id.color_pointer_view).y + subcolorPointerHeight - subcolorBotPointerHalfSize - findViewById<AppCompatImageView>(R.id.gradient_view).y - subcolorPointerFreeAreaHeight
        return PointF(x, y)
    }

    /**
     * Same centre as getSubColorBotCircleCenterPoint, but computed from a candidate translation
     * and kept in parent coordinates for the bounds check.
     */
    private fun getFutureSubColorCenterPoint(newX: Float, newY: Float): PointF {
        return PointF(
            newX + subcolorPointerHalfWidth,
            newY + subcolorPointerHeight - subcolorBotPointerHalfSize - subcolorPointerFreeAreaHeight
        )
    }

    private fun updateCurrentColor(x: Float, y: Float) {
        currentColor = getColorInLocate(x, y)
    }

    /**
     * Clamps x to [0, maxThumbX + thumbSize]; y is used unclamped. Returns startColor until the
     * bar has been snapshotted.
     */
    private fun getColorInLocate(x: Float, y: Float): Int {
        val posX = max(0f, min(maxThumbX + thumbSize, x))
        val posY = y
        return progressLineGradient?.getPixel(posX.toInt(), posY.toInt()) ?: startColor
    }

    /**
     * Offset is the touch minus the anchor plus the current translation, clamped to the thumb
     * range. The colour is read at the thumb's x plus a quarter thumb, at a height of a quarter
     * thumb plus its Y translation.
     */
    private fun calculateMovedHorizontalBarDistance(touchedX: Float) {
        val offset = touchedX - startX + findViewById<FrameLayout>(R.id.thumb_short_palette).translationX
        var x = getXWithMargins(offset)
        moveThumbHorizontally(x)
        updateCurrentColor(x + halfThumbSize, halfThumbSize + findViewById<FrameLayout>(R.id.thumb_short_palette).translationY)
    }

    /**
     * Clamps to [minThumbX, maxThumbX].
     */
    private fun getXWithMargins(x: Float): Float {
        return max(minThumbX, min(maxThumbX, x))
    }

    /**
     * Moves only horizontally, keeping the thumb's current Y translation.
     */
    private fun moveThumbHorizontally(x: Float) {
        val y = findViewById<FrameLayout>(R.id.thumb_short_palette).translationY
        findViewById<FrameLayout>(R.id.thumb_short_palette).also { MoveViewUtils.translate(it, x, y) }
    }
}
