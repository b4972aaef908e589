/*
 * Turns touch events on a sticker view into dragging, two-finger rotation and pinch scaling of
 * that view's translation, rotation and scale. Every event first goes to a ConfigScaleDetector,
 * whose ScaleGestureListener reports each pinch step back through scaleCallback into scaleView.
 * The listener then handles the event itself: one finger drags and two fingers rotate. Dragging
 * and rotation rely on the start point, pointer id and start angle saved on earlier down events,
 * so they need the full event sequence from ACTION_DOWN onward.
 */
package com.obrobex.obrobex.presentation.view.movableView

import android.view.MotionEvent
import android.view.View
import com.obrobex.obrobex.domain.controller.ConfigScaleDetector

/*
* default implementation sticker callback
* */
class PrepareUserStickerListener(private val view: View) : View.OnTouchListener {

    companion object {
        private const val MIN_SPAN = 5
    }

    private val scaleCallback: ScaleGestureListener.IScaleCallback = object : ScaleGestureListener.IScaleCallback {
        override fun onScale(viewStateEntity: TransformViewStateEntity) {
            scaleView(viewStateEntity)
        }
    }

    private val scaleGestureDetector = ConfigScaleDetector(view.context, ScaleGestureListener(scaleCallback))

    private var startX = 0f
    private var startY = 0f
    private var enableTranslate = false
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    private var startRotationDegree = 0f

    init {
        scaleGestureDetector.setMinSpan(MIN_SPAN)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        scaleGestureDetector.onTouchEvent(event)

        when (event.action and event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                enableTranslate = true
                startX = event.x
                startY = event.y
                // Only the first pointer's id is kept, so a drag follows that finger through
                // findPointerIndex. If that finger lifts while another stays down, translateView
                // finds no index and the view stops moving.
                activePointerId = event.getPointerId(0)
            }

            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount == 2) {
                    rotateView(event)
                } else {
                    translateView(event)
                }
            }

            MotionEvent.ACTION_UP -> {
                enableTranslate = false
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // The angle at the moment the second finger lands is the reference that rotateView
                // measures each later angle against.
                startRotationDegree = MoveViewUtils.getRotation(event)
            }
        }
        return true
    }

    /*
    * rotate sticker by 2 points
    * */
    private fun rotateView(event: MotionEvent) {
        val newRotation = MoveViewUtils.getRotation(event)
        val delta = newRotation - startRotationDegree
        newRotation.apply {
            val newRotateDegree = view.rotation + delta
            val resultDegree = MoveViewUtils.adjustAngle(newRotateDegree)
            MoveViewUtils.rotate(view, resultDegree)
        }
    }

    /*
    * translate sticker
    * */
    private fun translateView(event: MotionEvent) {
        val pointerIndex = event.findPointerIndex(activePointerId)
        if (pointerIndex != -1) {
            val x = event.getX(pointerIndex)
            val y = event.getY(pointerIndex)

            if (enableTranslate) {
                // startX and startY are in the view's own coordinates, and the view moves under
                // the finger, so this difference is the finger's offset within the view since
                // touch-down.
                val deltaX = x - startX
                val deltaY = y - startY
                adjustTranslation(deltaX, deltaY)
            }
        }
    }

    /*
    * scale view by ScaleGestureDetector callback
    * */
    private fun scaleView(info: TransformViewStateEntity) {
        // Example: at scaleX 6.5, a step factor of 1.2 gives 7.8, which is clamped to MAX_SCALE
        // 7.0. The result is an absolute scale, not a factor.
        val scale = Math.max(ScaleGestureListener.MIN_SCALE,
            Math.min(ScaleGestureListener.MAX_SCALE, view.scaleX * info.deltaScale))
        // The focus shift goes through the same mapping as a drag delta, so the sticker follows
        // the pinch midpoint while it scales.
        adjustTranslation(info.deltaX, info.deltaY)
        MoveViewUtils.scale(view, scale)
        computeRenderOffset(info.pivotX, info.pivotY)
    }

    /*
    * move pivot point, compensating translation so the view stays in place
    * */
    private fun computeRenderOffset(pivotX: Float, pivotY: Float) {
        if (view.pivotX == pivotX && view.pivotY == pivotY) {
            return
        }

        // The view's local origin is mapped to parent coordinates before and after the pivot
        // change, because changing the pivot alone would shift a scaled or rotated view. Example:
        // at scale 2 with no rotation, moving pivotX from 0 to 10 moves the origin by 10*(1-2) =
        // -10, so translationX is raised by 10.
        val prevPoint = floatArrayOf(0f, 0f)
        view.matrix.mapPoints(prevPoint)
        view.pivotX = pivotX
        view.pivotY = pivotY
        val currentPoint = floatArrayOf(0f, 0f)
        view.matrix.mapPoints(currentPoint)

        val offsetX = currentPoint[0] - prevPoint[0]
        val offsetY = currentPoint[1] - prevPoint[1]
        view.translationX = view.translationX - offsetX
        view.translationY = view.translationY - offsetY
    }

    private fun adjustTranslation(deltaX: Float, deltaY: Float) {
        val deltaVector = floatArrayOf(deltaX, deltaY)
        // mapVectors applies the view's scale and rotation but not its translation, turning a
        // delta in the view's own coordinates into parent units. At scale 2 with no rotation, (3,
        // 0) becomes (6, 0).
        view.matrix.mapVectors(deltaVector)
        MoveViewUtils.translate(view, view.translationX + deltaVector[0],
            view.translationY + deltaVector[1])
    }
}
