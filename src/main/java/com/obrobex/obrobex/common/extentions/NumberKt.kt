/*
 * Converts a value to pixels using the system density, dropping the fraction, and formats numbers
 * with English separators.
 */
package com.obrobex.obrobex.common.extentions

import android.content.res.Resources
import java.util.Locale

fun Number.toDp(): Int = (this.toFloat() * Resources.getSystem().displayMetrics.density).toInt()

fun Number.format(digits: Int) = String.format(Locale.ENGLISH, "%.${digits}f", this.toDouble())
