/*
 * Sticker behavior for the base listener. A press selects the sticker only when it lands on its
 * content, and moves act only on the current sticker while translation is enabled. One finger
 * drags the sticker and checks the remove zone. Two fingers enable zoom and rotate it, and drag it
 * while no pinch is in progress.
 */
package com.obrobex.obrobex.presentation.view.movableView

import android.view.MotionEvent

class MultiTouchStickerListener @JvmOverloads constructor(
    private val customView: MovableStickerItemView
) : BaseMultiTouchListener(customView) {

    var movableViewClickListener: MovableStickerItemView.MovableViewActionListener? = null

    /**
     * Returns false when there is no listener, translation is off or this is not the current view,
     * so the move is ignored.
     */
    override fun invokeActionMove(event: MotionEvent): Boolean {
        movableViewClickListener?.takeIf {
            enableTranslate && customView.isCurrentView
        }?.run {
            // startX/startY still hold the press point from before the pinch, so the first move
            // after a finger lifts only rebases them.
            return if (secondTapUp) {
                startX = event.x
                startY = event.y
                secondTapUp = false
                true
            } else {
                if (event.pointerCount < TWO_FINGERS) {
                    translateView(event)
                    checkPreRemoveConditions(event)
                    onDragCurrentView(customView)
                } else {
                    isZoomEnabled = true
                    rotateView(event)
                    if (scaleGestureDetector.isInProgress.not()) {
                        translateView(event)
                    }
                    onStopMoving()
                }
                true
            }
        }
        return false
    }

    override fun onStopMoving() {
        movableViewClickListener?.onStopDragCurrentView(customView)
    }

    /**
     * Returning false for a press outside the content leaves the press unconsumed by this
     * listener.
     */
    override fun invokeActionDown(event: MotionEvent): Boolean {
        movableViewClickListener?.takeIf {
            customView.isContentExist(event)
        }?.run {
            onSelectCurrentViewClick(customView)
            return true
        }
        return false
    }

}
