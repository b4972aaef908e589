package com.obrobex.obrobex.util

import android.content.Context

import com.obrobex.obrobex.R

class MeasureHelper(private val context: Context) {

    private val metrics get() = context.resources.displayMetrics

    val scaledDensity: Float
        get() = metrics.scaledDensity

    /** Whole pixels per dp: 0 on screens below mdpi. */
    val dpInPixel: Int
        get() = metrics.density.toInt()

    /** Side of the square box a template text is laid out in, the size of a movable sticker. */
    val textTemplateViewSize: Float
        get() = context.resources.getDimensionPixelSize(R.dimen.material_component_title_size).toFloat()

    fun getScreenWidth(): Int = metrics.widthPixels

    /** Height that keeps the width:height proportion at the new width. */
    fun getNewHeightSize(width: Int, height: Int, screenWidth: Int): Int =
        if (width == 0) height else height * screenWidth / width

    /** A title may be moved to y while y is above the bottom menu. */
    fun isTranslationTitleEnable(y: Int): Boolean =
        y < metrics.heightPixels - context.resources.getDimensionPixelSize(R.dimen.bottom_panel_area_height)
}
