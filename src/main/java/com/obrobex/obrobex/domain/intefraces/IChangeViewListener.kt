package com.obrobex.obrobex.domain.intefraces

/**
 * Gets rotation as an angle in degrees and zoom as a scale factor.
 */
interface IChangeViewListener {
    /**
     * Getting rotate value
     * @param rotateValue angle in degrees
     */
    fun getRotateValue(rotateValue: Float)

    /**
     * Getting zoom value
     * @param zoomValue zoom scale
     */
    fun getZoomValue(zoomValue: Float)
}
