/*
 * Base for bottom panels that fade in and out. The constructor loads the two fade animations,
 * styles and sizes the panel, and then calls the subclass's addContent. Visibility changes only
 * when an animation ends. The listeners set isAnimationRun, which stops a fade-in from starting
 * while a fade is running.
 */
package com.obrobex.obrobex.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.obrobex.obrobex.R
import com.obrobex.obrobex.util.AnimationWrapper

abstract class BaseFadePanelView(context: Context, attributeSet: AttributeSet? = null) :
        FrameLayout(context, attributeSet) {

    private var isAnimationRun = false

    private lateinit var fadeInAnimation: Animation
    private lateinit var fadeOutAnimation: Animation

    init {
        initAnimation()
        // addContent runs inside this constructor, before the subclass's own property
        // initializers, so it must not rely on subclass fields that hold initialized state.
        initLayout()
    }

    abstract fun addContent()

    private fun initAnimation() {
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_anim).apply {
            setAnimationListener(object : AnimationWrapper() {
                override fun onAnimationStart(p0: Animation?) {
                    isAnimationRun = true
                }

                override fun onAnimationEnd(p0: Animation?) {
                    this@BaseFadePanelView.visibility = View.VISIBLE
                    isAnimationRun = false
                }
            })
        }
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out_anim).apply {
            setAnimationListener(object : AnimationWrapper() {
                override fun onAnimationStart(p0: Animation?) {
                    isAnimationRun = true
                }

                override fun onAnimationEnd(p0: Animation?) {
                    this@BaseFadePanelView.visibility = View.GONE
                    isAnimationRun = false
                }
            })
        }
    }

    open fun setSmoothVisibility(isVisible: Boolean) {
        // Hiding always cancels both fades and restarts the fade-out. Showing starts a fade-in
        // only when no fade is running and the panel is GONE, so repeated show calls do nothing.
        if (!isVisible) {
            fadeOutAnimation.cancel()
            fadeInAnimation.cancel()
            startAnimation(fadeOutAnimation)
        } else if (!isAnimationRun && this@BaseFadePanelView.visibility == GONE) {
            startAnimation(fadeInAnimation)
        }
    }

    private fun initLayout() {
        setBackgroundResource(R.drawable.ic_bottom_menu_bg_top_corners)
        // Full width, with the height taken from the bottom_panel_area_height dimension.
        layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.bottom_panel_area_height)
        )

        addContent()
    }


}
