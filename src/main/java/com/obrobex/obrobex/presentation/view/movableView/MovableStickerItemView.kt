/*
 * Shows one sticker or text title as a bitmap on a movable, scalable and rotatable layer, and lets
 * the user recolour it, change its opacity, pick colours from it or erase parts of it. Moving and
 * clicking go through a MultiTouchStickerListener on the image view, and the current EditMode
 * decides whether that listener or the eraser views get touches. Erasing uses two EraserView
 * instances: a visible one at on-screen size that takes the strokes, and a hidden full-size one
 * that replays them at a scale factor. saveEraserChanges copies the result back into the sticker's
 * bitmap and mask. Most setters also set isNewChangesExist so callers can tell that something was
 * edited.
 */
package com.obrobex.obrobex.presentation.view.movableView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.Fonts
import com.obrobex.obrobex.domain.controller.ErasedImageListener
import com.obrobex.obrobex.domain.controller.MemoryController
import com.obrobex.obrobex.domain.intefraces.IChangeViewListener
import com.obrobex.obrobex.presentation.model.CustomText
import com.obrobex.obrobex.presentation.view.bottomMenuView.DragRemoveViewListener
import com.obrobex.obrobex.presentation.view.eraserView.EraserView
import com.obrobex.obrobex.presentation.view.eraserView.IEraseEditListener
import com.obrobex.obrobex.util.AppUtils
import com.obrobex.obrobex.util.BitmapUtils
import com.obrobex.obrobex.util.ColorExtentions

import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.layout_movable_view.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Inflates layout_movable_view into itself and is its own CoroutineScope. Rendering text titles to
 * bitmaps runs on the main dispatcher under a Job that is tied to window attachment.
 */
class MovableStickerItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), CoroutineScope {
    private val job = Job()
    /**
     * Built with this view, so drag, scale and rotate gestures change this whole layer and not
     * only the inner image view.
     */
    private val multiTouchStickerListener = MultiTouchStickerListener(this)
    private val defaultTitlePixelSize = resources.getDimensionPixelSize(R.dimen.material_component_title_size)
    private var bitmap: Bitmap? = null
    private var maskBitmap: Bitmap? = null
    private var bitmapForRestore: Bitmap? = null
    private var bitmapForTakeColor: Bitmap? = null
    /**
     * A mutable working copy of bitmap that is used only while erasing. It is created in
     * setModeEraser and released in cleanEraserBitmap or recycleBitmaps.
     */
    private var bitmapWithEraser: Bitmap? = null
    private var enableChangeColor = false
    var colorId = NO_COLOR
        private set
    var isFullSizeEnable = false
        private set
    var isErasedView = false
        private set
    var isFont = false
        private set
    private var stickerSize = resources.getDimensionPixelSize(R.dimen.material_component_title_size)
    var isCurrentView = false
    var isNewChangesExist = false
    var isLocked = false
        private set
    var customText: CustomText? = null
        private set

    private var opacityLabel = OPACITY_DEFAULT

    private var editMode = EditMode.PREVIEW
    private var erasedImageListener: ErasedImageListener? = null
    private var eraserViewScale = 1f

    init {
        initView()
    }

    fun enableMoveTouchListener(isEnable: Boolean) {
        // emptyTouchListener returns false, so when moving is turned off the touches are not
        // consumed and pass on to other handlers.
        movable_imageview.setOnTouchListener(if (isEnable) multiTouchStickerListener else emptyTouchListener)
    }

    fun setErasedImageListener(erasedImageListener: ErasedImageListener) {
        this.erasedImageListener = erasedImageListener
    }

    fun setMovableViewClickListener(clickListener: MovableViewActionListener?) {
        multiTouchStickerListener.movableViewClickListener = clickListener
        // A double click is forwarded only for font titles, and only to the listener given in this
        // call.
        multiTouchStickerListener.addDetectClickListener(object :
            ClickGestureListener.IDoubleClickListener {
            override fun onDoubleClick() {
                if (isFont) clickListener?.onDoubleClick(this@MovableStickerItemView)
            }
        })
    }

    fun setChangePropertyListener(changeViewListener: IChangeViewListener) {
        multiTouchStickerListener.changeViewListener = changeViewListener
    }

    fun setRemoveViewData(preRemoveRect: Rect?, dragRemoveView: DragRemoveViewListener?) {
        multiTouchStickerListener.setRemoveViewData(preRemoveRect, dragRemoveView)
    }

    fun setEraserBrushSize(brushSize: Float) {
        erase_view.setBrushSize(brushSize)
        erase_full_size_view.setBrushSize(brushSize)
    }

    fun enableChangeColor(): Boolean {
        return enableChangeColor
    }

    private fun enableFullSize(isEnable: Boolean) {
        isFullSizeEnable = isEnable
        updateImageViewSize()
    }

    private fun updateImageViewSize() {
        // The same LayoutParams object is given to both the image view and the visible eraser
        // view, so the two stay the same size. In full-size mode that size is the screen size;
        // otherwise both sides are the title dimension.
        val params: LayoutParams = movable_imageview.layoutParams as LayoutParams
        params.width = if (isFullSizeEnable) AppUtils.getScreenWidth(context) else defaultTitlePixelSize
        params.height = if (isFullSizeEnable) AppUtils.getScreenHeight(context) else defaultTitlePixelSize
        movable_imageview.layoutParams = params
        erase_view.layoutParams = params
    }

    private fun updateBitmapForTakeColor() {
        // Skipped before the first layout, because a zero-sized view cannot be drawn into a
        // bitmap.
        if (movable_imageview.width > 0 && movable_imageview.height > 0) bitmapForTakeColor = getBitmapTitleImage()
    }

    fun setTitleBitmap(
        bitmap: Bitmap?, isFont: Boolean, enableChangeColor: Boolean, enableFullSize: Boolean
    ) {
        this.isFont = isFont
        this.bitmap = bitmap
        // The pixel-test bitmap starts as a copy scaled to stickerSize. saveTitleChanges later
        // replaces it with a snapshot of the drawn view.
        bitmapForTakeColor = bitmap?.let { BitmapUtils.scaleBitmapToHeight(it, stickerSize) }
        this.enableChangeColor = enableChangeColor
        // Holds the same reference as bitmap, so restore strokes go back to the bitmap as it was
        // loaded. Later erase saves change bitmap but not this field.
        this.bitmapForRestore = bitmap

        changeImageFilter()
        // Sizing runs before the bitmap is set and before the pivot is scheduled, so the pivot is
        // worked out from the new layout size.
        enableFullSize(enableFullSize)
        movable_imageview.setImageBitmap(bitmap)
        maskBitmap = null
        setModePreview()
        isNewChangesExist = true
        erase_view.setErasedImageListener(erasedListener)

        // The pivot can only be set after the next layout pass has given the image view its new
        // width and height.
        setPivotPoint()
    }

    private fun changeImageFilter() {
        if (!enableChangeColor) {
            movable_imageview.clearColorFilter()
        }
    }

    fun setLockLayout(isLocked: Boolean) {
        this.isLocked = isLocked
        // Passing !isLocked means locking always turns translation off, and enableTranslateView
        // also checks isLocked on later calls.
        enableTranslateView(!this.isLocked)
    }

    /**
     * Frees only the derived bitmaps. bitmap and bitmapForRestore are left alone.
     */
    fun recycleBitmaps() {
        bitmapForTakeColor?.recycle()
        bitmapForTakeColor = null
        bitmapWithEraser?.recycle()
        bitmapWithEraser = null
        maskBitmap?.recycle()
        maskBitmap = null
    }

    fun saveTitleChanges() {
        updateBitmapForTakeColor()
        isNewChangesExist = true
    }

    fun initCustomText(font: Fonts?, typeface: Typeface?) {
        // Creates the text model only once. Later calls with another font or typeface do not
        // replace it.
        if (customText?.textView == null) {
            customText = CustomText(
                font, typeface, rendering_textview as AppCompatTextView, Gravity.CENTER, false
            )
        }
    }

    fun setOpacityLabel(alpha: Int) {
        opacityLabel = alpha
        (movable_imageview as AppCompatImageView).imageAlpha = alpha
    }

    fun saveOpacity() {
        isNewChangesExist = true
    }

    fun saveColorId() {
        isNewChangesExist = true
    }

    fun setColorId(colorId: Int) {
        // Zero is ignored and the previous colour is kept.
        if (colorId != 0) {
            this.colorId = colorId
            applyColor(colorId)
        }
    }

    private fun applyColor(colorId: Int) {
        // A negative value is used directly as an ARGB colour int, because opaque colours are
        // negative ints. A positive value is read as a colour resource id.
        val savedColor: Int = if (colorId < 0) {
            colorId
        } else ContextCompat.getColor(context, colorId)

        with(ColorExtentions) { (movable_imageview as ImageView).applyColor(savedColor) }
    }

    fun getScale(): Float {
        return scaleX
    }

    fun getRotate(): Float {
        return rotation
    }

    fun getErasedPrepareImage(): Bitmap? {
        // While erasing, returns the bitmap from the hidden full-size view. Otherwise it returns
        // the stored sticker bitmap.
        return if (isEraseMode()) erase_full_size_view.getErasedBitmap() else bitmap
    }

    fun getOpacity(): Int {
        return opacityLabel
    }

    fun getEraserView(): EraserView {
        return erase_view
    }

    fun setEraserTouchListener(listener: OnTouchListener?) {
        erase_view.setOnTouchListener(listener)
    }

    fun setModePreview() {
        editMode = EditMode.PREVIEW
        enableMoveTouchListener(true)
        enableTranslateView(true)
    }

    fun setColorMode() {
        if (editMode != EditMode.COLOR) editMode = EditMode.COLOR
    }

    fun setPipetMode(isModeOn: Boolean) {
        // Turning it off does not change editMode back. It only turns move and translate on again.
        if (isModeOn) editMode = EditMode.PIPET
        enableMoveTouchListener(!isModeOn)
        enableTranslateView(!isModeOn)
    }

    fun setModeBrush(isRestoreMode: Boolean) {
        editMode = EditMode.ERASER
        // Both eraser views get the same action code, whichever way the flag is set.
        erase_view.setActionMode(if (isRestoreMode) 3 else 4)
        erase_full_size_view.setActionMode(if (!isRestoreMode) 4 else 3)
    }

    fun setMaskVisibility(isVisible: Boolean) {
        erase_view.setMaskVisibility(isVisible)
    }

    fun getTitleImageWidth(): Int {
        return movable_imageview.width
    }

    fun getTitleImageHeight(): Int {
        return movable_imageview.height
    }

    fun getTitleImageView(): ImageView {
        return movable_imageview
    }

    fun isEraseMode(): Boolean {
        return editMode == EditMode.ERASER
    }

    fun isPipetMode(): Boolean {
        return editMode == EditMode.PIPET
    }

    private fun enableTranslateView(enableTranslate: Boolean) {
        // Locking overrides any request to allow translation.
        multiTouchStickerListener.enableTranslate = !isLocked && enableTranslate
    }

    fun setModeEraser(withMask: Boolean, memoryController: MemoryController?): Boolean {
        // If bitmap is null the copy is null, and the method returns false without changing the
        // mode.
        bitmapWithEraser = bitmap?.copy(Bitmap.Config.ARGB_8888, true)

        var result = false
        var sourceWidth = bitmap?.width?.toFloat() ?: 0f
        var sourceHeight = bitmap?.height?.toFloat() ?: 0f

        if (bitmapWithEraser != null) {
            result = true

            // Tall images are downscaled for erasing, but only when there is enough memory
            if (sourceHeight > MAX_ERASER_HEIGHT) {
                // A null controller counts as not enough memory. The method then fails and the
                // image is not downscaled.
                if (memoryController?.isEnoughMemory() == true) {
                    // Example: a 1000×4096 source gives a scale of 2048/4096 = 0.5 and a target
                    // width of 500. This value only sets the downscale, because it is replaced
                    // further down before the full-size view is set up.
                    eraserViewScale = MAX_ERASER_HEIGHT / sourceHeight
                    val scaledBitmap = BitmapUtils.scaleBitmapToSize(
                        bitmapWithEraser!!, (sourceWidth * eraserViewScale).toInt()
                    )
                    sourceWidth = scaledBitmap.width.toFloat()
                    sourceHeight = scaledBitmap.height.toFloat()
                    bitmapWithEraser = scaledBitmap
                } else result = false
            }
            // Each step runs only if the previous one worked. The visible view must be set up
            // first, because the stroke mapping scale is read from its scaled image size.
            if (result) result = configVisibleEraserView()
            if (result) {
                erase_view.setFullEraseOnTouchListener(eraseEditListener)
                setMaskVisibility(withMask)
                // The ratio from visible-view coordinates to working-bitmap coordinates. For
                // example, with a tall 500×2048 bitmap shown 250 wide, the ratio is 500/250 = 2,
                // so a touch at x=100 is replayed at x=200.
                eraserViewScale = getEraserViewScale(
                    erase_view.getImageScaledWidth().toFloat(), erase_view.getImageScaledHeight().toFloat(), sourceWidth, sourceHeight
                )

                result = configFullSizeEraserView()
            }
            if (result) {
                editMode = EditMode.ERASER
                erase_view.visibility = View.VISIBLE
                // The mode switch and the swap of visible views happen only after both eraser
                // views are set up, so a failure leaves the sticker in its previous state.
                movable_imageview.visibility = View.GONE
                enableMoveTouchListener(false)
            }
        }

        return result
    }

    private fun configVisibleEraserView(): Boolean {
        erase_full_size_view.setActionMode(4)

        return setEraserConfig(erase_view, getTitleImageWidth(), getTitleImageHeight(), 1f, true)
    }

    private fun configFullSizeEraserView(): Boolean {
        if (bitmapWithEraser != null) {
            val eraserBitmap = bitmapWithEraser!!
            // The hidden view always has its mask hidden. The visible view shows the mask or not
            // according to withMask.
            erase_full_size_view.setFullEraseBitmap()
            erase_full_size_view.setMaskVisibility(false)
            erase_full_size_view.setActionMode(4)

            return setEraserConfig(
                erase_full_size_view, eraserBitmap.width, eraserBitmap.height, eraserViewScale, false
            )
        } else return false

    }

    private fun setEraserConfig(
        eraserView: EraserView, sourceWidth: Int, sourceHeight: Int, scale: Float, isVisible: Boolean
    ): Boolean {
        var result = false
        if (bitmapWithEraser != null) {
            isNewChangesExist = true
            // The larger side of the source is passed where the brush size is expected.
            val scaledBrushSize = Math.max(sourceWidth, sourceHeight)
            eraserView.setFullSizeImage(isFullSizeEnable)
            // Converts the 0–255 opacity to a view alpha. For example, 128 gives about 0.5.
            eraserView.alpha = getViewOpacity(opacityLabel)
            val isEraser = eraserView.setEraseBitmap(
                bitmapWithEraser!!, bitmapForRestore, scaledBrushSize, scale, colorId, isVisible
            )

            if (isEraser) {
                // The mask is set only if the erase bitmap was accepted. The result of the mask
                // call decides whether setup worked.
                result = eraserView.setMaskBitmap(maskBitmap, scaledBrushSize, scale, isVisible)
            }
        }

        return result
    }

    private fun initView() {
        inflate(context, R.layout.layout_movable_view, this)
    }

    private fun cleanEraserBitmap() {
        bitmapWithEraser?.recycle()
        bitmapWithEraser = null
        // Shows the normal image view again. editMode is not changed here.
        movable_imageview.visibility = View.VISIBLE
        erase_view.closeErasedImageView()
    }

    fun saveEraserChanges(): Boolean {
        // Returns true on both paths. If the full-size view has no bitmap to give, any edits are
        // dropped and the current bitmap is shown again.
        return if (erase_full_size_view.enableGetBitmap()) {
            val erasedBitmap = erase_full_size_view.getErasedBitmap()
            val maskBitmap = erase_full_size_view.getMaskBitmap()
            erase_full_size_view.cleanBitmaps()

            // Immutable copies are kept and the eraser's own bitmaps are recycled, so the sticker
            // owns its bitmap and mask from here on.
            bitmap = erasedBitmap?.copy(Bitmap.Config.ARGB_8888, false)
            erasedBitmap?.recycle()

            this.maskBitmap = maskBitmap?.copy(Bitmap.Config.ARGB_8888, false)
            maskBitmap?.recycle()
            movable_imageview.setImageBitmap(bitmap)
            saveTitleChanges()
            isNewChangesExist = true
            cleanEraserBitmap()
            true
        } else {
            movable_imageview.setImageBitmap(bitmap)
            cleanEraserBitmap()
            true
        }
    }

    fun getBitmapFromFontView(onResult: (Bitmap?) -> Unit) {
        // Runs on the main dispatcher under job. Once the view is detached the job's running
        // coroutines are cancelled, so a pending onResult is skipped.
        this@MovableStickerItemView.launch {
            // The child reads customText when it runs, so a null model gives a null result.
            val deferred = async { customText?.bitmapCustomText }
            val result = deferred.await()

            onResult(result)
        }
    }

    fun isContentExist(event: MotionEvent): Boolean {
        // The pixel-test bitmap is built on first use. The touch point is checked against it in
        // view coordinates, so touches on transparent pixels can be told apart from touches on
        // content.
        if (bitmapForTakeColor == null) updateBitmapForTakeColor()
        return BitmapUtils.isPixelsNotTransparent(bitmapForTakeColor, event.x, event.y)
    }

    private fun setPivotPoint() {
        val viewTreeObserver = movable_imageview.viewTreeObserver
        viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so the pivot is set once per setPivotPoint
                // call and not on every later layout.
                movable_imageview.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                configCenterPivot()
            }
        })
    }

    fun configCenterPivot() {
        // Centres scaling and rotation on the image. For example, a 300×200 image gives a pivot of
        // (150, 100).
        pivotX = movable_imageview.width / 2f
        pivotY = movable_imageview.height / 2f
    }

    fun getBitmapTitleImage(): Bitmap {
        return BitmapUtils.getBitmapFromView(movable_imageview as View)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // cancelChildren stops running coroutines but leaves job active, so launches after the
        // view is attached again still run.
        job.cancelChildren()
    }

    private val erasedListener = object : ErasedImageListener {
        override fun isImageErased(isErased: Boolean) {
            // Keeps the latest erase state and then passes it to the external listener, if one is
            // set.
            isErasedView = isErased
            erasedImageListener?.isImageErased(this@MovableStickerItemView.isErasedView)
        }
    }

    enum class EditMode {
        PREVIEW, ERASER, COLOR, PIPET
    }

    interface MovableViewActionListener {
        fun onSelectCurrentViewClick(view: MovableStickerItemView)
        fun onStopDragCurrentView(view: MovableStickerItemView)
        fun onDragCurrentView(view: MovableStickerItemView)
        fun onDoubleClick(view: MovableStickerItemView)
    }

    private val eraseEditListener: IEraseEditListener = object : IEraseEditListener {
        override fun startDrawMask(startX: Float, startY: Float) {
            // Strokes from the visible view are multiplied by eraserViewScale so they land at the
            // matching point on the larger working bitmap.
            erase_full_size_view.startBottomErase(startX * eraserViewScale, startY * eraserViewScale)
        }

        override fun moveDrawMask(startX: Float, startY: Float) {
            erase_full_size_view.moveBottomErase(startX * eraserViewScale, startY * eraserViewScale)
        }

        override fun endDrawMask(startX: Float, startY: Float) {
            erase_full_size_view.stopBottomErase()
        }

        override fun drawLastLine() {
            erase_full_size_view.drawLastLine()
        }
    }

    private val emptyTouchListener = OnTouchListener { _, _ -> false }

    companion object {
        const val NO_COLOR = -1
        const val ROTATE_DEFAULT = 0
        const val SCALE_DEFAULT = 1
        const val OPACITY_DEFAULT = 255
        /**
         * The height above which the working eraser bitmap is downscaled, if there is enough
         * memory.
         */
        private const val MAX_ERASER_HEIGHT = 2048f
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private fun getEraserViewScale(
        scaledWidth: Float, scaledHeight: Float, originWidth: Float, originHeight: Float
    ): Float {
        // Compares the shorter side of the source: a tall image uses the width ratio and anything
        // else uses the height ratio. For example, 2048×1024 shown 512 high gives 1024/512 = 2.
        return if (originHeight > originWidth) originWidth / scaledWidth else originHeight / scaledHeight
    }

    private fun getViewOpacity(imageOpacity: Int): Float {
        return imageOpacity.toFloat() / OPACITY_DEFAULT
    }
}
