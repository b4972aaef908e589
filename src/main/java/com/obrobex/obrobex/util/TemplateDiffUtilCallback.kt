/*
 * Diffs a list of rows, where each row is a list of template list items. Both row identity and row
 * content are judged from the row's first item.
 */
package com.obrobex.obrobex.util

import androidx.recyclerview.widget.DiffUtil

import com.obrobex.obrobex.presentation.model.chooseTemplateList.IChooseTemplateListItem
import com.obrobex.obrobex.presentation.model.chooseTemplateList.TemplateDataModelItem

class TemplateDiffUtilCallback(
    private val oldList: List<List<IChooseTemplateListItem>>,
    private val newList: List<List<IChooseTemplateListItem>>
    ): DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldList = oldList[oldItemPosition]
        val newList = newList[newItemPosition]
        // An empty row never matches anything, so DiffUtil treats it as removed and reinserted.
        // Otherwise rows match when their first items share setId and viewType.
        return if (oldList.isNullOrEmpty() || newList.isNullOrEmpty()) { false } else {
            oldList[FIRST_ITEM].setId == newList[FIRST_ITEM].setId &&
                    oldList[FIRST_ITEM].viewType == newList[FIRST_ITEM].viewType
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldList = oldList[oldItemPosition]
        val newList = newList[newItemPosition]
        // Only the old row decides which check applies. If it is empty, or its first item is not a
        // TemplateDataModelItem, the rows count as unchanged without comparing them. Otherwise the
        // full lists are compared with equals.
        return if (oldList.isNullOrEmpty() || oldList[FIRST_ITEM] !is TemplateDataModelItem) {
            true
        } else { return oldList == newList }
    }

    companion object {
        private const val FIRST_ITEM = 0
    }
}
