/*
 * A horizontal, non-reversed layout manager whose smooth scrolls stop with the target item at the
 * start edge and run at a fixed, slower pace. Each smoothScrollToPosition call creates a new inner
 * scroller, which asks the outer manager for the direction to the target.
 */
package com.obrobex.obrobex.util

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManagerWithSmoothScroller(context: Context) :
    LinearLayoutManager(context, HORIZONTAL, false) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val scroller = TopSnappedSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    private inner class TopSnappedSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@LinearLayoutManagerWithSmoothScroller.computeScrollVectorForPosition(targetPosition)
        }

        /**
         * Milliseconds per pixel equals 200 divided by densityDpi. At 480 dpi that is about 0.42
         * ms, so 1000 px take about 417 ms. Null metrics fall back to the base rate.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            return displayMetrics?.let {
                SPEED_SLOW_COEF / displayMetrics.densityDpi
            } ?: super.calculateSpeedPerPixel(displayMetrics)

        }

        override fun getHorizontalSnapPreference() = SNAP_TO_START

        override fun getVerticalSnapPreference() = SNAP_TO_START
    }

    companion object {
        private const val SPEED_SLOW_COEF = 200F
    }
}
