package com.obrobex.obrobex.domain.intefraces

import android.net.Uri

/**
 * Callbacks for a drop target. onDrop accepts a null order and a null uri, so implementers must
 * handle a drop that carries neither.
 */
interface IDragTemplatesListener {
    /**
     * On enter action to some drag view, it means that pointer entered the drop target
     */
    fun onEnter()

    /**
     * On exit action to some drag view, it means that pointer left the drop target
     */
    fun onExit()

    /**
     * On drop set view action, it means that pointer was up in the drop target
     */
    fun onDrop(order: Int?, currentUri: Uri?)

    /**
     * On cancel drop action, it means that dropping of view was canceled
     */
    fun onCancel()
}
