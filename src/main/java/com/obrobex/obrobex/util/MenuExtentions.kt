/*
 * Animates a view's alpha, translation or scale over 250 ms. Alpha goes to either 0 or 1 and zoom
 * to either 1.3× or 1×, so repeated calls switch between two fixed states.
 */
package com.obrobex.obrobex.util

import android.view.View

fun View.startAlphaAnimation(isTransparent: Boolean) {
    this.animate()
        .alpha(if (isTransparent) 0f else 1f)
        .setDuration(250)
        .start()
}

fun View.startTranslationYAnimation(toY: Float) {
    this.animate()
        .translationY(toY)
        .setDuration(250)
        .start()
}

fun View.startTranslationXAnimation(toX: Float) {
    this.animate()
        .translationX(toX)
        .setDuration(250)
        .start()
}

fun View.startZoomAnimation(toBigger: Boolean) {
    val zoomScale = if (toBigger) 1.3f else 1f
    this.animate()
        .scaleX(zoomScale)
        .scaleY(zoomScale)
        .setDuration(250)
        .start()
}
