/*
 * A two-layer eraser widget: a mask view stacked over a scratch view, inflated from a layout and
 * bound by ButterKnife. setEraseBitmap fits the image inside a square of ivSideSize while keeping
 * its aspect ratio, offsets this view, keeps a copy of the image and configures the bottom view.
 * setMaskBitmap must come after it, because it reads the orientation, scaleFactor and originBitmap
 * that setEraseBitmap stores. Strokes drawn on the bottom view come back through
 * eraseEditListener, which repeats them on the mask and passes them on to an optional outside
 * listener. setFullSizeImage must be called before setEraseBitmap to take effect.
 */
package com.obrobex.obrobex.presentation.view.eraserView

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.controller.ErasedImageListener
import com.obrobex.obrobex.domain.controller.MemoryController
import com.obrobex.obrobex.presentation.view.movableView.MoveViewUtils

class EraserView : FrameLayout {
    /**
     * Mutable ARGB_8888 copy of the erase bitmap, later handed to the mask's configBrushMode; it
     * stays null if the memory check in setEraseBitmap fails.
     */
    private var originBitmap: Bitmap? = null
    /**
     * Long side divided by short side, so it is at least 1 for a non-empty bitmap; setMaskBitmap
     * reuses it.
     */
    private var scaleFactor = 0f
    private var isVerticalOriented = false
    private var isFullSizeEnable = false

    /**
     * Optional second receiver that gets every stroke event after the local handling is done.
     */
    private var eraseFullSizeEditListener: IEraseEditListener? = null

    private val memoryController = MemoryController()
    private var erasedListener: ErasedImageListener? = null

    @BindView(R.id.mask_imageview)
    lateinit var topMaskImageView: MaskImageView

    @BindView(R.id.eraser_imageview)
    lateinit var bottomErasedImageView: ScratchImageView

    /**
     * Installed on the bottom view: start and move also draw on the mask so both layers match,
     * while end and last-line events are only forwarded.
     */
    private val eraseEditListener: IEraseEditListener = object : IEraseEditListener {
        override fun startDrawMask(x: Float, y: Float) {
            topMaskImageView.startErase(x, y)
            // Reported on every stroke start, not only the first one.
            erasedListener?.isImageErased(true)
            eraseFullSizeEditListener?.startDrawMask(x, y)
        }

        override fun moveDrawMask(x: Float, y: Float) {
            topMaskImageView.moveErase(x, y)
            eraseFullSizeEditListener?.moveDrawMask(x, y)
        }

        override fun endDrawMask(x: Float, y: Float) {
            eraseFullSizeEditListener?.endDrawMask(x, y)
        }

        override fun drawLastLine() {
            eraseFullSizeEditListener?.drawLastLine()
        }
    }

    constructor(context: Context) : super(context) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout()
    }

    /**
     * Every constructor calls this, so the lateinit views are bound before any other method uses
     * them.
     */
    private fun initLayout() {
        ButterKnife.bind(
            this,
            LayoutInflater.from(context).inflate(R.layout.layout_eraser_image, this, true)
        )
    }

    fun setEraseBitmap(
        bitmapWithEraser: Bitmap,
        bitmapForRestore: Bitmap?,
        ivSideSize: Int,
        fontScale: Float,
        colorId: Int,
        isVisibleImage: Boolean
    ): Boolean {
        val erasedBitmapWidth: Int
        val erasedBitmapHeight: Int
        // Example: a 400x800 bitmap with ivSideSize 600 is vertical, scaleFactor 2.0, giving
        // 300x600; a square bitmap takes the else branch with scale 1 and gives 600x600.
        if (bitmapWithEraser.height > bitmapWithEraser.width) {
            isVerticalOriented = true
            scaleFactor = bitmapWithEraser.height.toFloat() / bitmapWithEraser.width
            erasedBitmapWidth = Math.round(ivSideSize / scaleFactor)
            erasedBitmapHeight = ivSideSize
        } else {
            isVerticalOriented = false
            scaleFactor = bitmapWithEraser.width.toFloat() / bitmapWithEraser.height
            erasedBitmapWidth = ivSideSize
            erasedBitmapHeight = Math.round(ivSideSize / scaleFactor)
        }

        val moveViewX: Int
        val moveViewY: Int
        // Centres the image in the square: for 300x600 in 600 the offset is (150, 0); full-size
        // mode keeps it at the origin.
        if (!isFullSizeEnable) {
            moveViewX = (ivSideSize - erasedBitmapWidth) / 2
            moveViewY = (ivSideSize - erasedBitmapHeight) / 2
        } else {
            moveViewX = 0
            moveViewY = 0
        }
        MoveViewUtils.translate(this, moveViewX.toFloat(), moveViewY.toFloat())

        // If memory is short, nothing is copied or configured and the method returns false.
        var isAllGood = memoryController.isEnoughMemory()
        if (isAllGood) {
            originBitmap = bitmapWithEraser.copy(Bitmap.Config.ARGB_8888, true)
        }

        if (isAllGood) {
            isAllGood = bottomErasedImageView.configMode(
                bitmapWithEraser,
                erasedBitmapWidth,
                erasedBitmapHeight,
                fontScale,
                isVisibleImage,
                colorId,
                moveViewX,
                moveViewY
            )

            if (isAllGood) {
                bottomErasedImageView.setEraserEditPathListener(eraseEditListener)

                // Reset so that a null bitmapForRestore makes the whole setup fail even after
                // configMode succeeded.
                isAllGood = false
                bitmapForRestore?.let {
                    isAllGood = bottomErasedImageView.configBrushMode(it)
                }

                // The bottom view becomes visible only when every step succeeded.
                if (isAllGood) {
                    bottomErasedImageView.visibility = VISIBLE
                }
            }
        }

        return isAllGood
    }

    /**
     * Uses the same orientation and ratio as the erase image, scaled to maxSize: with scaleFactor
     * 2 and vertical orientation, maxSize 1000 gives a 500x1000 mask. Returns false if configMode
     * fails, otherwise the result of configBrushMode.
     */
    fun setMaskBitmap(maskBitmap: Bitmap?, maxSize: Int, scale: Float, isVisibleImage: Boolean): Boolean {
        var isAllGood = false
        val photoWidth: Int
        val photoHeight: Int

        if (isVerticalOriented) {
            photoWidth = Math.round(maxSize / scaleFactor)
            photoHeight = maxSize
        } else {
            photoWidth = maxSize
            photoHeight = Math.round(maxSize / scaleFactor)
        }

        val isConfigured = topMaskImageView.configMode(
            maskBitmap,
            photoWidth,
            photoHeight,
            scale,
            isVisibleImage
        )
        if (isConfigured) {
            isAllGood = topMaskImageView.configBrushMode(originBitmap)
        }
        return isAllGood
    }

    /**
     * Replaces this view's layout with a second one and rebinds, so the bound views point to the
     * views of that layout.
     */
    fun setFullEraseBitmap() {
        // The newly inflated views replace the bound references, so anything configured on the
        // earlier views is not carried over.
        removeAllViews()
        ButterKnife.bind(
            this,
            LayoutInflater.from(context).inflate(R.layout.view_full_scale_erase, this, true)
        )
    }

    fun setActionMode(type: Int) {
        // MaskImageView.drawLastLine branches on this type, with 3 and 4 handled.
        topMaskImageView.setActionType(type)
        bottomErasedImageView.setActionType(type)
    }

    fun setMaskVisibility(isVisible: Boolean) {
        topMaskImageView.visibility = if (isVisible) VISIBLE else GONE
    }

    private fun setEraseImageViewVisibility(isVisible: Boolean) {
        bottomErasedImageView.visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * Only hides both layers; the bitmaps are released by cleanBitmaps.
     */
    fun closeErasedImageView() {
        setEraseImageViewVisibility(false)
        setMaskVisibility(false)
    }

    fun getErasedBitmap(): Bitmap? {
        return bottomErasedImageView.getErasedBitmap()
    }

    fun enableGetBitmap(): Boolean {
        return bottomErasedImageView.resourceExist()
    }

    fun getMaskBitmap(): Bitmap? {
        return topMaskImageView.getErasedBitmap()
    }

    fun setFullEraseOnTouchListener(eraseFullSizeEditListener: IEraseEditListener?) {
        this.eraseFullSizeEditListener = eraseFullSizeEditListener
    }

    /**
     * Drives both layers directly with the same coordinates; unlike eraseEditListener, it does not
     * notify erasedListener or the outside listener.
     */
    fun startBottomErase(x: Float, y: Float) {
        bottomErasedImageView.startErase(x, y)
        topMaskImageView.startErase(x, y)
    }

    fun moveBottomErase(x: Float, y: Float) {
        bottomErasedImageView.moveErase(x, y)
        topMaskImageView.moveErase(x, y)
    }

    fun stopBottomErase() {
        // The mask layer has no matching stop call.
        bottomErasedImageView.stopErase()
    }

    fun getImageScaledWidth(): Int = bottomErasedImageView.imageWidth

    fun getImageScaledHeight(): Int = bottomErasedImageView.imageHeight

    fun setBrushSize(brushSize: Float) {
        bottomErasedImageView.setBrushSize(brushSize)
        topMaskImageView.setBrushSize(brushSize)
    }

    fun drawLastLine() {
        bottomErasedImageView.drawLastLine()
        topMaskImageView.drawLastLine()
    }

    /**
     * Read only in setEraseBitmap, so it must be set before that call.
     */
    fun setFullSizeImage(isFullSizeEnable: Boolean) {
        this.isFullSizeEnable = isFullSizeEnable
    }

    fun cleanBitmaps() {
        // Recycled bitmaps can no longer be drawn, so neither view should render after this.
        bottomErasedImageView.cleanBitmaps()
        topMaskImageView.cleanBitmaps()
    }

    fun setErasedImageListener(erasedListener: ErasedImageListener?) {
        this.erasedListener = erasedListener
    }
}
