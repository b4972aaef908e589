/*
 * Extension functions that copy a CharSequence into a new SpannableString and attach one span over
 * its whole length: underline, click handler, text color, bold, strikethrough, absolute size or
 * horizontal scale. Each helper returns a new object, so calls can be chained; each call wraps the
 * previous result, and SpannableString keeps the spans of a Spanned source. The file also parses a
 * string to an Int and copies text to the clipboard.
 */
package com.obrobex.obrobex.common.extentions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ScaleXSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Toast

fun CharSequence.underline(): CharSequence {
    return SpannableString(this).apply {
        setSpan(
            UnderlineSpan(),
            0,
            this@underline.length,
            0
        )
    }
}

/**
 * The span reacts to taps only if the TextView showing the result has a movement method such as
 * LinkMovementMethod. The callback receives the clicked view.
 */
fun CharSequence.clickable(block: (View) -> Unit): CharSequence {
    return SpannableString(this).apply {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                block(widget)
            }
        }, 0, this@clickable.length, 0)
    }
}

fun CharSequence.highlight(color: Int): CharSequence {
    return SpannableString(this).apply {
        setSpan(
            ForegroundColorSpan(color),
            0,
            this@highlight.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }
}

/**
 * Start and end default to the whole text. A start greater than end, or an end past the length,
 * makes setSpan throw an IndexOutOfBoundsException.
 */
fun CharSequence.bold(
    start: Int = 0,
    end: Int = this.length
): CharSequence {
    return SpannableString(this).apply {
        setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }
}

fun CharSequence.cross(): CharSequence {
    return SpannableString(this).apply {
        setSpan(
            StrikethroughSpan(),
            0,
            this@cross.length,
            0
        )
    }
}

/**
 * The size is taken in dp because the second AbsoluteSizeSpan argument is true.
 */
fun CharSequence.textSize(size: Int): CharSequence {
    return SpannableString(this).apply {
        setSpan(
            AbsoluteSizeSpan(size, true),
            0,
            this@textSize.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }
}

/**
 * ScaleXSpan widens or narrows the glyphs by this factor, so 1.2f draws the text 20% wider.
 */
fun CharSequence.addLinePadding(size: Float): CharSequence {
    return SpannableString(this).apply {
        setSpan(
            ScaleXSpan(size),
            0,
            this@addLinePadding.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }
}

/**
 * Any unparsable text returns -1, so "12" gives 12 while "1.5" and "" both give -1.
 */
fun String.getNumber(): Int {
    return try {
        Integer.parseInt(this)
    } catch (e: NumberFormatException) {
        -1 // invalid number
    }
}

/**
 * The clipboard gets url with the label "copy", and a short toast then shows the copied text.
 */
fun String.copyTextToClipBoard(url: String, context: Context) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("copy", url)
    clipboard.setPrimaryClip(clip)
    Toast.makeText(context, "Copy text $url", Toast.LENGTH_SHORT)
        .show()
}
