/*
 * Shows one text element of a template as a picture: an invisible TextView is set up from the
 * content data and drawn into a 1600 by 1600 bitmap, which an ImageView displays. Color and
 * opacity act on that ImageView through a color filter and imageAlpha. Each has a current and a
 * previous value, so an edit can be cancelled or kept. A border view, added only while the element
 * is selected, follows the rotation and zoom values that the touch listener reports. Touches on
 * the image go to MultiTouchTemplateFontListener only after addDoubleClickListener or setPipetMode
 * has installed the touch handler, and never in pipette mode.
 */
package com.obrobex.obrobex.presentation.view.templateView

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obrobex.obrobex.data.api.model.ContentSubviews
import com.obrobex.obrobex.data.uiModel.TemplateTextAlignment
import com.obrobex.obrobex.domain.intefraces.IChangeViewListener
import com.obrobex.obrobex.presentation.model.CustomText
import com.obrobex.obrobex.presentation.model.FontTypefaceModel
import com.obrobex.obrobex.presentation.view.movableView.ClickGestureListener
import com.obrobex.obrobex.util.BitmapUtils
import com.obrobex.obrobex.util.ConverterUtil
import com.obrobex.obrobex.util.DrawableTextModel
import com.obrobex.obrobex.util.MeasureHelper
import java.util.Locale

@SuppressLint("ViewConstructor")
class TemplateFontContentView(context: Context, private val fontTypefaceModel: FontTypefaceModel?) : BaseSubviewTemplate(context) {

    var currentMovableView: Boolean = false
    private var customText: CustomText? = null

    /**
     * Never shown; its text, size, typeface and spacing are what setTextBitmap draws into the
     * image.
     */
    private var textView = TextView(context).also { it.visibility = View.INVISIBLE }
    private var borderView = FontBorderView(context)
    private var imageView = ImageView(context)
    private var fontGravity = Gravity.CENTER
    private val scaledDensity = MeasureHelper(context).scaledDensity

    var currentColor = Color.BLACK
        private set
    var currentOpacity = 255f
        private set

    private var previousColor = Color.BLACK
    private var previousOpacity = 255f

    /**
     * Passes gesture rotation and zoom straight on to the border, so the selection frame turns and
     * scales together with the text.
     */
    private val changeFontFormListener = object : IChangeViewListener {
        override fun getRotateValue(value: Float) {
            borderView.setRotate(value)
        }

        override fun getZoomValue(value: Float) {
            borderView.setZoom(value)
        }
    }
    private val multiTouchFontListener = MultiTouchTemplateFontListener(this)

    init {
        addView(textView)
        addView(imageView)
        multiTouchFontListener.changeViewListener = changeFontFormListener
    }

    override fun setParams(content: ContentSubviews, completeDrawListener: (BaseSubviewTemplate) -> Unit): BaseSubviewTemplate {
        // Current and previous values are both set from the template, so a later cancel returns to
        // them.
        currentColor = getTextIntColor(content.color)
        previousColor = currentColor

        currentOpacity = getViewOpacity(content.opacity)
        previousOpacity = currentOpacity

        scaleX = content.scale
        scaleY = content.scale
        borderView.setZoom(content.scale)

        return super.setParams(content, completeDrawListener)
    }

    override fun setPipetMode(isEnable: Boolean) {
        enableFontTouchListener(isEnable)
    }

    /**
     * Null or empty means black; any other string must be in a format Color.parseColor accepts, or
     * it throws.
     */
    private fun getTextIntColor(color: String?): Int {
        return if (color.isNullOrEmpty()) Color.BLACK else Color.parseColor(color)
    }

    private fun getViewOpacity(value: Float): Float {
        return ConverterUtil.convertAlphaToOpacity(value, 0f, 255f)
    }

    override fun showContent(content: ContentSubviews) {
        //Set text background color
        if (!content.backgroundColor.isNullOrEmpty()) {
            imageView.setBackgroundColor(Color.parseColor(content.backgroundColor))
        }

        //Setting Text Model Data
        content.context?.let { model ->
            textView.text = model.text?.let { textToPrint ->
                if (model.isCaps) textToPrint.uppercase(Locale.getDefault()) else textToPrint
            }

            // A missing font size falls back to 100.
            textView.textSize = model.fontSize?.toFloat() ?: 100F

            fontTypefaceModel?.typeface?.let { typeface -> textView.typeface = typeface }

            // TextView letter spacing is measured in ems, so the absolute value is divided by a
            // letter width: 10 over a width of 50 gives 0.2. That width depends on the size and
            // typeface set just above, which is why they come first.
            model.letterSpacing?.toFloat()?.let { letterSpacing ->
                val resultLetterSpacing = letterSpacing / BitmapUtils.getLetterWidth(textView)
                textView.letterSpacing = resultLetterSpacing
            }

            model.lineSpacing?.toFloat()?.let { lineSpacing ->
                val multiplier = textView.lineSpacingMultiplier
                // The value is extra space added to each line; the current multiplier is kept.
                textView.setLineSpacing(lineSpacing, multiplier)
            }

            // A null or unknown alignment falls back to center.
            fontGravity = when (model.alignment) {
                TemplateTextAlignment.LEFT.value -> Gravity.START
                TemplateTextAlignment.RIGHT.value -> Gravity.END
                else -> Gravity.CENTER
            }
        }
        // Built after fontGravity is set, because CustomText takes it; without a fontTypefaceModel
        // this stays null and setTextBitmap does nothing.
        customText = createCustomText()
        // Radians become degrees for the border; for example, 1.5708 becomes about 90.
        borderView.setRotate(Math.toDegrees(content.rotationRadians.toDouble()).toFloat())
        setTextBitmap()
        //set as complete load
        childContentSetComplete()
    }

    override fun getCustomText() = customText

    override fun recycleData() {
        imageView.setImageBitmap(null)
    }

    override fun applyContentColor(color: String) = setColor(getTextIntColor(color))

    /**
     * value is in 0 to 255, the range imageAlpha uses; the previous opacity stays as it was until
     * applyOpacityChanges.
     */
    override fun setOpacity(value: Int) {
        currentOpacity = value.toFloat()
        imageView.imageAlpha = value
    }

    override fun setColor(value: Int) {
        currentColor = value
        // Negative ints are ARGB colors, e.g. Color.BLACK (0xFF000000). Non-negative ints are
        // treated as color resource IDs when such a resource exists, otherwise as ARGB colors.
        if (value < 0) imageView.setColorFilter(PorterDuffColorFilter(value, PorterDuff.Mode.SRC_IN))
        else imageView.setColorFilter(
                try { ContextCompat.getColor(context, value) } catch (e: Resources.NotFoundException) { value },
                PorterDuff.Mode.SRC_IN
        )
    }

    override fun setItemSelectingVisibility(isSelect: Boolean) {
        // Adds the border only when it has no parent, because adding a view that already has a
        // parent throws; deselecting removes it.
        if (isSelect) when (borderView.parent) {
            null -> addView(borderView)
        }
        else removeView(borderView)
    }

    override fun getLowestViewPoint(): PointF {
        return borderView.getBottomPoint()
    }

    override fun cancelOpacityChanges() {
        currentOpacity = previousOpacity
        setOpacity(currentOpacity.toInt())
    }

    override fun applyOpacityChanges() {
        previousOpacity = currentOpacity
    }

    override fun cancelColorChanges() {
        currentColor = previousColor
        setColor(currentColor)
    }

    override fun applyColorChanges() {
        previousColor = currentColor
    }

    private fun createCustomText(): CustomText? {
        return fontTypefaceModel?.let { fontModel ->
            CustomText(fontModel.font, fontModel.typeface, textView, fontGravity, true)
        }
    }

    /**
     * Drawing uses a fixed 1600 by 1600 canvas. The preview callback gets null when textForEdit is
     * empty. The unsaved flag is true whenever textForEdit differs from the text now in textView.
     */
    fun setTextBitmap() {
        customText?.let { customTextField ->
            val drawModel = DrawableTextModel(1600, 1600, customTextField.textView, customTextField.fontGravity, scaledDensity)
            val image = BitmapUtils.drawTextInCenter(drawModel)

            imageView.setImageBitmap(image)

            updateSelectFontBorder()

            changeContentListener?.onChangePreview(
                    if (customTextField.textForEdit.isEmpty()) null else image,
                    null,
                    order
            )

            isUnsavedChanges = customTextField.textForEdit != textView.text.toString()
        }
    }

    private fun updateSelectFontBorder() {
        // The border is sized to the width, height and start point that getUntransparentImageSize
        // reports for imageView, and aligned with the text's gravity.
        getUntransparentImageSize(imageView, { width, height, startPoint ->
            customText?.let { text ->
                borderView.setSize(width.toFloat(), height.toFloat(), startPoint, text.fontGravity)
            }
        }, true)
    }

    fun addDoubleClickListener(movableViewActionCallback: TemplateActionListener) {
        multiTouchFontListener.apply {
            // A single tap selects this content through onContentClick with its order, and a
            // double tap goes to onDoubleClick. The call below then installs the image's touch
            // handler with pipette mode off.
            addSingleClickListener { movableViewActionCallback.onContentClick(order, false) }
            addDetectClickListener(object : ClickGestureListener.IDoubleClickListener {
                override fun onDoubleClick() {
                    movableViewActionCallback.onDoubleClick(order)
                }
            })
            enableFontTouchListener(false)
        }

    }

    private fun enableFontTouchListener(isPipetMode: Boolean) {
        // In pipette mode the handler returns false, so the touch is not consumed here and the
        // image view handles it on its own.
        imageView.setOnTouchListener { view, event ->
            if (isPipetMode) false else multiTouchFontListener.onTouch(view, event)
        }
    }

    /**
     * True when the image bitmap is not transparent at the touch point, so touches on empty space
     * around the text do not count as hitting it.
     */
    fun isContentExist(event: MotionEvent) = BitmapUtils.isPixelsNotTransparent(getTextBitmap(), event.x, event.y)

    fun isTextExist() = textView.text.isNotEmpty()

    private fun getTextBitmap(): Bitmap = BitmapUtils.getBitmapFromView(imageView)
}
