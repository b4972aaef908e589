/*
 * Selection callback that reports a single item's checked change or the whole list of selected
 * items.
 */
package com.obrobex.obrobex.domain.intefraces

interface OnSelectionListener<T> {

    fun onItemSelected(item: T?, isChecked: Boolean)

    fun onItemsSelected(selectedItems: List<T>)
}
