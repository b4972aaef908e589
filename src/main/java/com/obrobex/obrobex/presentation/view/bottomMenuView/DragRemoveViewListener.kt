/*
 * A single-callback contract for asking an implementer to remove its current view.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuView

interface DragRemoveViewListener {

    fun removeCurrentView()

}
