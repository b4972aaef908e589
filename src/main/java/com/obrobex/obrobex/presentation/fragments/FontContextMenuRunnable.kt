/*
 * When run, opens the font context menu on the fragment's template container. When that menu's
 * action fires, it tells the presenter to edit the view at viewOrder.
 */
package com.obrobex.obrobex.presentation.fragments

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.view.movableView.template_container.TemplateLayoutContainer

internal class FontContextMenuRunnable(
    private val fragment: EditImageFragment,
    private val viewOrder: Int
) : Runnable {

    override fun run() {
        fragment.view!!.findViewById<TemplateLayoutContainer>(R.id.template_layout_container)
            .showFontContextMenu {
                fragment.presenter.onClickContextMenuEdit(viewOrder)
            }
    }
}
