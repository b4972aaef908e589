/*
 * Inflates a layout holding a circle image and a movable view, binds both with ButterKnife, and
 * resizes the circle in proportion to a seek-bar value. setCurrentSize stores the new diameter,
 * and getCurrentCircleSize returns it as a float. Until setCurrentSize is first called, both
 * report the default eraser stroke width.
 */
package com.obrobex.obrobex.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import butterknife.BindView
import butterknife.ButterKnife

import com.obrobex.obrobex.R

/**
 * Preview of the eraser brush: a circle sized from the eraser seek bar (50 gives the default
 * eraser width).
 */
class DynamicCircleView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    @BindView(R.id.circle_iv)
    lateinit var circleView: AppCompatImageView
    @BindView(R.id.movable_view)
    lateinit var movableView: View

    private val defaultSize = resources.getDimensionPixelSize(R.dimen.eraser_stroke_width)
    private var currentSize = defaultSize

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_dynamic_circle_view, this, true)
        ButterKnife.bind(this)
    }

    fun getCurrentCircleSize(): Float = currentSize.toFloat()

    fun setCurrentSize(value: Int) {
        // Multiplies before dividing, so with a 40 px default, value 25 gives 40*25/50 = 20 and
        // value 100 gives 80. Value 0 gives 0, which is raised to 1.
        currentSize = Math.max(1, defaultSize * value / 50)
        circleView.layoutParams = circleView.layoutParams.apply {
            width = currentSize
            height = currentSize
        }
    }
}
