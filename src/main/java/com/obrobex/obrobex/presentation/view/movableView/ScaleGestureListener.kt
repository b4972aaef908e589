package com.obrobex.obrobex.presentation.view.movableView

import com.obrobex.obrobex.domain.controller.ConfigScaleDetector

/*
* default implementation ScaleGestureDetector
* */
class ScaleGestureListener(
    private val scaleCallback: IScaleCallback
) : ConfigScaleDetector.SimpleOnScaleGestureListener() {

    /**
     * These bounds are used by PrepareUserStickerListener, while ZoomTouchListener keeps its own.
     */
    companion object {
        const val MAX_SCALE = 7.0f
        const val MIN_SCALE = .2f
    }

    // save old positions
    private var startPointX = 0f
    private var startPointY = 0f

    override fun onScaleBegin(detector: ConfigScaleDetector): Boolean {
        // The gesture-start focus is the reference for both the deltas and the pivot for the whole
        // gesture.
        startPointX = detector.focusX
        startPointY = detector.focusY
        return true
    }

    override fun onScale(detector: ConfigScaleDetector): Boolean {

        // get info about current scale event (scale factor, focus offset, pivot)
        val scaleEntity = TransformViewStateEntity().apply {
            deltaScale = detector.scaleFactor
            // Deltas are measured from the gesture start, not from the previous event.
            deltaX = detector.focusX - startPointX
            deltaY = detector.focusY - startPointY
            pivotX = startPointX
            pivotY = startPointY
        }
        // dispatch scale to view
        scaleCallback.onScale(scaleEntity)

        return false
    }

    /*
    * callback for sticker view
    * */
    interface IScaleCallback {
        fun onScale(viewStateEntity: TransformViewStateEntity)
    }
}
