/*
 * Builds TextView labels from a template whose placeholders are filled with clickable, styled
 * fragments, using TextUtils.expandTemplate. Each fragment is a SpannableString holding one
 * ClickableSpan that runs its callback. The file also strips ".00" and ",00" from price text.
 */
package com.obrobex.obrobex.common.extentions

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import com.obrobex.obrobex.R

/**
 * The pairs fill ^1, ^2 and so on in order. LinkMovementMethod makes the spans respond to taps,
 * and the highlight color, transparent by default, is shown while a link is pressed.
 */
fun TextView.clickableLabel(
    colorLabel: Int,
    template: String,
    withUnderLine: Boolean = true,
    @ColorRes highlightColorRes: Int = android.R.color.transparent,
    typeface: Typeface? = ResourcesCompat.getFont(context, R.font.sf_pro_regular),
    vararg pairs: Pair<String, () -> Unit>
) {
    val spannableString = pairs.map { it.first.toClickableSpan(it.second, withUnderLine, colorLabel, typeface) }.toTypedArray()
    setHighlightColor(context.getCompatColor(highlightColorRes))
    text = template.expandTemplate(*spannableString)
    movementMethod = LinkMovementMethod.getInstance()
}

fun String.toClickableSpan(
    action: () -> Unit,
    withUnderLine: Boolean,
    colorLabel: Int,
    targetTypeface: Typeface?
): SpannableString {
    return object : ClickableSpan() {
        override fun onClick(widget: View) {
            // This stops a pending click or long press on the view from also firing after the span
            // has handled the tap.
            widget.cancelPendingInputEvents()
            action()
        }

        /**
         * This replaces the default link look with the chosen underline, color and typeface. A
         * null typeface resets the paint to the default.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = withUnderLine
            ds.color = colorLabel
            ds.typeface = targetTypeface
        }
    }.let {
        SpannableString(this).apply {
            setSpan(it, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

/**
 * TextUtils.expandTemplate supports only ^1 to ^9, so more than nine values throw an
 * IllegalArgumentException.
 */
fun String.expandTemplate(vararg spannableString: CharSequence): CharSequence {
    return TextUtils.expandTemplate(this, *spannableString)
}

/**
 * Removes ".00" and ",00" where no digit follows. For example, "12.00 $" becomes "12 $".
 */
fun String.removeZeroFromPrise():String{
    var text= this
    text = text.replace(Regex("\\.00(?!\\d)"),"")
    return  text.replace(Regex(",00(?!\\d)"),"")
}
