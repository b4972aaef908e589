/*
 * Turns drags on a view into spacing steps on an attached ResizableEditText: a horizontal drag
 * changes letter spacing and a vertical drag changes line spacing. ACTION_DOWN stores the start
 * point and clears the axis lock. Each applied MOVE step moves the start point to the current
 * touch, so a long drag produces one step per threshold of travel. The first axis that gets a step
 * locks the gesture to that axis.
 */
package com.obrobex.obrobex.domain.controller

import android.view.MotionEvent
import android.view.View
import com.obrobex.obrobex.presentation.view.ResizableEditText
import timber.log.Timber
import kotlin.math.abs

class EditFontTouchListener : View.OnTouchListener
{
    // Returned for every event except MOVE steps that are rejected, which return false.
    var touchResult = false

    private var startX = 0f
    private var startY = 0f
    private var fontMove = 0
    // This is not reset on ACTION_DOWN, so the last horizontal direction carries over into the
    // next gesture.
    private var directionMove = 0
    // Minimum travel in pixels along the dominant axis, measured from the last anchor, before a
    // step is applied.
    private var fontThreshold = SWIPE_THRESHOLD

    private var editText: ResizableEditText? = null

    fun setEditText(editText: ResizableEditText)
    {
        this.editText = editText
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean
    {
        // Until setEditText is called, events are not acted on.
        editText ?: return touchResult

        // Masking drops the pointer-index bits, so only the base action is compared.
        when (event.action and MotionEvent.ACTION_MASK)
        {
            MotionEvent.ACTION_DOWN ->
            {
                startX = event.x
                startY = event.y
                fontMove = MOVE_NONE
                fontThreshold = SWIPE_THRESHOLD
                return touchResult
            }

            MotionEvent.ACTION_MOVE ->
            {
                try
                {
                    // Positive values mean the finger moved up or left from the anchor.
                    val divY = startY - event.y
                    val divX = startX - event.x

                    //Swipe horizontal
                    if (abs(divX) > abs(divY))
                    {
                        if (abs(divX) > fontThreshold)
                        {
                            //Only letter spacing may change once the gesture went horizontal
                            if (fontMove != MOVE_NONE && fontMove != MOVE_HORIZONTAL)
                            {
                                return false
                            }
                            //Ignore a small swing back against the previous direction
                            if (divX > 0)
                            {
                                // Right after a rightward step, a leftward travel over 17 and
                                // under 60 pixels is skipped without moving the anchor. For
                                // example, a 30px travel is ignored, while 10px or 60px applies a
                                // step.
                                if (directionMove == MOVE_RIGHT && divX > LOW_THRESHOLD &&
                                    divX < TOP_THRESHOLD
                                ) return false
                                editText?.decrLetterSpace()
                                directionMove = MOVE_LEFT
                            } else
                            {
                                if (directionMove == MOVE_LEFT && -divX > LOW_THRESHOLD &&
                                    -divX < TOP_THRESHOLD
                                ) return false
                                editText?.incrLetterSpace()
                                directionMove = MOVE_RIGHT
                            }
                            fontMove = MOVE_HORIZONTAL
                        } else return false
                    } else
                    {
                        if (abs(divY) > fontThreshold)
                        {
                            //Only line spacing may change once the gesture went vertical
                            if (fontMove != MOVE_NONE && fontMove != MOVE_VERTICAL)
                            {
                                return false
                            }
                            //Swipe up increases the line interval, swipe down decreases it
                            if (divY > 0)
                            {
                                editText?.incLineSpace()
                            } else
                            {
                                editText?.decrLineSpace()
                            }
                            fontMove = MOVE_VERTICAL
                        } else return false
                    }
                    // The anchor advances only after a step is applied, so rejected moves keep
                    // adding up travel from the old point.
                    startX = event.x
                    startY = event.y
                } catch (e: Exception)
                {
                    // Any exception from the spacing calls is logged, and the event still returns
                    // touchResult.
                    Timber.tag(TAG).e(e)
                }
            }
        }
        return touchResult
    }

    companion object
    {
        private val TAG = EditFontTouchListener::class.java.simpleName

        // fontMove takes NONE, HORIZONTAL or VERTICAL, while directionMove takes LEFT or RIGHT.
        private const val MOVE_NONE = 0
        private const val MOVE_HORIZONTAL = 1
        private const val MOVE_VERTICAL = 2
        private const val MOVE_LEFT = 3
        private const val MOVE_RIGHT = 4
        private const val SWIPE_THRESHOLD = 5
        private const val LOW_THRESHOLD = 17
        private const val TOP_THRESHOLD = 60
    }
}
