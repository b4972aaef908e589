/*
 * Provides the shared base for template subviews: a FrameLayout that receives a ContentSubviews,
 * draws it through subclass hooks and reports back when drawing is finished. setParams stores the
 * content and the completion callback, then runs the subclass's showContent. When a subclass has
 * finished drawing, it calls childContentSetComplete, which applies color, border and rotation and
 * then invokes the callback. getUntransparentImageSize waits for layout, snapshots an ImageView
 * and trims its transparent rows and columns, so subclasses can size themselves to the visible
 * pixels.
 */
package com.obrobex.obrobex.presentation.view.templateView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

import com.obrobex.obrobex.data.api.model.ContentSubviews
import com.obrobex.obrobex.presentation.model.CustomText
import com.obrobex.obrobex.presentation.view.movableView.MoveViewUtils
import com.obrobex.obrobex.util.BitmapUtils

abstract class BaseSubviewTemplate : FrameLayout {
    lateinit var content: ContentSubviews
    var changeContentListener: ChangeContentListener? = null
    private var completeDrawListener: ((child: BaseSubviewTemplate) -> Unit)? = null
    /**
     * Stays -1 until a caller assigns a position; the listener callbacks below identify views by
     * this value.
     */
    var order: Int = -1
    var isUnsavedChanges: Boolean = false

    constructor(context: Context) : super(context) {
        // drawBorder casts background to GradientDrawable to add a stroke, so this drawable must
        // be set before any border is drawn.
        background = GradientDrawable()
    }

    abstract fun recycleData()
    abstract fun showContent(content: ContentSubviews)
    abstract fun applyContentColor(color: String)

    open fun getCustomText(): CustomText? {
        return null
    }

    open fun setParams(
        content: ContentSubviews,
        completeDrawListener: (child: BaseSubviewTemplate) -> Unit
    ): BaseSubviewTemplate {
        this.content = content
        this.completeDrawListener = completeDrawListener
        // content must be assigned before showContent, because subclasses reach
        // childContentSetComplete, which reads content and the listener.
        showContent(content)
        alpha = content.opacity
        return this
    }

    /**
     * Steps run in this order: color, border, then rotation. With a border enabled, the callback
     * is left to drawBorder, so listeners see the view only after it has grown and gained padding.
     */
    protected fun childContentSetComplete() {
        if (content.isEnableToApplyColor()) {
            applyContentColor(content.color)
        }
        if (content.isBorderEnable()) {
            drawBorder(content)
        }

        // rotationRadians is stored in radians; for example, 1.5708 becomes about 90 degrees.
        MoveViewUtils.rotate(this, Math.toDegrees(content.rotationRadians.toDouble()).toFloat())

        if (!content.isBorderEnable()) {
            completeDrawListener?.invoke(this)
        }

    }


    protected fun getWrapContentLayoutParam(): ViewGroup.LayoutParams {
        return LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT, Gravity.CENTER
        )
    }


    protected fun getUntransparentImageSize(
        view: ImageView,
        onDetectSize: (width: Int, height: Int, paddings: Point) -> Unit,
        isFont: Boolean = false,
    ) {
        // The listener is removed only once a positive size is found, so it measures again on each
        // layout pass until visible pixels appear in the snapshot.
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                if (view.width > 0 && view.height > 0) {

                    val stickerImage = getBitmapFromScreen(view)
                    var width = 0
                    var height = 0

                    val paddings = Point()

                    // Text measurement trims only the outer empty edges and reports the leading
                    // offsets as paddings. Image measurement leaves paddings at (0,0).
                    if (isFont) {

                        var pair = getNonTransparentTextWidth(stickerImage)
                        width = pair.first
                        paddings.x = pair.second

                        pair = getNonTransparentTextHeight(stickerImage)
                        height = pair.first
                        paddings.y = pair.second

                    } else if (!isFont) {

                        width = getNonTransparentImageWidth(stickerImage)
                        height = getNonTransparentImageHeight(stickerImage)

                    }

                    if (width > 0 && height > 0) {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        onDetectSize.invoke(width, height, paddings)
                    }
                }
            }
        })
    }

    private fun getBitmapFromScreen(view: ImageView): Bitmap {
        return BitmapUtils.getBitmapFromView(view)
    }

    /**
     * Counts over content.height rather than the bitmap height, and subtracts every empty row,
     * interior rows included. For example, height 100 with rows 0 to 9 and 90 to 99 empty gives
     * 80. Rows past the bitmap count as empty.
     */
    private fun getNonTransparentImageHeight(image: Bitmap): Int {
        var size: Int = content.height.toInt()
        for (y in 0 until content.height.toInt()) {
            if ((getWidthSumPixel(image, y)) == 0) {
                size--
            }
        }
        return size
    }

    private fun getNonTransparentImageWidth(image: Bitmap): Int {
        var size: Int = content.width.toInt()
        for (x in 0 until content.width.toInt()) {
            if (getHeightSumPixel(image, x) == 0) {
                size--
            }
        }
        return size
    }

    /**
     * Scans from the top and from the bottom until it reaches a non-empty row. For example, a
     * bitmap 50 rows high with 5 empty rows at the top and 3 at the bottom returns (42, 5). A
     * fully transparent bitmap gives a negative size, which the caller rejects.
     */
    private fun getNonTransparentTextHeight(image: Bitmap): Pair<Int, Int> {
        val width = image.height
        var topSize: Int = 0
        var bottomSize: Int = 0
        for (y in 0 until width) {
            if (getWidthSumPixel(image, y) == 0) {
                topSize++
            } else {
                break
            }
        }
        for (y in width-1 downTo 0) {
            if (getWidthSumPixel(image, y) == 0) {
                bottomSize++
            } else {
                break
            }
        }
        return Pair(first = width-bottomSize-topSize, second = topSize)
    }

    /**
     * Same trimming as the height version, but over content.width columns, so columns beyond the
     * bitmap width count as empty.
     */
    private fun getNonTransparentTextWidth(image: Bitmap): Pair<Int, Int> {
        val width = content.width.toInt()
        var left: Int = 0
        var right: Int = 0
        for (x in 0 until width) {
            if (getHeightSumPixel(image, x) == 0) {
                left++
            } else {
                break
            }
        }
        for (x in width-1 downTo 0) {
            if (getHeightSumPixel(image, x) == 0) {
                right++
            } else {
                break
            }
        }
        return Pair(first = width-left-right,second = left)
    }


    /**
     * Returns 1 when row y holds any non-transparent pixel and 0 otherwise; it stops at the first
     * hit. A y outside the bitmap always yields 0.
     */
    private fun getWidthSumPixel(image: Bitmap, y: Int): Int {
        var sum = 0
        val w = image.width
        val h = image.height
        for (x in 0 until w) {
            if ((y < h) && (getPixelCode(image, x, y) != 0)) {
                sum += 1
                break
            }
        }
        return sum
    }

    private fun getHeightSumPixel(image: Bitmap, x: Int): Int {
        var sum = 0
        val w = image.width
        val h = image.height
        for (y in 0 until h) {
            if ((x < w) && (getPixelCode(image, x, y) != 0)) {
                sum += 1
                break
            }
        }
        return sum
    }


    // Alpha channel of the pixel, zero when fully transparent
    private fun getPixelCode(bitmap: Bitmap, x: Int, y: Int): Int {
        var pixel = bitmap.getPixel(x, y)
        // The right shift is signed, so alphas of 128 and above come out negative; callers only
        // compare the result with zero.
        pixel = pixel and 0xffffff.inv()
        pixel = pixel shr 24
        return pixel
    }

    private fun drawBorder(content: ContentSubviews) {

        // A border is drawn only when both a positive width and a color string are present.
        val value: Float? = if (content.borderWidth > 0 && content.borderColor.isNotEmpty()) content.borderWidth else null

        if (value != null) {
            val borderWidth: Int = value.toInt()
            // The border adds its width on both opposite sides. For example, width 4 turns content
            // of 100x60 into 108x68 with 4px of padding. content is changed in place, so each call
            // grows it again.
            val borderConst: Int = borderWidth * BORDER_PARALLEL_SIDE_COUNT

            content.width += borderConst
            content.height += borderConst
            // layoutParams must already be set on this view before the border is drawn.
            layoutParams.also {
                it.width = content.width.toInt()
                it.height = content.height.toInt()
            }

            setPadding(borderWidth, borderWidth, borderWidth, borderWidth)

            val drawable: GradientDrawable? = background as? GradientDrawable?
            drawable?.setStroke(borderWidth, Color.parseColor(content.borderColor))
            background = drawable
            completeDrawListener?.invoke(this)
        }
    }


    interface TemplateActionListener {
        fun onDoubleClick(viewOrder: Int)

        fun onContentClick(viewOrder: Int, isThumbnailView: Boolean)

        fun onLongClick(viewOrder: Int, view: View, isThumbnailView: Boolean)

        fun onBackgroundItemClick()

        fun onEmptyItemClick(viewOrder: Int)
    }

    interface ChangeContentListener {
        /**
         * The bitmap and uri both default to null, so a caller can pass either one, together with
         * the item's order.
         */
        fun onChangePreview(bitmap: Bitmap?=null, uri: Uri?=null, itemOrder: Int)
    }

    open fun setOpacity(value: Int) {}
    open fun applyOpacityChanges() {}
    open fun cancelOpacityChanges() {}

    open fun setColor(value: Int) {}

    open fun applyColorChanges() {}
    open fun cancelColorChanges() {}
    open fun getLowestViewPoint(): PointF? = null
    open fun setPipetMode(isEnable: Boolean) {}

    open fun setItemSelectingVisibility(isSelect: Boolean) {}

    companion object{
        const val BORDER_CONST = 13

        private const val BORDER_PARALLEL_SIDE_COUNT: Int = 2
    }

}
