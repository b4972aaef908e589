/*
 * Diffs a single flat list of template list items. Identity comes from setId and content from
 * equals.
 */
package com.obrobex.obrobex.util

import androidx.recyclerview.widget.DiffUtil

import com.obrobex.obrobex.presentation.model.chooseTemplateList.IChooseTemplateListItem

class TemplateHorizontalListDiffUtilCallback(
    private val oldList: List<IChooseTemplateListItem>,
    private val newList: List<IChooseTemplateListItem>): DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Only setId is compared here. Unlike the row-level callback, viewType is not part of
        // identity.
        return oldList[oldItemPosition].setId == newList[newItemPosition].setId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
