/*
 * A template subview that clips itself to a shape chosen by the placeholder type and shows a
 * gallery photo inside it. Until a photo is set, a dashed, numbered placeholder with a plus sign
 * fills the shape. The first onDraw builds the shape path and region, adds the border and image
 * views, and works out a bitmap size limit. setGalleryImage loads the photo with Glide, downscales
 * it to that limit and scales it to fill the shape. The photo touch listener handles gestures on
 * the image, and pipet mode swaps in listeners that consume nothing.
 */
package com.obrobex.obrobex.presentation.view.templateView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.ContentSubviews
import com.obrobex.obrobex.data.api.model.PlaceholderShape
import com.obrobex.obrobex.data.api.model.PlaceholderType
import com.obrobex.obrobex.presentation.view.movableView.MoveViewUtils
import com.obrobex.obrobex.util.AppUtils
import com.obrobex.obrobex.util.BitmapUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.math.max
import kotlin.math.min

class TemplatePlaceholderContentView(context: Context) : BaseSubviewTemplate(context) {

    private var actionClickListener: TemplateActionListener? = null

    /**
     * Guards the one-time child setup in onDrawShapeComplete and stays true from then on.
     */
    private var drawShapeComplete = false

    private var placeholderType: PlaceholderType? = null

    /**
     * Stays null until initShapePath runs with a known type. While it is null,
     * onInterceptTouchEvent intercepts every event.
     */
    private var shapeRegion: Region? = null

    private var userImageView = ImageView(context).apply {
        isVisible = false
        adjustViewBounds = true
    }

    /**
     * Replaced by getMaxSize on the first draw, so images loaded before then are limited to 2048.
     */
    private var maxBitmapSize = 2048

    private val shapePath = Path()

    /**
     * Returns false, so events pass through without being consumed.
     */
    private var emptyTouchListener = OnTouchListener { _, _ ->
        false
    }

    private val photoTouchListener = MultiTouchTemplatePhotoListener(userImageView)

    private var imageUri: Uri? = null

    private var borderView: PlaceholderBorder? = null

    /**
     * Serves as both dash and gap length, and as the phase of the border's dash effect.
     */
    private var dashLength = context.resources.getDimension(R.dimen.margin_14)

    /**
     * The border exists only when this constructor is used. With the primary constructor
     * borderView stays null.
     */
    constructor(context: Context, placeholderOrder: Int) : this(context) {
        borderView = PlaceholderBorder(placeholderOrder)
    }

    /**
     * valueOf throws IllegalArgumentException for a type name that is not a PlaceholderType
     * constant. A null type leaves placeholderType null.
     */
    override fun showContent(content: ContentSubviews) {
        placeholderType = content.context?.type?.let { PlaceholderType.valueOf(it) }
        invalidate()
    }

    /**
     * Rebuilds the path from the current width and height on every draw, so it follows size
     * changes. With a null type the method returns right after reset, leaving an empty path and
     * the previous region.
     */
    private fun initShapePath() {
        shapePath.reset()
        when (placeholderType?.getShape() ?: return) {
            PlaceholderShape.rect -> {
                shapePath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CCW)
            }

            PlaceholderShape.rounded_rect -> {
                shapePath.addRoundRect(
                    0f,
                    0f,
                    width.toFloat(),
                    height.toFloat(),
                    context.resources.getDimension(R.dimen.template_corner_radius),
                    context.resources.getDimension(R.dimen.template_corner_radius),
                    Path.Direction.CCW
                )
            }

            PlaceholderShape.oval -> {
                shapePath.addOval(
                    0f,
                    0f,
                    width.toFloat(),
                    height.toFloat(),
                    Path.Direction.CCW
                )
            }

            // The radii array holds x/y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners. Only the top two corners are rounded and the bottom stays
            // square.
            PlaceholderShape.arch -> {
                shapePath.addRoundRect(
                    0f, 0f, width.toFloat(), height.toFloat(),
                    floatArrayOf(
                        context.resources.getDimension(R.dimen.template_corner_radius),
                        context.resources.getDimension(R.dimen.template_corner_radius),
                        context.resources.getDimension(R.dimen.template_corner_radius),
                        context.resources.getDimension(R.dimen.template_corner_radius),
                        0f, 0f, 0f, 0f
                    ),
                    Path.Direction.CCW
                )
            }

            PlaceholderShape.rounded_corners_rect -> {
                shapePath.addRoundRect(
                    0f, 0f, width.toFloat(), height.toFloat(),
                    context.resources.getDimension(R.dimen.template_corner_16_radius),
                    context.resources.getDimension(R.dimen.template_corner_16_radius),
                    Path.Direction.CCW
                )
            }
        }
        // Region.setPath needs a clip region, so the path's own bounds are used. The result is the
        // shape's interior in whole pixels, with bounds truncated by toInt.
        val bounds = RectF()
        shapePath.computeBounds(bounds, true)
        shapeRegion = Region().apply {
            setPath(
                shapePath,
                Region(
                    bounds.left.toInt(),
                    bounds.top.toInt(),
                    bounds.right.toInt(),
                    bounds.bottom.toInt()
                )
            )
        }
    }

    /**
     * Returning true keeps touches outside the shape from reaching the children. For example, in
     * an oval placeholder, a touch at a corner of the view is outside the region and gets
     * intercepted. A null event or a missing region also yields true.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return event?.let { shapeRegion?.contains(event.x.toInt(), event.y.toInt())?.not() } ?: true
    }

    /**
     * onDrawShapeComplete is called even when the canvas is null.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            initShapePath()
            it.clipPath(shapePath)
        }
        onDrawShapeComplete()
    }

    /**
     * The border is added before the image view, so the photo is drawn above the placeholder
     * graphics.
     */
    private fun onDrawShapeComplete() {
        if (!drawShapeComplete) {
            addView(borderView)
            addView(userImageView, getWrapContentLayoutParam())
            childContentSetComplete()
            maxBitmapSize = getMaxSize()
            drawShapeComplete = true
        }
    }

    /**
     * Scales the 2048 limit by how much of the screen the content's longer side covers, then
     * allows 1.5x headroom for zoom. Worked example: content 540x300, horizontal, screen width
     * 1080 gives a multiplier of 50, then 1024, then 1536, and min(2048, 1536) is 1536. Content as
     * wide as the screen gives 3072, capped at 2048.
     */
    private fun getMaxSize(): Int {
        val width = content.width.toFloat()
        val height = content.height.toFloat()
        val screenHeight = AppUtils.getScreenHeight(context)
        val screenWidth = AppUtils.getScreenWidth(context)
        // Horizontal and unclassified content compare against the screen width; vertical content
        // compares against the screen height.
        val screenSide = if (content.isHorizontalView()) {
            screenWidth
        } else if (content.isVerticalView()) {
            screenHeight
        } else {
            screenWidth
        }
        val loaderSize = 2048
        val maxDimension = max(width, height)
        // Share of the screen taken by the content, in percent
        val multiplier = maxDimension * 100 / screenSide
        val approximateSize = ((loaderSize * multiplier / 100).toInt() * PHOTO_ZOOM_COEF).toInt()
        return min(loaderSize, approximateSize)
    }

    override fun recycleData() {
        setOnClickListener(null)
    }

    override fun applyContentColor(color: String) {
        // no-op
    }

    /**
     * When enabled, the image and border get listeners that consume nothing, so the photo gestures
     * and the empty-slot click are switched off.
     */
    override fun setPipetMode(isEnable: Boolean) {
        enableTouchListeners(isEnable)
    }

    fun makeBorderVisible(isVisible: Boolean) {
        borderView?.isVisible = isVisible
    }

    /**
     * Wires the photo gestures to the action listener and ends by installing the normal, non-pipet
     * listeners.
     */
    fun initListeners(actionClickListener: TemplateActionListener) {
        this.actionClickListener = actionClickListener
        photoTouchListener.addLongClickListener {
            actionClickListener.onLongClick(order, userImageView, false)
        }
        photoTouchListener.addSingleClickListener {
            actionClickListener.onContentClick(order, false)
        }
        enableTouchListeners(false)
    }

    /**
     * The border reports an empty-slot click only while no image URI is set, so a filled
     * placeholder ignores border clicks.
     */
    private fun enableTouchListeners(isPipetMode: Boolean) {
        userImageView.setOnTouchListener(if (isPipetMode) emptyTouchListener else photoTouchListener)
        if (isPipetMode) {
            borderView?.setOnClickListener(null)
            borderView?.setOnTouchListener { _, _ ->
                false
            }
        } else if (!isPipetMode) {
            borderView?.setOnTouchListener(null)
            borderView?.setOnClickListener {
                if (imageUri == null) {
                    actionClickListener?.onEmptyItemClick(order)
                }
            }
        }
    }

    fun setDragAndDropListener(listener: OnDragListener) {
        setOnDragListener(listener)
    }

    fun getCurrentUri() = imageUri

    fun containsPhoto(): Boolean = imageUri != null

    /**
     * Uri.EMPTY is ignored and null clears the photo. imageUri is assigned before loading starts
     * so that a late Glide result can be matched against it.
     */
    fun setGalleryImage(uri: Uri?) {
        if (uri == Uri.EMPTY) return
        imageUri = uri
        userImageView.setImageBitmap(null)
        if (uri != null) {
            Glide
                .with(userImageView)
                .asBitmap()
                .load(uri)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // If a different URI was set, or the image was removed, while this load
                        // was running, the stale bitmap is dropped.
                        if (imageUri != uri) return
                        val width = resource.width
                        val height = resource.height
                        // Only oversized images are scaled. Landscape images go through
                        // scaleBitmapToSize and the rest through scaleBitmapToHeight. For example,
                        // with a limit of 1536, a 4000x3000 image takes the first branch.
                        val bitmap: Bitmap = if (width > maxBitmapSize || height > maxBitmapSize) {
                            if (width > height) {
                                BitmapUtils.scaleBitmapToSize(resource, maxBitmapSize)
                            } else {
                                BitmapUtils.scaleBitmapToHeight(resource, maxBitmapSize)
                            }
                        } else resource

                        userImageView.setImageBitmap(bitmap)
                        // Notifies the content listener with the new URI so the preview can
                        // update.
                        changeContentListener?.onChangePreview(null, uri, order)
                        userImageView.isVisible = true
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
            // Once the base class reports the image size, the photo is scaled to fill, reset to
            // its start position and marked as unsaved.
            getUntransparentImageSize(userImageView, { imageWidth, imageHeight, _ ->
                fillPlaceholderSpace(imageWidth, imageHeight)
                applyStartImagePosition()
                isUnsavedChanges = true
            })
        } else {
            // Clearing the image notifies the listener with a null URI and hides the image view.
            changeContentListener?.onChangePreview(null, null, order)
            userImageView.setImageBitmap(null)
            userImageView.isVisible = false
        }
    }

    /**
     * setGalleryImage(null) does not touch the unsaved flag, so it is reset here afterwards.
     */
    fun removeImage() {
        setGalleryImage(null)
        isUnsavedChanges = false
    }

    private var zoomConst = 1f

    /**
     * Stores the ratio of the content's longer side to the image's shorter side.
     * applyStartImagePosition reuses it.
     */
    private fun fillPlaceholderSpace(imageWidth: Int, imageHeight: Int) {
        zoomConst = (max(content.height, content.width) / min(imageHeight, imageWidth)).toFloat()
        MoveViewUtils.scale(userImageView, zoomConst)
    }

    /**
     * Resets translation and rotation while reapplying the fill scale, so the photo starts centred
     * and unrotated.
     */
    private fun applyStartImagePosition() {
        MoveViewUtils.translate(userImageView, 0f, 0f)
        MoveViewUtils.scale(userImageView, zoomConst)
        MoveViewUtils.rotate(userImageView, 0f)
    }

    companion object {
        private const val PHOTO_ZOOM_COEF = 1.5f
    }

    /**
     * Fills the parent and reads the outer view's shapePath, so it matches the placeholder shape
     * only after the outer onDraw has built that path. makeBorderVisible shows and hides it.
     */
    inner class PlaceholderBorder(val number: Int) : FrameLayout(context) {

        private val dashPaint = Paint().apply {
            color = Color.parseColor("#A0A4A8")
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(R.dimen.margin_4)
            // Equal dash and gap lengths, with the phase also set to dashLength.
            pathEffect = DashPathEffect(
                floatArrayOf(dashLength, dashLength, dashLength, dashLength),
                dashLength
            )
        }

        private val textPaint = Paint().apply {
            this.isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.template_order_color)
            this.typeface = ResourcesCompat.getFont(context, R.font.sf_pro_bold)
            this.textSize = context.resources.getDimensionPixelSize(R.dimen.text_size_15).toFloat()
        }

        private val plusPaint = Paint().apply {
            this.isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.template_order_color)
            strokeWidth = resources.getDimension(R.dimen.margin_2)
        }

        init {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }

        /**
         * Clips to the shared shape before filling gray, so the fill and dashed outline follow the
         * shape. The number sits on a fixed baseline 55px from the top, centred horizontally. The
         * plus has arms reaching 25px each way from the view's centre.
         */
        override fun dispatchDraw(canvas: Canvas?) {
            super.dispatchDraw(canvas)
            canvas?.apply {
                clipPath(shapePath)
                drawColor(Color.parseColor("#D9DADB"))
            }
            canvas?.drawPath(shapePath, dashPaint)
            // Draw number
            canvas?.drawText(
                number.toString(), 0, number.toString().length,
                width / 2f - textPaint.measureText(number.toString()) / 2,
                55f,
                textPaint
            )
            // Draw plus
            canvas?.drawLine(
                width / 2f - 25f,
                height / 2f,
                width / 2f + 25f,
                height / 2f,
                plusPaint
            )
            canvas?.drawLine(
                width / 2f,
                height / 2f - 25f,
                width / 2f,
                height / 2f + 25f,
                plusPaint
            )
        }
    }
}
