/*
 * Holds the ids used for the COFFE set and its product.
 */
package com.obrobex.obrobex.domain.controller

object ProductsPurchaseUtil {

    const val COFFE_SET_ID = 8

    const val COFFE_SET_PRODUCT_ID = 2
}
