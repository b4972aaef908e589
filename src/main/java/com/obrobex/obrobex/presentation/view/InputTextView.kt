/*
 * Hosts an inflated text-editing layout and copies text styling between a CustomText model and the
 * et_custom editor. configEditTextDueToCustomText loads a model into the editor, and
 * configTextParams writes the editor back into the model or gives the model placeholder defaults
 * when nothing was typed. While the view is attached, a clipboard listener keeps the paste icon
 * shown only when the clipboard holds text. initFontListener has to be called separately to
 * install the two touch listeners.
 */
package com.obrobex.obrobex.presentation.view

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.InputFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.Fonts
import com.obrobex.obrobex.domain.controller.EditFontTouchListener
import com.obrobex.obrobex.presentation.model.CustomText
import com.obrobex.obrobex.util.AppUtils

import java.util.Locale

import kotlin.math.max
import kotlin.math.min

import kotlinx.android.synthetic.main.include_type_text_layout.view.*

class InputTextView constructor(context: Context, attr: AttributeSet? = null) :
    FrameLayout(context, attr) {

    // Holds the case the toggle last applied; it flips on each toggle tap and also picks the
    // toggle icon in configEditTextDueToCustomText.
    private var fontUpperCase = false
    private val editTextTouchListener = EditFontTouchListener()
    private val editLayoutTouchListener = EditFontTouchListener()
    // Null when the service is not a ClipboardManager; every clipboard use below then does nothing
    // through safe calls.
    private val clipboardManager: ClipboardManager? =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

    private val clipChangedListener: ClipboardManager.OnPrimaryClipChangedListener =
        ClipboardManager.OnPrimaryClipChangedListener {
            updatePasteIconState()
        }

    init {
        // Inflation must come before setListeners, because the synthetic view references resolve
        // to the inflated children.
        LayoutInflater.from(context).inflate(R.layout.include_type_text_layout, this)
        setListeners()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with attach and detach, so the listener is active only while the
        // view is in a window.
        clipboardManager?.addPrimaryClipChangedListener(clipChangedListener)
    }

    override fun onDetachedFromWindow() {
        clipboardManager?.removePrimaryClipChangedListener(clipChangedListener)
        super.onDetachedFromWindow()
    }

    private fun setListeners() {
        // The whole text is rewritten in one case, e.g. "Hello" becomes "HELLO" and toggling back
        // gives "hello", not the mixed case it started with.
        tv_font_caps.setOnClickListener {
            val text = et_custom.text
            text?.let {
                if (fontUpperCase) {
                    tv_font_caps.setImageResource(R.drawable.hight_font_registericon)
                    et_custom.setText(text.toString().toLowerCase(Locale.getDefault()))
                } else {
                    tv_font_caps.setImageResource(R.drawable.normal_font_registericon)
                    et_custom.setText(text.toString().toUpperCase(Locale.getDefault()))
                }
                fontUpperCase = !fontUpperCase
            }
        }

        iv_font_gravity.setOnClickListener {
            // Any gravity other than START or CENTER shows the right icon.
            val icon = when (et_custom.getNextGravity()) {
                Gravity.START -> R.drawable.ic_gravity_left
                Gravity.CENTER -> R.drawable.ic_gravity_center
                Gravity.RIGHT -> R.drawable.ic_gravity_right
                else -> R.drawable.ic_gravity_right
            }
            iv_font_gravity.setImageResource(icon)
            // The gravity change is posted, so it runs on a later message of the view's handler
            // rather than inside this click.
            handler.post(runnable)
        }

        iv_paste.setOnClickListener {
            getClipboardText()?.let { clipText ->
                val start = max(et_custom.selectionStart, 0)
                val end = max(et_custom.selectionEnd, 0)
                et_custom.text?.replace(min(start, end), max(start, end), clipText, 0, clipText.length)
            }
        }

        // Swallows all touches
        unclickable_view.setOnTouchListener { _, _ -> true }
    }

    fun initFontListener() {
        // Both listeners drive the same editor and differ only in touchResult: false for the
        // editor itself and true for this container.
        editTextTouchListener.setEditText(et_custom)
        editTextTouchListener.touchResult = false
        et_custom.setOnTouchListener(editTextTouchListener)

        editLayoutTouchListener.setEditText(et_custom)
        editLayoutTouchListener.touchResult = true
        setOnTouchListener(editLayoutTouchListener)
    }

    fun configTextParams(customText: CustomText, stickerFont: Fonts, textPlaceholder: String) {
        // With typed text, the model takes the edited styling, the editor's gravity and the given
        // font; with none, the editor is reset and the model shows the placeholder at size 100,
        // centred.
        if (!et_custom.text?.toString().isNullOrEmpty()) {
            customText.setTextView(
                getCustomTextViewAfterUserChanges(customText.textView),
                et_custom.fontGravity
            )
            customText.font = stickerFont
        } else {
            et_custom.setDefaultSettings()
            customText.setTextView(getDefaultCustomText(customText, textPlaceholder), Gravity.CENTER)
        }
    }

    fun configEditTextDueToCustomText(customText: CustomText) {
        changeEditTextParams(customText)
        changeGravityState(customText)

        // Starts empty, so an AllCaps filter left by an earlier caps-only font is removed.
        var filters: Array<InputFilter> = arrayOf()
        val allHighCase = customText.font.isOnlyCaps

        context?.let { context ->
            if (et_custom.text != null && allHighCase) {
                // toUpperCase() without an argument uses the default locale.
                val toUpperCase = et_custom.text.toString().toUpperCase()
                customText.textView.text = toUpperCase
                et_custom.setText(toUpperCase)
                filters = arrayOf(InputFilter.AllCaps())
            }

            et_custom.filters = filters
            // For caps-only fonts the case toggle is disabled and tinted grey; otherwise it is
            // enabled and tinted white.
            tv_font_caps.isEnabled = !allHighCase

            val icon =
                if (allHighCase || !fontUpperCase) R.drawable.hight_font_registericon
                else R.drawable.normal_font_registericon

            tv_font_caps.setImageResource(icon)

            val iconFilter = if (allHighCase) ContextCompat.getColor(context, R.color.grey_font_caps)
            else Color.WHITE

            tv_font_caps.setColorFilter(iconFilter, PorterDuff.Mode.SRC_ATOP)
        }
    }

    private fun getCustomTextViewAfterUserChanges(textView: TextView): TextView {
        val editText = et_custom
        return textView.apply {
            text = editText.getReadyText()
            textSize = editText.textLastSize
            letterSpacing = editText.letterSpace
            typeface = editText.typeface
            setLineSpacing(editText.lineSpace, editText.lineSpacingMultiplier)
        }
    }

    private fun getDefaultCustomText(customText: CustomText, textPlaceholder: String): TextView {
        val editText = et_custom
        return customText.textView.apply {
            // The TextView.textSize setter takes scaled sp units, so this is 100sp.
            textSize = 100f
            text = textPlaceholder
            letterSpacing = editText.letterSpace
            setLineSpacing(editText.lineSpace, editText.lineSpacingMultiplier)
        }
    }

    private fun changeGravityState(customText: CustomText) {
        iv_font_gravity.setImageResource(
            when (customText.fontGravity) {
                Gravity.START -> R.drawable.ic_gravity_left
                // END maps to the right icon and anything else to centre, unlike the gravity
                // button, which maps RIGHT.
                Gravity.END -> R.drawable.ic_gravity_right
                else -> R.drawable.ic_gravity_center
            }
        )
    }

    private fun changeEditTextParams(customText: CustomText) {
        val editText = et_custom
        // Inside run the unqualified typeface, line spacing and letterSpacing are read from the
        // model's textView and copied into the editor.
        customText.textView.run {
            editText.setCustomTypeface(typeface)
            editText.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            editText.letterSpacing = letterSpacing
            editText.setText(customText.textForEdit)
            editText.setSpTextSize(customText.textSize)
            editText.changeLayoutParam(customText.fontGravity)

            // Posted, so the gravity and cursor updates run on a later message, after the text,
            // size and layout parameter calls above.
            editText.post {
                editText.changeGravity()
                editText.setCursorAfterLastSymbol()
            }
        }
    }

    private val runnable = Runnable {
        et_custom.changeGravity()
    }

    fun applyHeight(newHeight: Int) {
        main_input_view.apply {
            // Reassigning layoutParams makes the view request a new layout; changing height in
            // place alone would not.
            layoutParams = layoutParams.apply { height = newHeight }
        }
    }

    fun setContainerToEditText() {
        et_custom.setParentView(this)
    }

    fun setFont(font: Fonts) {
        et_custom.setFont(font)
    }

    fun setTextType(isTemplate: Boolean) {
        et_custom.setTextType(isTemplate)
    }

    fun setDefaultEditTextSettings() {
        et_custom.setDefaultSettings()
    }

    fun applyFontToText(typeface: Typeface) {
        et_custom.setCustomTypeface(typeface)
    }

    fun hideKeyboard() {
        AppUtils.hideKeyboard(et_custom)
    }

    fun updateTitleText(customText: CustomText, typeface: Typeface): TextView {
        val editText = et_custom
        customText.textView.run {
            this.typeface = typeface
            editText.setCustomTypeface(typeface)
            // Copies the model's text into the editor after both get the new typeface.
            editText.setText(text)

            // Measures the model's view, passing the editor's current measured width and height as
            // the measure specs, and returns that same view.
            measure(editText.measuredWidth, editText.measuredHeight)
            return this
        }
    }

    fun getFontGravity() = et_custom.fontGravity

    fun showKeyboardAndFocus(customText: CustomText) {
        et_custom.apply {
            requestFocus()
            setFontIfNotInit(customText.font)
            AppUtils.showKeyboard(this)
        }
        // Sets the paste icon from the clipboard when the keyboard opens, in addition to the
        // updates from the clip-changed listener.
        updatePasteIconState()
    }

    private fun updatePasteIconState() {
        iv_paste.isVisible = !getClipboardText().isNullOrEmpty()
    }

    private fun getClipboardText(): String? =
        clipboardManager?.primaryClip?.getItemAt(0)?.text?.toString()
}
