/*
 * Base for bottom menus that show and hide themselves with a fade. Subclasses call initAnimations
 * once, at construction, to load the fade-in and fade-out animations. After that,
 * setSmoothVisibility starts one of them. The listener on each animation sets the final visibility
 * when that animation ends, and keeps isAnimationRun true while either animation is running.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuTemlate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.obrobex.obrobex.R
import com.obrobex.obrobex.util.AnimationWrapper

abstract class BaseBottomMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * True from the start callback to the end callback of either fade; setSmoothVisibility reads
     * it to skip hiding while a fade is running.
     */
    private var isAnimationRun = false
    private var fadeInAnimation: Animation? = null
    private var fadeOutAnimation: Animation? = null

    /**
     * Fades the menu in or out
     * @param isVisible show or hide menu
     */
    fun setSmoothVisibility(isVisible: Boolean) {
        // Showing always cancels any running fade and restarts the fade-in, so the view becomes
        // VISIBLE only when that fade-in ends.
        if (isVisible) {
            fadeOutAnimation?.cancel()
            fadeInAnimation?.cancel()
            startAnimation(fadeInAnimation)
        } else {
            // A hide request is ignored during a fade-in, and when the view is already GONE or
            // INVISIBLE.
            if (!isAnimationRun && visibility == View.VISIBLE) {
                startAnimation(fadeOutAnimation)
            }
        }
    }

    /**
     * Must run before setSmoothVisibility, which starts these animations.
     */
    protected fun initAnimations() {
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_anim).apply {
            setAnimationListener(object : AnimationWrapper() {
                override fun onAnimationStart(animation: Animation?) {
                    isAnimationRun = true
                }

                override fun onAnimationEnd(animation: Animation?) {
                    visibility = View.VISIBLE
                    isAnimationRun = false
                }
            })
        }
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out_anim).apply {
            setAnimationListener(object : AnimationWrapper() {
                override fun onAnimationStart(animation: Animation?) {
                    isAnimationRun = true
                }

                override fun onAnimationEnd(animation: Animation?) {
                    visibility = View.GONE
                    isAnimationRun = false
                }
            })
        }
    }
}
