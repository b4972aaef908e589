/*
 * Converts between pixels and dp, and between 0–100 slider percentages and rotation, scale and
 * opacity values. Rotation and scale percentages are centred on 50, where rotation is 0 and scale
 * is 1. The percent and value helpers at the end treat their input as an offset within the range
 * and never add minValue.
 */
package com.obrobex.obrobex.util

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

object ConverterUtil {

    private const val CENTER_PERCENT = 50
    private const val FULL_PERCENT = 100
    private const val DEFAULT_SCALE = 1f

    @JvmStatic
    fun convertPixelsToDp(px: Float, context: Context): Float {
        val resources = context.resources
        val metrics: DisplayMetrics = resources.displayMetrics
        // e.g. 300 px at 480 dpi gives 100 dp.
        return px / (metrics.densityDpi / 160f)
    }

    @JvmStatic
    fun dpToPx(dp: Int): Int {
        // Uses system display metrics instead of a Context and truncates toward zero.
        val pxValue = dp.toFloat()
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            pxValue,
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    @JvmStatic
    fun convertRotateValueToPercent(value: Float, minValue: Float, maxValue: Float): Int {
        // e.g. range -180..180 and value 90 give 25 above centre, so 75; -90 gives 25.
        val range = maxValue - minValue
        return when {
            value > 0 -> {
                val rotate = convertValueToPercent(value, 0f, range)
                Math.round(CENTER_PERCENT.toFloat() + rotate)
            }
            value < 0 -> {
                val rotate = value * -1
                val res = convertValueToPercent(rotate, 0f, range)
                Math.round(CENTER_PERCENT.toFloat() - res)
            }
            else -> CENTER_PERCENT
        }
    }

    @JvmStatic
    fun convertRotatePercentToValue(value: Int, minValue: Int, maxValue: Int): Int {
        val range = maxValue.toFloat() - minValue
        return when {
            value > CENTER_PERCENT -> {
                val rotate = value - CENTER_PERCENT
                convertPercentToValue(rotate, 0f, range).toInt()
            }
            value < CENTER_PERCENT -> {
                val rotate = CENTER_PERCENT - value
                val res = convertPercentToValue(rotate, 0f, range).toInt()
                res * -1
            }
            else -> 0
        }
    }

    @JvmStatic
    fun convertScalePercentToValue(value: Int, minValue: Float, maxValue: Float): Float {
        // e.g. min 0.5 and max 3: 75 gives 1 + 50% of 2 = 2, and 25 gives 0.5 + 50% of 0.5 = 0.75.
        return if (value >= CENTER_PERCENT) {
            val rotate = (value - CENTER_PERCENT) * 2
            DEFAULT_SCALE + convertPercentToValue(rotate, DEFAULT_SCALE, maxValue)
        } else {
            val rotate = value * 2
            minValue + convertPercentToValue(rotate, minValue, DEFAULT_SCALE)
        }
    }

    @JvmStatic
    fun convertScaleValueToPercent(value: Float, minValue: Float, maxValue: Float): Int {
        return if (value >= DEFAULT_SCALE) {
            val scale = convertValueToPercent(value - DEFAULT_SCALE, DEFAULT_SCALE, maxValue)
            // The halving uses integer division, e.g. 2 with max 3 gives 50 + 25 = 75.
            val res = Math.round(scale.toFloat()) / 2
            CENTER_PERCENT + res
        } else {
            val scale = convertValueToPercent(value - minValue, minValue, DEFAULT_SCALE)
            Math.round(scale.toFloat()) / 2
        }
    }

    fun IntArray.toArrayList(): ArrayList<Int> {
        val intArrayList = ArrayList<Int>()
        for (v in this) {
            intArrayList.add(v)
        }
        return intArrayList
    }

    @JvmStatic
    fun convertAlphaToOpacity(value: Float, minValue: Float, maxValue: Float): Float {
        val range = maxValue - minValue
        // e.g. 0.5 with range 0..255 gives 127.5.
        return value * range
    }

    @JvmStatic
    fun convertPercentToValue(percent: Int, minValue: Float, maxValue: Float): Float {
        val range = maxValue - minValue
        return (percent * range / FULL_PERCENT)
    }

    @JvmStatic
    fun convertValueToPercent(value: Float, minValue: Float, maxValue: Float): Int {
        val range = maxValue - minValue
        return (value * FULL_PERCENT / range).toInt()
    }

    fun getPercentFromValue(currentValue: Float, maxValue: Float) =
        (currentValue / maxValue * FULL_PERCENT).toInt()
}
