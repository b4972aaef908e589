/*
 * Pinch-zooms a view by sending every event only to a ConfigScaleDetector, whose
 * ScaleGestureListener steps come back through scaleCallback into scaleView. Unlike the sticker
 * listener, it never moves the pivot or rotates, scales only between 1.0 and 7.0, and needs a
 * wider finger span before scaling starts.
 */
package com.obrobex.obrobex.presentation.view.movableView

import android.view.MotionEvent
import android.view.View
import com.obrobex.obrobex.domain.controller.ConfigScaleDetector

/*
* default implementation movable view callback for zoom mode
* */
class ZoomTouchListener(private val view: View) : View.OnTouchListener {

    companion object {
        private const val MAX_SCALE = 7.0f
        private const val MIN_SPAN = 30
        private const val MIN_SCALE = 1.0f
    }

    private val scaleCallback: ScaleGestureListener.IScaleCallback = object : ScaleGestureListener.IScaleCallback {
        override fun onScale(viewStateEntity: TransformViewStateEntity) {
            scaleView(viewStateEntity)
        }
    }
    private val scaleGestureDetector = ConfigScaleDetector(view.context, ScaleGestureListener(scaleCallback))

    init {
        scaleGestureDetector.setMinSpan(MIN_SPAN)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Returns true for every event so the view keeps receiving the whole gesture.
        scaleGestureDetector.onTouchEvent(event)

        return true
    }

    /*
   * scale view by ScaleGestureDetector callback
   * */
    private fun scaleView(info: TransformViewStateEntity) {
        // Example: at scaleX 1.1, a step factor of 0.8 gives 0.88, which is clamped to 1.0, so the
        // view never shrinks below its original size.
        val scale = Math.max(
            MIN_SCALE,
            Math.min(MAX_SCALE, view.scaleX * info.deltaScale)
        )
        adjustTranslation(info.deltaX, info.deltaY)
        MoveViewUtils.scale(view, scale)
    }

    private fun adjustTranslation(deltaX: Float, deltaY: Float) {
        val deltaVector = floatArrayOf(deltaX, deltaY)
        view.matrix.mapVectors(deltaVector)
        MoveViewUtils.translate(
            view, view.translationX + deltaVector[0],
            view.translationY + deltaVector[1]
        )
    }

    fun setDefaultConfig() {
        MoveViewUtils.scale(view, 1f)
        MoveViewUtils.translate(view, 0f, 0f)
    }

    fun sendEvent(event: MotionEvent) {
        // The pivot is reset to the view's centre before each forwarded event, so scaling grows
        // from the middle whatever pivot was set earlier.
        view.pivotX = view.width / 2f
        view.pivotY = view.height / 2f
        onTouch(view, event)
    }
}
