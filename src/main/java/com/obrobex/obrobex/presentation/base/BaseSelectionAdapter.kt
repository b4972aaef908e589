/*
 * Base RecyclerView adapter that tracks which items the user selects, in single or multi mode, and
 * in what order. selectedItems marks adapter positions, and selectedOrder keeps the same positions
 * in pick order. List indices are those positions minus startSelectableContentPosition.
 * selectionClick is the entry point: it updates both structures, rebinds the affected rows, then
 * reports to onSelectionListener. setItems resets the selection, while updateItems and
 * addFirstItem keep it.
 */
package com.obrobex.obrobex.presentation.base

import android.util.SparseBooleanArray

import androidx.recyclerview.widget.RecyclerView

import com.obrobex.obrobex.domain.intefraces.OnSelectionListener

import java.util.ArrayList
import java.util.LinkedList

abstract class BaseSelectionAdapter<Data, Vh : BaseViewHolder<Data>>(
    var onSelectionListener: OnSelectionListener<Data>? = null
) : RecyclerView.Adapter<Vh>() {

    protected var isSingleMode = false
    /**
     * Number of leading non-data rows; with 1, adapter position 3 maps to list index 2, and clicks
     * below it never reach the listener.
     */
    open var startSelectableContentPosition = 0
    protected val selectedItems = SparseBooleanArray()
    protected val selectedOrder = LinkedList<Int>()
    private var list: MutableList<Data>? = arrayListOf()
    /**
     * -1 means unlimited.
     */
    private var maxSelectedItems = -1
    private var isInChoiceMode = true

    /**
     * Leaving choice mode clears the marks and rebinds every row with payload false.
     */
    private fun setInChoiceMode(isChoiceMod: Boolean) {
        isInChoiceMode = isChoiceMod
        if (!isChoiceMod && list != null) {
            selectedItems.clear()
            notifyItemRangeChanged(0, list!!.size, false)
        }
    }

    /**
     * 1-based rank: with selectedOrder [5, 2, 9], position 2 yields 2; unselected positions yield
     * null.
     */
    protected fun getSelectedOrder(position: Int): Int? =
        if (selectedItems.get(position)) {
            selectedOrder.indexOf(position) + 1
        } else {
            null
        }

    private fun updateSelectionListener(adapterPosition: Int, checked: Boolean) {
        onSelectionListener?.let {
            if (adapterPosition >= startSelectableContentPosition) {
                it.onItemSelected(list?.get(adapterPosition - startSelectableContentPosition), checked)
                it.onItemsSelected(getSelectedItemsList())
            }
        }
    }

    fun selectionClick(adapterPosition: Int) {
        // The requested new state: true when the row is not selected yet.
        val checked = !selectedItems.get(adapterPosition, false)

        val needUpdateAll = if (isSingleMode) {
            onSelectSingleItem(adapterPosition, checked)
        } else {
            onSelectMultiItems(adapterPosition, checked)
        }

        (if (needUpdateAll) selectedOrder else null)?.forEach {
            notifyItemChanged(it)
        }
        updateSelectionListener(adapterPosition, checked)
    }

    private fun onSelectMultiItems(adapterPosition: Int, checked: Boolean): Boolean {
        var needUpdateAllSelectionsOrders = false
        if (selectedItems.get(adapterPosition)) {
            selectedItems.delete(adapterPosition)
            selectedOrder.remove(adapterPosition)
            needUpdateAllSelectionsOrders = true
            notifyItemChanged(adapterPosition)
        }

        // With max 3 and three already selected, a fourth click adds nothing, and this returns
        // false.
        if (checked && !(maxSelectedItems != -1 && selectedItems.size() >= maxSelectedItems)) {
            selectedItems.put(adapterPosition, true)
            selectedOrder.add(adapterPosition)
            needUpdateAllSelectionsOrders = true
        }

        // Choice mode follows whether anything is selected, so deselecting the last item triggers
        // the full clear in setInChoiceMode.
        val selectedItemsSizeIsEmpty = selectedItems.size() != 0
        if (isInChoiceMode != selectedItemsSizeIsEmpty) {
            setInChoiceMode(selectedItemsSizeIsEmpty)
        }

        return needUpdateAllSelectionsOrders
    }

    private fun onSelectSingleItem(adapterPosition: Int, checked: Boolean): Boolean {
        // Clears every mark and rebinds the other selected rows; the clicked row is put back or
        // rebound below.
        clearSelectedState(getIdsSelectedItems().toMutableList().also {
            it.remove(adapterPosition)
        })

        selectedOrder.clear()
        if (checked) {
            selectedItems.put(adapterPosition, checked)
            selectedOrder.add(adapterPosition)
        } else {
            notifyItemChanged(adapterPosition)
        }
        return true
    }

    override fun getItemCount() = list?.size ?: 0

    /**
     * Stored positions would point at different items after a replacement, so the selection is
     * reset.
     */
    open fun setItems(data: List<Data>?) {
        list = data?.toMutableList()
        selectedItems.clear()
        selectedOrder.clear()
        notifyDataSetChanged()
    }

    /**
     * Appending keeps existing positions valid, so the selection survives; null data still
     * triggers a full refresh.
     */
    fun updateItems(data: List<Data>?) {
        if (data != null) {
            list?.addAll(data)
        }
        notifyDataSetChanged()
    }

    fun addFirstItem(item: Data) {
        list?.add(0, item)
        notifyDataSetChanged()
    }

    open fun getItem(position: Int): Data? = list?.getOrNull(position)

    /**
     * Built from selectedOrder, so items come out in pick order; the local shadows the field.
     */
    fun getSelectedItemsList(): List<Data> {
        val selectedItems = ArrayList<Data>()
        for (i in 0 until (selectedOrder.size)) {
            list?.get(selectedOrder[i] - startSelectableContentPosition)?.let {
                selectedItems.add(it)
            }
        }
        return selectedItems
    }

    private fun getIdsSelectedItems(): List<Int> {
        val items = selectedItems.size()
        // The size is only the initial capacity, not an element
        return ArrayList<Int>(items).also {
            for (i in 0 until items) {
                it.add(selectedItems.keyAt(i))
            }
        }
    }

    private fun clearSelectedState(ids: List<Int>) {
        selectedItems.clear()
        ids.forEach { notifyItemChanged(it, false) }
    }

    /**
     * Resets without notifying onSelectionListener.
     */
    fun clearSelectedStateAll() {
        clearSelectedState(getIdsSelectedItems())
        selectedOrder.clear()
    }

    /**
     * -1 disables the limit; a lower limit does not trim the current selection.
     */
    fun setMaxSelectedItems(maxSelectedItems: Int) {
        this.maxSelectedItems = maxSelectedItems
    }

    fun getItems(): List<Data>? = list
}
