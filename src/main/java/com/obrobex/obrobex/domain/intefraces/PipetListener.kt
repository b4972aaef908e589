/*
 * Listener that receives an Int colour, pxColor, taken from the pipet.
 */
package com.obrobex.obrobex.domain.intefraces

interface PipetListener {

    fun onGetColorFromPipet(pxColor: Int)
}
