/*
 * Forwards the photo context menu's delete and replace choices to the edit presenter for the view
 * at viewOrder; other items are ignored.
 */
package com.obrobex.obrobex.presentation.fragments

import android.content.Context
import android.view.MenuItem
import android.widget.PopupMenu

import com.obrobex.obrobex.R

internal class PhotoContextMenuItemListener(
    private val context: Context,
    private val fragment: EditImageFragment,
    private val viewOrder: Int
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.delete_template -> fragment.presenter.onClickContextMenuDelete(viewOrder)
            R.id.replace_template -> fragment.presenter.onClickContextMenuReplace(viewOrder)
        }
        // Returns true for every item, so the click counts as handled even when no branch matched.
        return true
    }

}
