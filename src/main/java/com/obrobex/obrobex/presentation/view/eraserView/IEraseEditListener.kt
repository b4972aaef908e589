/*
 * Callbacks for each phase of a brush stroke, plus a final-line flush.
 */
package com.obrobex.obrobex.presentation.view.eraserView

interface IEraseEditListener {
    fun startDrawMask(x: Float, y: Float)
    fun moveDrawMask(x: Float, y: Float)
    fun endDrawMask(x: Float, y: Float)
    fun drawLastLine()
}
