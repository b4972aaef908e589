/*
 * Open adapter with no-op bodies for onEnter, onExit, onDrop and onCancel, so subclasses override
 * only the callbacks they need.
 */
package com.obrobex.obrobex.util

import android.net.Uri
import com.obrobex.obrobex.domain.intefraces.IDragTemplatesListener

open class DragListenerWrapper : IDragTemplatesListener {

    override fun onEnter() {

    }

    override fun onExit() {

    }

    override fun onDrop(order: Int?, currentUri: Uri?) {

    }

    override fun onCancel() {

    }
}
