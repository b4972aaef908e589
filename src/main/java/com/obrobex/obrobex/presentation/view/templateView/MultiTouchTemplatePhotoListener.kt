/*
 * Turns raw touch events on a template photo into drag, two-finger rotation, pinch zoom, a long
 * click and a quick single tap, using the gesture state and helpers it inherits from
 * BaseMultiTouchListener. onTouch first passes every event to the scale detector, then records a
 * start point and a down time on the first finger and schedules the long click on the main looper.
 * Movement past a small threshold, a second finger, lifting or cancel drop that pending long
 * click. Lifting soon enough after an undisturbed press fires the single click.
 */
package com.obrobex.obrobex.presentation.view.templateView

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.obrobex.obrobex.presentation.view.movableView.BaseMultiTouchListener
import com.obrobex.obrobex.presentation.view.movableView.MoveViewUtils
import kotlin.math.abs

class MultiTouchTemplatePhotoListener(private val view: View) :
    BaseMultiTouchListener(view) {

    /**
     * The long-click runnable is posted here and removed again by cancelLongClick; if nothing
     * removes it in time it runs longClickFun on the main thread.
     */
    private var longClickHandler = Handler(Looper.getMainLooper())
    private var longClickFun: (() -> Unit)? = null
    private var singleClickFun: (() -> Unit)? = null
    private var singleClickExpected = false
    /**
     * Holds the down time in milliseconds, not a length; ACTION_UP subtracts it from the current
     * time.
     */
    private var pressDuration = 0L

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        scaleGestureDetector.onTouchEvent(event)

        when (event.action and event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                activePointerId = event.getPointerId(0)
                // Each new gesture starts as a possible tap; a second finger, noticeable movement
                // or cancel clears this.
                singleClickExpected = true
                pressDuration = System.currentTimeMillis()

                startLongClick()
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // The starting angle between the two fingers, kept for the two-finger rotation.
                startRotationDegree = MoveViewUtils.getRotation(event)
                singleClickExpected = false
                cancelLongClick()
            }

            MotionEvent.ACTION_MOVE -> {
                when {
                    // a second finger was lifted: restart from the current point
                    secondTapUp -> {
                        startX = event.x
                        startY = event.y
                        secondTapUp = false
                    }

                    // finger moving
                    event.pointerCount == 1 -> handleSingleFingerGesture(event)

                    // two fingers moving
                    event.pointerCount == 2 -> handleTwoFingersGesture(event)
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // singleClickExpected is already false from ACTION_POINTER_DOWN, so a gesture that
                // ever used two fingers can never end in a single click.
                isZoomEnabled = false
                // The next ACTION_MOVE uses this flag to take a fresh start point, so the
                // remaining finger's movement is not measured from where the gesture began.
                secondTapUp = true
            }
            MotionEvent.ACTION_UP -> {
                activePointerId = -1
                isZoomEnabled = false
                cancelLongClick()

                // A tap needs the flag still set and an up within SINGLE_CLICK_DURATION of the
                // down: down at 1000 ms and up at 1080 ms gives 80 < 100, so it fires; up at 1150
                // ms fires nothing.
                if (singleClickExpected) {
                    if (System.currentTimeMillis() - pressDuration < SINGLE_CLICK_DURATION) {
                        singleClickFun?.invoke()
                        singleClickExpected = false
                        pressDuration = 0L
                    }
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                activePointerId = -1
                singleClickExpected = false
                cancelLongClick()
            }
        }
        // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming to
        // this listener.
        return true
    }

    private fun handleSingleFingerGesture(event: MotionEvent) {
        translateView(event)

        // Checking that finger was moving or trembling: we don't need to handle longClick for moving finger
        if (fingerWasMovingEnought(event)) {
            cancelLongClick()
            singleClickExpected = false
        }

    }

    private fun handleTwoFingersGesture(event: MotionEvent) {
        isZoomEnabled = true
        rotateView(event)
        // we can move view only if we are not scaling
        if (!scaleGestureDetector.isInProgress)
            translateView(event)
    }

    private fun fingerWasMovingEnought(event: MotionEvent): Boolean {
        // The comparison is strict and is made against the start point: from (10, 10), a finger at
        // (12.5, 10) differs by 2.5 > 2 and counts as moving, while (12, 10) does not.
        return abs(startX - event.x) > MIN_SPEED_MOVE || abs(startY - event.y) > MIN_SPEED_MOVE
    }

    private fun startLongClick() {
        // Uses the platform's long-press timeout, so the long click keeps the same timing as
        // standard views.
        longClickHandler.postDelayed(longClickRunnable, ViewConfiguration.getLongPressTimeout().toLong())
    }

    private fun cancelLongClick() {
        longClickHandler.removeCallbacks(longClickRunnable)
    }

    /**
     * The runnable reads longClickFun when it runs, so a listener added after a press has started
     * is still the one called.
     */
    private var longClickRunnable = Runnable { longClickFun?.invoke() }

    /**
     * Only one long-click callback is kept; a later call replaces the earlier one.
     */
    fun addLongClickListener(function: () -> Unit) {
        longClickFun = function
    }

    fun addSingleClickListener(function: () -> Unit) {
        singleClickFun = function
    }

    companion object {
        private const val MIN_SPEED_MOVE = 2
        private const val SINGLE_CLICK_DURATION = 100
    }
}
