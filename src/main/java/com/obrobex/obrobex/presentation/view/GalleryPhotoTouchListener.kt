/*
 * Turns raw touch events on one gallery photo into click, long-touch start, long-touch end and
 * touch-down callbacks for that photo's uri and position. A down records the time and point and
 * schedules a delayed runnable that starts the long touch. An up compares the elapsed time with
 * MAX_CLICK_DURATION to report either a click or the end of a long touch. A cancel, or a move
 * outside a small box around the down point, removes the pending runnable.
 */
package com.obrobex.obrobex.presentation.view

import android.graphics.PointF
import android.net.Uri
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class GalleryPhotoTouchListener(private val uri: Uri, private val itemPosition: Int) :
    View.OnTouchListener {
    var listener: OnPhotoPreviewTouchListener? = null

    /**
     * Handler() with no looper binds to the looper of the thread that builds this listener, so the
     * long-touch runnable runs on that thread.
     */
    private val longClickHandler = Handler()
    private val clickPoint = PointF()
    private var startClick: Long = 0
    /**
     * Fires MAX_CLICK_DURATION after a down unless an up, a cancel or a large move removes it
     * first.
     */
    private val longClickRun = Runnable {
        listener?.onStartLongTouch(uri)
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_UP -> {
                // A short press is a click, a longer one ends the long touch
                if (System.currentTimeMillis() - startClick < MAX_CLICK_DURATION) {
                    listener?.onClickPhoto(uri, itemPosition)
                } else {
                    listener?.onEndLongTouch()
                }
                // Removing the runnable here stops a quick tap from also starting a long touch
                // after its click.
                cancelLongClickFun()
            }
            MotionEvent.ACTION_DOWN -> {
                startClick = System.currentTimeMillis()
                clickPoint.x = event.x
                clickPoint.y = event.y
                longClickHandler.postDelayed(longClickRun, MAX_CLICK_DURATION)
                listener?.onNewTouchDown()
            }
            MotionEvent.ACTION_CANCEL -> {
                cancelLongClickFun()
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: down at x=100, move to x=140 gives 40 > 35, so the long touch is
                // cancelled and the move is reported unhandled.
                if (abs(clickPoint.x - event.x) > X_CLICK_MOVABLE_AREA || abs(clickPoint.y - event.y) > Y_CLICK_MOVABLE_AREA) {
                    cancelLongClickFun()
                    return false
                }
            }
        }
        // Returning true for the down keeps the rest of the gesture coming to this listener.
        return true
    }

    private fun cancelLongClickFun() {
        longClickHandler.removeCallbacks(longClickRun)
    }

    interface OnPhotoPreviewTouchListener {
        fun onStartLongTouch(uri: Uri)
        fun onEndLongTouch()
        fun onClickPhoto(uri: Uri, position: Int)
        fun onNewTouchDown()
    }

    companion object {
        /**
         * The same 500 ms value is the click cutoff and the delay before the long touch starts.
         */
        private const val MAX_CLICK_DURATION = 500L
        private const val X_CLICK_MOVABLE_AREA = 35
        private const val Y_CLICK_MOVABLE_AREA = 30
    }
}
