/*
 * Turns raw touch events on one view into dragging, two-finger rotation and pinch scaling of that
 * same view, while subclasses decide what a press and a move do through invokeActionDown and
 * invokeActionMove. Each event is first fed to the scale detector and the optional double-tap
 * detector while enableTranslate is set, and is then dispatched by action. Scale results come back
 * through scaleCallback into reformView. Subclasses share startX/startY, activePointerId,
 * isZoomEnabled and secondTapUp with this class, and call translateView, rotateView and
 * checkPreRemoveConditions from their move handling. On ACTION_UP the view is removed through the
 * drag-remove listener if the last move left it inside the remove zone.
 */
package com.obrobex.obrobex.presentation.view.movableView

import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.obrobex.obrobex.domain.controller.ConfigScaleDetector
import com.obrobex.obrobex.domain.intefraces.IChangeViewListener
import com.obrobex.obrobex.presentation.view.bottomMenuView.DragRemoveViewListener

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

abstract class BaseMultiTouchListener @JvmOverloads constructor(private val view: View) :
    View.OnTouchListener {

    /**
     * Stays null until addDetectClickListener is called, so double taps are only detected after
     * that call.
     */
    private var gestureDetector: GestureDetector? = null
    /**
     * When false, onTouch skips both gesture detectors and rejects a second finger, so pinch and
     * rotation cannot start.
     */
    var enableTranslate = true

    protected val scaleGestureDetector: ConfigScaleDetector
    protected var isZoomEnabled = false
    /**
     * Pointer whose position drives translateView; it is set from the first pointer on ACTION_DOWN
     * and reset on ACTION_UP and ACTION_CANCEL.
     */
    protected var activePointerId = INVALID_POINTER_ID
    private var dragRemoveViewListener: DragRemoveViewListener? = null
    /**
     * Written by checkPreRemoveConditions and read only on ACTION_UP.
     */
    private var isViewInRemovableZone = false
    /**
     * Set when a second finger lifts, so that the next move can rebase startX/startY instead of
     * measuring from the old press point.
     */
    protected var secondTapUp = false
    var changeViewListener: IChangeViewListener? = null

    protected var startX = 0f //on first finger x pos
    protected var startY = 0f
    /**
     * Angle of the line between the first two pointers, captured at ACTION_POINTER_DOWN;
     * rotateView measures the twist against it.
     */
    protected var startRotationDegree = 0f

    protected open fun invokeActionMove(event: MotionEvent) = true
    protected open fun invokeActionDown(event: MotionEvent) = true
    protected open fun onStopMoving() = Unit

    /**
     * The top edge of this rect is the screen line past which a dragged view counts as dropped for
     * removal; when it is null, the check does nothing.
     */
    private var preRemoveRect: Rect? = null

    fun setRemoveViewData(preRemoveRect: Rect?, dragRemoveView: DragRemoveViewListener?) {
        this.preRemoveRect = preRemoveRect
        this.dragRemoveViewListener = dragRemoveView
    }

    /**
     * Replaces any earlier detector, so only the latest callback receives double taps.
     */
    fun addDetectClickListener(detectClickTypeCallback: ClickGestureListener.IDoubleClickListener) {
        gestureDetector = GestureDetector(view.context, ClickGestureListener(detectClickTypeCallback))
    }

    /**
     * Scale detector results arrive here and only take effect while isZoomEnabled is true.
     */
    private val scaleCallback = object : ScaleGestureListener.IScaleCallback {
        override fun onScale(viewStateEntity: TransformViewStateEntity) {
            reformView(viewStateEntity)
        }
    }

    init {
        scaleGestureDetector =
            ConfigScaleDetector(view.context, ScaleGestureListener(scaleCallback))
        scaleGestureDetector.setMinSpan(MIN_SPAN)
    }

    /**
     * The return value tells the framework whether the gesture is consumed. ACTION_DOWN returns
     * the subclass's verdict, a second finger while translation is off returns false, and every
     * other case returns true.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (enableTranslate) {
            // The detectors see every event, including ACTION_DOWN, before dispatch, so they can
            // track the whole gesture.
            scaleGestureDetector.onTouchEvent(event)
            gestureDetector?.onTouchEvent(event)
        }
        val action = event.action

        when (action and event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                // At ACTION_DOWN index 0 is the only pointer, and its id stays stable while other
                // fingers come and go.
                activePointerId = event.getPointerId(0)
                return invokeActionDown(event)
            }
            MotionEvent.ACTION_UP -> {
                // Removal runs before onStopMoving and the reset, using the zone flag from the
                // last move.
                callRemovingView()
                onStopMoving()
                activePointerId = INVALID_POINTER_ID
                isZoomEnabled = false
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // After dropping to one finger, reformView ignores scale updates until a
                // two-finger move sets the flag again.
                isZoomEnabled = false
                secondTapUp = true
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (!enableTranslate) {
                    return false
                }
                secondTapUp = false
                // Needs two pointers, which ACTION_POINTER_DOWN guarantees.
                startRotationDegree = MoveViewUtils.getRotation(event)
                onStopMoving()
            }
            MotionEvent.ACTION_MOVE -> {
                invokeActionMove(event)
            }
            MotionEvent.ACTION_CANCEL -> {
                activePointerId = INVALID_POINTER_ID
                onStopMoving()
            }
        }
        return true
    }

    private fun callRemovingView() {
        dragRemoveViewListener?.takeIf { this.isViewInRemovableZone }?.removeCurrentView()
    }

    /**
     * Adds the change in the two-pointer angle since ACTION_POINTER_DOWN to the view's rotation,
     * and ignores changes of 0.5° or less. For example, a view at 170° with a start angle of 10°
     * and a current angle of 30° gives 190°, which wraps to -170°.
     */
    protected fun rotateView(event: MotionEvent) {
        val rotationDegreeDelta = MoveViewUtils.getRotation(event) - startRotationDegree
        if (abs(rotationDegreeDelta) > MIN_ROTATE) {
            val rotationDegree = view.rotation + rotationDegreeDelta
            val adjustRotationDegree = MoveViewUtils.adjustAngle(rotationDegree)
            MoveViewUtils.rotate(view, adjustRotationDegree)
            changeViewListener?.getRotateValue(adjustRotationDegree)
        }
    }

    /**
     * mapVectors applies the view's matrix without its translation, so a delta in view-local
     * coordinates becomes parent-space movement that follows rotation and scale. For example, at
     * 90° rotation and scale 1, a local delta of (10, 0) becomes (0, 10).
     */
    private fun adjustTranslation(deltaX: Float, deltaY: Float) {
        val deltaVector = floatArrayOf(deltaX, deltaY)
        view.matrix.mapVectors(deltaVector)
        MoveViewUtils.translate(
            view,
            view.translationX + deltaVector[0],
            view.translationY + deltaVector[1]
        )
    }

    /**
     * The delta is measured from startX/startY, which are not advanced here, in view-local
     * coordinates. Because the view's frame moves with it, the finger stays over the same local
     * point. If the pointer is missing (index -1), the view is left unchanged.
     */
    protected fun translateView(event: MotionEvent) {
        val pointerIndex = event.findPointerIndex(activePointerId)
        if (pointerIndex != -1) {
            val pointerX = event.getX(pointerIndex)
            val pointerY = event.getY(pointerIndex)

            val deltaX = pointerX - startX
            val deltaY = pointerY - startY

            adjustTranslation(deltaX, deltaY)
        }
    }

    /**
     * rawY is in screen space; when there is no rect, the flag keeps its last value.
     */
    protected fun checkPreRemoveConditions(event: MotionEvent) {
        preRemoveRect?.let { isViewInRemovableZone = event.rawY > it.top }
    }

    /**
     * The new scale is view.scaleX times deltaScale, clamped to [0.2, 7.0]. For example, 6.0 × 1.5
     * = 9.0 becomes 7.0, and if the view is already at 7.0 nothing changes.
     */
    private fun reformView(info: TransformViewStateEntity) {
        if (isZoomEnabled) {
            val scale = max(0.2f, min(7.0f, view.scaleX * info.deltaScale))
            if (scale != view.scaleX) {
                view.pivotX = info.pivotX
                view.pivotY = info.pivotY

                // Pinch movement is added to the translation only while the new scale is below
                // 2.5.
                if (scale < MIN_TRANSLATE) {
                    adjustTranslation(info.deltaX, info.deltaY)
                }

                MoveViewUtils.scale(view, scale)
                changeViewListener?.getZoomValue(scale)
            }
        }
    }

    companion object {

        private const val INVALID_POINTER_ID = -1
        const val SINGLE_FINGER = 1
        const val TWO_FINGERS = 2

        /**
         * Rotation threshold, in degrees.
         */
        private const val MIN_ROTATE = 0.5
        private const val MIN_TRANSLATE = 2.5
        const val MIN_SPAN = 30
    }

}
