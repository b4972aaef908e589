/*
 * Callback that hands a raw touch MotionEvent to the implementer.
 */
package com.obrobex.obrobex.presentation.view.eraserView

import android.view.MotionEvent

interface IScaleEraserListener {
    fun getTouchEvent(event: MotionEvent)
}
