/*
 * Context helpers that format a string resource while keeping styled arguments, wrap plain text as
 * a Spannable, and resolve a color resource.
 */
package com.obrobex.obrobex.common.extentions

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Formatting turns the arguments into plain text. The loop then finds each argument's text in
 * order, searching after the previous match, and puts back CharSequence arguments to restore their
 * spans. After a miss the index is -1, so the next search starts from the beginning again.
 */
fun Context.getStringSpanned(resId: Int, vararg formatArgs: Any): SpannableStringBuilder {
    val htmlString = getString(resId, *formatArgs)
    val spannableStringBuilder = SpannableStringBuilder(htmlString)
    var index = 0
    for (arg in formatArgs) {
        val argString = arg.toString()
        index = spannableStringBuilder.indexOf(argString, index, ignoreCase = false)
        if (index == -1) continue

        (arg as? CharSequence)?.let {
            spannableStringBuilder.replace(index, index + argString.length, it)
        }

        index += argString.length
    }
    return spannableStringBuilder
}

fun Context.getStringSpanned(text:String): Spannable {
    val spannableStringBuilder = SpannableStringBuilder(text)
    return SpannableString.valueOf(spannableStringBuilder)
}

fun Context.getCompatColor(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)
