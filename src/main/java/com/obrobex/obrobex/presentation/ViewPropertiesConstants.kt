/*
 * Shared view limits: an invalid-ID marker, full and half alpha, and the minimum and maximum for
 * scale, opacity (0 to 255), percent and rotation (-180 to 180).
 */
package com.obrobex.obrobex.presentation

class ViewPropertiesConstants {
    companion object {
        const val INVALID_ID = -1
        const val FULL_ALPHA = 1f
        const val HALF_ALPHA = 0.5f

        const val SCALE_MAX_VALUE = 7f
        const val SCALE_MIN_VALUE = 0.2f

        const val OPACITY_MAX_VALUE = 255f
        const val OPACITY_MIN_VALUE = 0f

        const val PERCENT_MAX_VALUE = 100

        const val ROTATE_MAX_VALUE = 180
        const val ROTATE_MIN_VALUE = -180
    }
}
