package com.obrobex.obrobex.domain.controller

/**
 * Interface to report whether the image has been erased
 */
interface ErasedImageListener {
    /**
     * Implementers receive the current erased state each time it is reported.
     */
    fun isImageErased(isErased: Boolean)
}
