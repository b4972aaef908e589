/*
 * Inputs for BitmapUtils.drawTextInCenter: bitmap size, source TextView, gravity and density;
 * getText yields empty text when textView is null.
 */
package com.obrobex.obrobex.util

import android.widget.TextView
import com.obrobex.obrobex.R

data class DrawableTextModel(
    var imageWidth: Int,
    var imageHeight: Int,
    var textView: TextView? = null,
    var fontGravity: Int,
    var scaledDensity: Float
) {
    fun getText(): String = textView?.text?.toString() ?: ""

    fun getPlaceholderTextSize(): Int? =
        textView?.resources?.getDimensionPixelSize(R.dimen.material_component_font_view_size)

}
