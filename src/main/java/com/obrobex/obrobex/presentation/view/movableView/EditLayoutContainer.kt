/*
 * Hosts a stack of movable sticker and title views on an art board inside an inflated layout, and
 * keeps a list of views and the container's child order aligned through integer tags. A loaded
 * background photo becomes a full-size view, and its non-transparent height then sizes the
 * container, the background and the movable layer. Most editing calls act only on the current
 * child chosen by the base class's currentViewIndex, and do nothing when there is none. Erasing
 * swaps the children's move touch handling for a zoom-aware eraser listener, which
 * saveEraserChanges later removes. Coroutines run on the main dispatcher under a job that is
 * cancelled on detach.
 */
package com.obrobex.obrobex.presentation.view.movableView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import butterknife.ButterKnife

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.Fonts
import com.obrobex.obrobex.domain.controller.ErasedImageListener
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.domain.intefraces.IChangeViewListener
import com.obrobex.obrobex.domain.intefraces.IGetBitmapListener
import com.obrobex.obrobex.presentation.model.CustomText
import com.obrobex.obrobex.presentation.view.bottomMenuView.DragRemoveViewListener
import com.obrobex.obrobex.util.AppUtils
import com.obrobex.obrobex.util.BitmapUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import java.util.Collections

import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.layout_edit_photo.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class EditLayoutContainer(context: Context, attrs: AttributeSet?) :
    BaseEditContainer<MovableStickerItemView>(context, attrs), CoroutineScope {

    /**
     * Computed once from the base class's screen size at construction; used with half the title
     * size to centre new stickers.
     */
    private val centerX = screenWidth / 2

    private val centerY = screenHeight / 2

    private var detectClickTypeCallback: MovableStickerItemView.MovableViewActionListener? = null

    private var changeViewListener: IChangeViewListener? = null

    private var erasedImageListener: ErasedImageListener? = null

    /**
     * Passed to each view as it is created, so setRemoveLayoutData only reaches stickers created
     * after it is called; the same holds for the click, change and erase listeners below.
     */
    private var preRemoveRect: Rect? = null

    private var dragRemoveViewListener: DragRemoveViewListener? = null

    private var fileStoreController: FileStoreController? = null

    private var zoomEraserListener: ZoomErazerListener? = null

    private var zoomTouchListener: ZoomTouchListener? = null

    private var initBitmapHeight = 0

    private var initBitmapWidth = 0

    /**
     * Starts at the eraser stroke dimension from initLayout and is pushed to every child by
     * setEraserBrushSize.
     */
    private var brushSize = 0f

    /**
     * While true, the next font goes into a new view instead of replacing the current title;
     * addBackgroundImage sets it and addMovableView clears it.
     */
    private var enableAddNewTitle = false

    /**
     * Top-left of the eraser view, captured after layout and handed to the eraser listener so that
     * touch points can be offset.
     */
    private var topStart: PointF? = null

    /**
     * Half the title dimension, subtracted from a target point so that the sticker's centre, not
     * its corner, lands there.
     */
    private fun getHalfMovableImageSize() =
        resources.getDimensionPixelSize(R.dimen.material_component_title_size).toFloat() / 2

    private var job = Job()

    /**
     * Main dispatcher plus the job cancelled in onDetachedFromWindow, so launched work stops with
     * the view.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * True when there is no current view, when it is unlocked, or when add-new mode is on.
     */
    fun enableToReplaceFont(): Boolean {
        val currentView = currentViewChild
        return currentView == null || !currentView.isLocked || enableAddNewTitle
    }

    fun configBackgroundViewPivot() {
        currentViewChild?.takeIf { it.isFullSizeEnable }?.configCenterPivot()
    }

    val resultTitleImage: Bitmap?
        get() = getBitmapResultImage(edit_movable_views_container)

    fun setDefaultArtBoardSize(){
        setArtBoardSize(1)
    }

    fun setArtBoardSize(currentSize: Int) {
        currentArtBoardSize = currentSize
        updateUISize(currentSize)
    }

    override fun needToSaveChanges() =
        currentViewChild?.let { !it.isFullSizeEnable && it.isNewChangesExist } ?: false

    override fun setBackColor(colorId: Int, isTempColor: Boolean) {
        edit_movable_views_container.setBackgroundColor(colorId)
    }

    /**
     * The old height minus the new one is split in half so children keep their place relative to
     * the board's centre; for example 1080 to 810 gives a deltaY of 270, and every child moves up
     * by 135.
     */
    private fun updateUISize(currentSize: Int) {
        // A zero height means no background has set it yet, so a square board of screen width is
        // assumed.
        if (artBoardHeight == 0) {
            artBoardHeight = screenWidth
        }
        val newArtBoardHeight = calculateArtBoardHeight(currentSize)
        currentArtBoardSize = currentSize
        val deltaY = artBoardHeight - newArtBoardHeight
        artBoardHeight = newArtBoardHeight
        setContainerSize(screenWidth, artBoardHeight)
        setMovableContainerSize(screenWidth, artBoardHeight)
        updateChildViewPositions(deltaY / 2)
    }

    private fun updateChildViewPositions(deltaY: Int){
        viewList.forEach {
            MoveViewUtils.translate(it, it.x, it.y - deltaY)
        }
    }

    /**
     * Glide delivers the bitmap; the view gets a copy scaled to the default width, while
     * configRootView gets the full resource so its height-to-width ratio stays exact.
     */
    fun addBackgroundImage(uriBitmap: Uri?, getBitmapListener: IGetBitmapListener) {
        fileStoreController?.loadPhotoAsBitmap(uriBitmap, object : CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                if (memoryController.isEnoughMemory()) {
                    val scaledDownBitmap = BitmapUtils.scaleBitmapToSize(resource, BitmapUtils.DEFAULT_IMAGE_WIDTH)
                    addViewToStack(
                        createMovableImageView(
                            scaledDownBitmap,
                            false,
                            enableChangeColor = false,
                            enableFullSize = true
                        )
                    )
                    configRootView(resource, getBitmapListener)
                    // Set after the background is added so that the next font goes into a new view
                    // rather than the background.
                    enableAddNewTitle = true
                } else {
                    notifyLowMemory()
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * A font bitmap replaces the title of the given view or the current one, and creates a view
     * only when neither exists; a view with a null tag is not in the stack yet, so it is added
     * first. A non-font bitmap always adds a view, either the given one or a new one.
     */
    fun addMovableView(
        tempImageView: MovableStickerItemView?,
        bitmap: Bitmap?,
        isFont: Boolean,
        enableChangeColor: Boolean
    ) {
        if (memoryController.isEnoughMemory()) {
            if (isFont) {
                val currentTipTouchImageView = tempImageView ?: currentViewChild
                if (currentTipTouchImageView == null) {
                    addViewToStack(createMovableImageView(bitmap, true, enableChangeColor, false))
                } else {
                    if (currentTipTouchImageView.tag == null) {
                        addViewToStack(currentTipTouchImageView)
                    }
                    currentTipTouchImageView.setTitleBitmap(bitmap, true, enableChangeColor, false)
                }
            } else {
                addViewToStack(
                    tempImageView ?: createMovableImageView(
                        bitmap,
                        false,
                        enableChangeColor,
                        false
                    )
                )
            }
            // Any added or changed view counts as not erased, and add-new mode ends, so later
            // fonts go back to replacing the title.
            erasedImageListener?.isImageErased(false)
            resetAddNewFontMode()

        } else {
            notifyLowMemory()
        }
    }

    private fun resetAddNewFontMode(){
        if (enableAddNewTitle) {
            enableAddNewTitle = false
        }
    }

    /**
     * The tag is the child count before adding, which is the index the view takes once appended,
     * and it is also the index used by setCurrentView.
     */
    private fun addViewToStack(imageView: MovableStickerItemView) {
        if (memoryController.isEnoughMemory()) {
            val size = edit_movable_views_container.childCount
            imageView.tag = size
            if (edit_movable_views_container.indexOfChild(imageView) == -1) {
                edit_movable_views_container.addView(imageView)
                viewList.add(imageView)
            }
            setCurrentView(size)

            translateStickerViewToCenter(imageView)
        } else {
            notifyLowMemory()
        }
    }

    /**
     * Subtracting this container's own y turns the screen-centre point into container coordinates;
     * full-size backgrounds keep their position.
     */
    private fun translateStickerViewToCenter(imageView: MovableStickerItemView) {
        if (!imageView.isFullSizeEnable) {
            MoveViewUtils.translate(
                imageView,
                centerX - getHalfMovableImageSize(),
                centerY - getHalfMovableImageSize() - y
            )
        }
    }

    private fun initLayout() {
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_edit_photo, this, true)
        ButterKnife.bind(this, view)
        zoomTouchListener = ZoomTouchListener(this)
        fileStoreController = FileStoreController(context)
        brushSize = resources.getDimensionPixelSize(R.dimen.eraser_stroke_width).toFloat()
    }

    /**
     * Locals shadow the base screen size. The ratio records the photo's shape, for example 1200 by
     * 800 gives 1.5. The sizing waits APPEAR_IMAGE_DELAY in milliseconds before reading the
     * current child's bitmap, and the listener is called only after every size is set.
     */
    private fun configRootView(bitmap: Bitmap, getBitmapListener: IGetBitmapListener) {
        val screenWidth = AppUtils.getScreenWidth(context)
        val screenHeight = AppUtils.getScreenHeight(context)
        initBitmapHeight = bitmap.height
        initBitmapWidth = bitmap.width
        initArtboardSideCoef = initBitmapHeight.toFloat() / initBitmapWidth

        currentViewChild?.let { iv ->
            iv.postDelayed({
                artBoardHeight = getNonTransparentImageHeight(iv.getBitmapTitleImage())

                // an odd screen height shrinks only the outer container by one pixel
                setContainerSize(
                    screenWidth,
                    if (screenHeight % 2 == 1) artBoardHeight - 1 else artBoardHeight
                )
                setBgImageSize(screenWidth, artBoardHeight)
                setBgSize(screenWidth, artBoardHeight)
                setMovableContainerSize(screenWidth, artBoardHeight)

                initStartPipetCoordinates()
                getBitmapListener.onGetBitmap(bitmap)
            }, APPEAR_IMAGE_DELAY)
        }
    }

    /**
     * Walks the column at the screen's centre x from the top down to the screen height and counts
     * the rows whose alpha is nonzero; rows outside the image count as transparent. For example, a
     * fully opaque image 800 pixels tall on a 2000-pixel screen drops 1200 rows and returns 800.
     */
    private fun getNonTransparentImageHeight(image: Bitmap): Int {
        var len = AppUtils.getScreenHeight(context)
        val centerX = screenWidth / 2
        for (d in 0 until len) {
            var alpha = 0
            if (centerX < image.width && d < image.height) alpha =
                image.getPixel(centerX, d) and 0xff000000.toInt() shr 24
            if (alpha == 0) len--
        }
        return len
    }

    private fun setBgImageSize(width: Int, height: Int) =
        currentViewChild?.let {
            it.getTitleImageView()?.let { it1 -> MoveViewUtils.setViewLayoutParams(it1, width, height) }
            MoveViewUtils.setViewLayoutParams(it.getEraserView(), width, height)
        }

    private fun setBgSize(width: Int, height: Int) =
        currentViewChild?.let { MoveViewUtils.setViewLayoutParams(it, width, height) }

    /**
     * The pipette magnifier is sized with the movable layer so that its coordinates match the
     * stacked views.
     */
    private fun setMovableContainerSize(width: Int, height: Int) {
        MoveViewUtils.setViewLayoutParams(edit_movable_views_container, width, height)
        MoveViewUtils.setViewLayoutParams(magnifier_pipet_view, width, height)
    }

    private fun setContainerSize(width: Int, height: Int) {
        MoveViewUtils.setViewLayoutParams(this, width, height)
    }

    /**
     * Wires the remove area, click, change and erase listeners that are set at creation time; the
     * view is not added to the container here.
     */
    private fun createMovableImageView(
        bitmap: Bitmap?,
        isFont: Boolean,
        enableChangeColor: Boolean,
        enableFullSize: Boolean
    ): MovableStickerItemView {
        val imageView = MovableStickerItemView(context)
        imageView.setTitleBitmap(bitmap, isFont, enableChangeColor, enableFullSize)
        imageView.setRemoveViewData(preRemoveRect, dragRemoveViewListener)
        imageView.setMovableViewClickListener(detectClickTypeCallback)

        changeViewListener?.let {
            imageView.setChangePropertyListener(it)
        }

        erasedImageListener?.let {
            imageView.setErasedImageListener(it)
        }

        return imageView
    }

    /**
     * Exactly one entry is flagged as current when viewTag is in range; -1 clears every flag.
     */
    private fun setCurrentView(viewTag: Int) {
        currentViewIndex = viewTag
        viewList.indices.forEach {
            viewList[it].isCurrentView = currentViewIndex == it
        }
    }

    fun lockCurrentLayout(isLocked: Boolean) = currentViewChild?.setLockLayout(isLocked)

    fun getCurrentUserSticker(): Bitmap? = currentViewChild?.getErasedPrepareImage()

    fun getCurrentScale(): Float {
        return currentViewChild?.scaleX ?: 1f
    }

    val currentRotate: Float
        get() = currentViewChild?.getRotate() ?: 0f

    fun setChangesFlag(isNewChangesExist: Boolean) =
        currentViewChild?.let {
            it.isNewChangesExist = isNewChangesExist
        }

    fun setItemColorId(colorId: Int) = currentViewChild?.setColorId(colorId)

    override fun setModePreview() {
        super.setModePreview()
        if (currentViewChild?.isEraseMode() == true) {
            enableZoomMode(false)
            setPreviewModeInChildViews()
        }
        setPreviewModeInChildViews()
    }

    fun setPreviewModeInChildViews() {
        viewList.forEach { it.setModePreview() }
    }

    fun setColorModeInChildViews() {
        viewList.forEach { it.setColorMode() }
    }

    /**
     * Turning the mode on snapshots the movable layer for colour sampling. Turning it off frees
     * that snapshot and returns children to colour mode, but only when the current child is in
     * pipette mode. Every child and the base class get the new flag in both cases.
     */
    fun setPipetModeToChildItems(isModeOn: Boolean) {
        if (isModeOn) {
            initStartPipetCoordinates()
            bitmapForTakeColor = getBitmapForTakeColor(edit_movable_views_container)
        } else if (isPipetModeInChild()) {
            setColorModeInChildViews()
            bitmapForTakeColor?.recycle()
            bitmapForTakeColor = null
        }
        viewList.forEach { it.setPipetMode(isModeOn) }
        setPipetEnable(isModeOn)
    }

    private fun isPipetModeInChild(): Boolean {
        return currentViewChild?.isPipetMode() ?: false
    }

    /**
     * Returns true when there is no current view and false when memory is low or the child refuses
     * eraser mode. On success, child move handling is disabled and both the child and this
     * container route touches through one eraser listener.
     */
    fun setModeEraser(withMask: Boolean): Boolean {
        val currentView = currentViewChild ?: return true
        return if (memoryController.isEnoughMemory()) {
            if (currentView.setModeEraser(withMask, memoryController)) {
                removeListenersInChildViews()
                enableZoomMode(true)
                val currentScale = currentView.scaleX
                getMatrixWithScale(currentScale)?.let {
                    zoomEraserListener =
                        ZoomErazerListener(currentView, it, zoomTouchListener!!)
                    zoomEraserListener?.topStart = topStart
                    currentView.setEraserTouchListener(zoomEraserListener)
                    setOnTouchListener(zoomEraserListener)
                }
                // A measure pass and a one-shot layout listener capture the eraser view's position
                // after layout, which updates topStart for the listener.
                measure(measuredWidth, measuredHeight)
                getEraserViewCoordinates(currentView.getEraserView())
            } else {
                notifyLowMemory()
                return false
            }
            true
        } else {
            notifyLowMemory()
            false
        }
    }

    /**
     * Scales above 1 are inverted and others are kept, so 2 gives 0.5 and 0.5 stays 0.5; a matrix
     * is returned in every case.
     */
    private fun getMatrixWithScale(scale: Float): Matrix? {
        var currentScale = scale
        val matrix = Matrix()
        if (scale > 1) {
            currentScale = 1 / scale
        }
        matrix.setScale(currentScale, currentScale)
        return matrix
    }

    private fun removeListenersInChildViews() {
        viewList.forEach { it.enableMoveTouchListener(false) }
    }

    /**
     * The listener removes itself on the first layout so the position is read only once per eraser
     * session.
     */
    private fun getEraserViewCoordinates(view: View) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                topStart = PointF(view.x, view.y)
                zoomEraserListener?.topStart = topStart
            }
        }

        )
    }

    fun setModeBrush(isRestoreMode: Boolean) {
        currentViewChild?.setModeBrush(isRestoreMode)
    }

    fun saveColorChanges() = currentViewChild?.saveColorId()

    fun saveOpacityChanges() = currentViewChild?.saveOpacity()

    fun setOpacityLabel(progress: Int) = currentViewChild?.setOpacityLabel(progress)

    fun setRotateValue(value: Int) =
        currentViewChild?.let {
            MoveViewUtils.rotate(it, value.toFloat())
        }

    fun setScaleValue(value: Float) =
        currentViewChild?.let {
            // Clamped to the range 0.2 to 7, so 10 becomes 7 and 0.1 becomes 0.2.
            MoveViewUtils.scale(it, Math.max(0.2f, Math.min(7.0f, value)))
        }

    fun getViewOpacity(): Int {
        // 255, the full-opacity value, is returned when nothing is selected.
        return currentViewChild?.getOpacity() ?: 255
    }

    fun getViewColor(): Int {
        return currentViewChild?.colorId ?: -1
    }

    fun getViewScale(): Float {
        return currentViewChild?.getScale() ?: 1f
    }

    fun getViewRotate(): Float {
        return currentViewChild?.getRotate() ?: 0f
    }

    fun setEraseViewListener(erasedImageListener: ErasedImageListener) {
        this.erasedImageListener = erasedImageListener
    }

    fun setDetectOnClickViewListener(detectClickTypeCallback: MovableStickerItemView.MovableViewActionListener) {
        this.detectClickTypeCallback = detectClickTypeCallback
    }

    fun setChangeViewListener(changeViewListener: IChangeViewListener) {
        this.changeViewListener = changeViewListener
    }

    /**
     * Reuses the current view only when it already holds a font and add-new mode is off; otherwise
     * a fresh font view is created. The rendered bitmap goes through addMovableView before
     * completeFun runs.
     */
    fun initCustomTextIfNotExist(font: Fonts?, typeface: Typeface?, completeFun: () -> Unit) {

        val currentView = currentViewChild
        val customText: MovableStickerItemView =
            if (currentView == null || enableAddNewTitle || !currentView.isFont) {
                createMovableImageView(null, true, true, false)
            } else {
                currentView
            }

        customText.initCustomText(font, typeface)
        customText.getBitmapFromFontView { bitmap ->
            addMovableView(customText, bitmap, true, true)
            completeFun()
        }
    }

    /**
     * Swaps the current view with the one above it in both the list and the container, then
     * renumbers the tags; for example, index 1 of 3 becomes 2. The view at the old index is moved
     * so that both orders stay the same.
     */
    fun bringChildUp(): Boolean {
        if (enableBringCurrentViewUp()) {
            val childUpIndex = currentViewIndex + 1
            Collections.swap(viewList, currentViewIndex, childUpIndex)
            val view =
                edit_movable_views_container.getChildAt(currentViewIndex) as MovableStickerItemView
            edit_movable_views_container.removeView(view)
            edit_movable_views_container.addView(view, childUpIndex)
            updateViewsTags()
            currentViewIndex = childUpIndex
            return true
        }
        return false
    }

    fun bringChildDown(): Boolean {
        if (enableBringCurrentViewDown()) {
            val childDownIndex = currentViewIndex - 1
            Collections.swap(viewList, currentViewIndex, childDownIndex)
            val view =
                edit_movable_views_container.getChildAt(currentViewIndex) as MovableStickerItemView
            edit_movable_views_container.removeView(view)
            edit_movable_views_container.addView(view, childDownIndex)
            updateViewsTags()
            currentViewIndex = childDownIndex
            return true
        }
        return false
    }

    /**
     * The topmost view, at index size minus 1, cannot move up, and index 0 cannot move down.
     */
    fun enableBringCurrentViewUp(): Boolean =
        viewList.isNotEmpty() && currentViewIndex < viewList.size - 1

    fun enableBringCurrentViewDown(): Boolean = viewList.isNotEmpty() && currentViewIndex > 0

    fun removeCurrentMovableView() =
        currentViewChild?.let {
            removeChildView(it.tag as Int)
        }

    /**
     * The position comes from the view's tag, which matches both the container and list index.
     * Afterwards the top view becomes current, or -1 when the list is empty, which isEmpty
     * reports.
     */
    private fun removeChildView(position: Int) {
        edit_movable_views_container.removeViewAt(position)
        viewList[position].recycleBitmaps()
        viewList.removeAt(position)
        currentViewIndex = viewList.size - 1

        updateViewsTags()
        setCurrentView(currentViewIndex)

        //update bitmap for take color
        if (bitmapForTakeColor != null) {
            bitmapForTakeColor = getBitmapForTakeColor(edit_movable_views_container)
        }
    }

    fun saveTitleChanges() =
        currentViewChild?.takeIf { memoryController.isEnoughMemory() }?.saveTitleChanges()

    val customText: CustomText?
        get() = currentViewChild?.customText

    /**
     * The text view and font are applied, then the bitmap is rendered in a coroutine and given to
     * addMovableView as a font for the current view, so the current title is replaced rather than
     * a new view added.
     */
    fun updateTextConfig(
        doubleTapTv: TextView?,
        font: Fonts?,
        fontGravity: Int,
        viewPosition: Point?
    ) {
        customText?.apply {
            setTextView(doubleTapTv, fontGravity)
            setFont(font)
            launch {
                val  asyncBitmap = async {
                    getBitmapCustomText()
                }
                addMovableView(
                    currentViewChild, asyncBitmap.await(), true, true
                )
            }
            viewPosition?.also {
                setViewPosition(it)
            }
        }
    }

    /**
     * Returns true when there is no current view or memory is low, in which case the eraser
     * listeners stay attached; zoom is reset and previews restored in every case.
     */
    fun saveEraserChanges(): Boolean {
        var result = true
        currentViewChild?.let {
            if (memoryController.isEnoughMemory()) {
                result = it.saveEraserChanges()
                it.setEraserTouchListener(null)
                setOnTouchListener(null)
            }
        }
        enableZoomMode(false)
        setPreviewModeInChildViews()
        return result
    }

    /**
     * Only disabling does anything: the zoom listener goes back to its default configuration.
     */
    fun enableZoomMode(isEnable: Boolean) {
        if (!isEnable) {
            zoomTouchListener?.setDefaultConfig()
        }
    }
    fun setShowMask(isEraserMaskVisible: Boolean) =
        currentViewChild?.setMaskVisibility(isEraserMaskVisible)

    fun setEnableAddNewFont(enable: Boolean) {
        enableAddNewTitle = enable
    }

    fun setDragEditContainerListener(dragListener: View.OnDragListener) {
        edit_movable_views_container.setOnDragListener(dragListener)
    }


    fun setViewPosition(viewPosition: Point) {
        currentViewChild?.let {
            MoveViewUtils.translate(
                it, viewPosition.x - getHalfMovableImageSize(),
                viewPosition.y - getHalfMovableImageSize()
            )
        }
    }

    /**
     * Tags outside the list are ignored, and so is a view that is already current.
     */
    fun setCurrentElementView(viewTag: Int) {
        if (viewTag < viewList.size) {
            if (!viewList[viewTag].isCurrentView) {
                setCurrentView(viewTag)
            }
        }
    }

    fun setEraserBrushSize(brushSize: Float) {
        this.brushSize = brushSize
        updateEraserSize()
    }

    private fun updateEraserSize() {
        viewList.forEach { it.setEraserBrushSize(brushSize) }
    }

    /**
     * Keeps each tag equal to the list index after reordering or removal, which
     * removeCurrentMovableView relies on.
     */
    private fun updateViewsTags() {
        for (i in viewList.indices) {
            viewList[i].tag = i
        }
    }

    fun setRemoveLayoutData(rect: Rect, iDragRemoveView: DragRemoveViewListener) {
        preRemoveRect = rect
        dragRemoveViewListener = iDragRemoveView
    }

    /**
     * The snapshot and child bitmaps are recycled, and the drag listener and views are detached,
     * so the stack is empty afterwards.
     */
    fun releaseData() {
        bitmapForTakeColor?.recycle()
        bitmapForTakeColor = null
        edit_movable_views_container.setOnDragListener(null)
        edit_movable_views_container.removeAllViews()
        viewList.forEach { it.recycleBitmaps() }
        viewList.clear()
    }

    /**
     * -1 is the index left by removing the last view.
     */
    val isEmpty: Boolean
        get() = currentViewIndex == -1

    /**
     * The snapshot exists only while pipette mode is on, and it is cleared when that mode ends or
     * data is released.
     */
    val isColorMode: Boolean
        get() = bitmapForTakeColor != null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job.cancel()
    }

    /**
     * Runs after every property initializer above, so inflation and the zoom listener exist before
     * any public call.
     */
    init {
        initLayout()
    }

    companion object {
        private const val APPEAR_IMAGE_DELAY: Long = 300
    }
}
