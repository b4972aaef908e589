/*
 * Colour helpers as extensions on ARGB Int values, plus an ImageView tint. getDarkerColor scales
 * RGB channels, while isSimilarToColor compares the HSV components produced by getHsvFromRGB.
 */
package com.obrobex.obrobex.util

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageView
import kotlin.math.abs

object ColorExtentions {

    /**
     * Scales each RGB channel by 0.8 with rounding and keeps alpha, e.g. 200 becomes 160.
     */
    fun Int.getDarkerColor(): Int {
        val alpha = Color.alpha(this)
        var red = Color.red(this)
        var green = Color.green(this)
        var blue = Color.blue(this)

        red = Math.round(0.8f * red)
        green = Math.round(0.8f * green)
        blue = Math.round(0.8f * blue)

        return Color.argb(
            alpha,
            Math.min(red, 255),
            Math.min(green, 255),
            Math.min(blue, 255)
        )
    }

    fun Int.getHueFromRGB(): Float {
        val red: Int = Color.red(this)
        val green: Int = Color.green(this)
        val blue: Int = Color.blue(this)
        val hsv = FloatArray(3)
        Color.RGBToHSV(red, green, blue, hsv)
        return hsv[0]
    }


    fun Int.getHsvFromRGB(): FloatArray {
        val red: Int = Color.red(this)
        val green: Int = Color.green(this)
        val blue: Int = Color.blue(this)
        val hsv = FloatArray(3)
        Color.RGBToHSV(red, green, blue, hsv)
        return hsv
    }

    fun Int.isSimilarToColor(color: Int): Boolean {
        val hsvColor1 = color.getHsvFromRGB()
        val hsvColor2 = this.getHsvFromRGB()
        // All three must hold strictly: hue under 5 degrees apart, saturation under 0.01 apart,
        // value under 0.1 apart.
        val hueClose = abs(hsvColor1[0] - hsvColor2[0]) < 5
        val saturationClose = abs(hsvColor1[1] - hsvColor2[1]) < 0.01
        val valueClose = abs(hsvColor1[2] - hsvColor2[2]) < 0.1
        return hueClose && saturationClose && valueClose
    }


    fun ImageView.applyColor(color: Int) {
        // SRC_IN fills the image's non-transparent pixels with color, so its shape stays the same.
        val filter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        this.colorFilter = filter
    }
}
