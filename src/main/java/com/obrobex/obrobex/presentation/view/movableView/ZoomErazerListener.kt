/*
 * Splits touches on a movable sticker between erasing and zooming. One finger feeds the eraser's
 * bottom image while erase mode is on, and two fingers are mapped through the shared matrix and
 * passed to ZoomTouchListener. pointerUp records that a second finger has lifted, which blocks
 * single-finger erasing until the gesture ends with ACTION_UP.
 */
package com.obrobex.obrobex.presentation.view.movableView

import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import com.obrobex.obrobex.presentation.view.eraserView.EraserView

/*
* default implementation movable view callback
* */
class ZoomErazerListener(private val view: MovableStickerItemView,
                         private val matrix: Matrix,
                         private val zoomTouchListener: ZoomTouchListener) : View.OnTouchListener {

    /**
     * Offset subtracted from single-finger coordinates when the touched view has the eraser view's
     * class. While null, coordinates pass through unchanged.
     */
    var topStart: PointF? = null
    private var pointerUp = false
    private val viewForEraser: EraserView = view.getEraserView()

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val eventAction = event.actionMasked
        when (eventAction) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                handleDrawAction(v, event)
                return true
            }

            MotionEvent.ACTION_UP -> {
                pointerUp = false

                // The final up event reaches the eraser only in erase mode, matching how
                // single-finger moves are routed.
                if (view.isEraseMode()) {
                    viewForEraser.bottomErasedImageView.onGetTouch(event)
                }

                return true
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                handleTwoPointers(event)
                return true
            }

            MotionEvent.ACTION_POINTER_UP -> {
                pointerUp = true
                return true
            }
        }

        return true
    }

    /*
    * handle erase or zoom move action by sticker mode
    * */
    private fun handleDrawAction(v: View, event: MotionEvent) {
        when {
            event.pointerCount == 1 -> handleOnePointer(v, event)
            event.pointerCount == 2 -> handleTwoPointers(event)
        }
    }

    private fun handleOnePointer(v: View, event: MotionEvent) {
        if (pointerUp) {
            return
        }

        if (view.isEraseMode()) {
            val x = event.x
            val y = event.y

            // Touches from a view of any other class are rewritten as ACTION_UP first, so the
            // eraser receives them as an up event rather than a down or move.
            if (v.javaClass == viewForEraser.javaClass) {
                topStart?.let {
                    event.setLocation(x - it.x, y - it.y)
                }
            } else {
                event.action = MotionEvent.ACTION_UP
            }

            viewForEraser.bottomErasedImageView.onGetTouch(event)
        }
    }

    private fun handleTwoPointers(event: MotionEvent) {
        // transform changes this event's coordinates in place, converting them with matrix before
        // the zoom listener's scale detector reads them.
        event.transform(matrix)
        zoomTouchListener.sendEvent(event)
    }
}
