/*
 * Compares two lists of shop items so DiffUtil can work out RecyclerView updates. Items are the
 * same entry when both id and shopItemType match. Contents are equal only when both items carry
 * the same kind flag and their concrete models compare equal.
 */
package com.obrobex.obrobex.util

import androidx.recyclerview.widget.DiffUtil

import com.obrobex.obrobex.data.api.model.PageWrapperModel
import com.obrobex.obrobex.data.api.model.TemplateProductWrapper
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface
import com.obrobex.obrobex.presentation.model.SetShopWrapperModel

class SetDiffUtilCallback(private val oldList: List<ShopItemInterface>,
                          private val newList: List<ShopItemInterface>): DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldSet = oldList[oldItemPosition]
        val newSet = newList[newItemPosition]

        // Both fields must match, so a page and a set with the same id count as two different
        // entries.
        return oldSet.id == newSet.id && oldSet.shopItemType == newSet.shopItemType
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldSet = oldList[oldItemPosition]
        val newSet = newList[newItemPosition]
        // When both items carry a kind flag but are not the expected class, the cast throws and
        // the method falls through to false. Items of mixed kinds, or with no kind flag, also
        // return false, so DiffUtil rebinds those rows.
        try {
            if (oldSet.isItPage && newSet.isItPage) {
                oldSet as PageWrapperModel
                newSet as PageWrapperModel
                return oldSet == newSet
            } else if (oldSet.isItSet && newSet.isItSet){
                oldSet as SetShopWrapperModel
                newSet as SetShopWrapperModel
                return oldSet == newSet
            } else if (oldSet.isItTemplate && newSet.isItTemplate) {
                oldSet as TemplateProductWrapper
                newSet as TemplateProductWrapper
                return oldSet == newSet
            }
        }catch (e: ClassCastException) { }
        return false
    }
}
