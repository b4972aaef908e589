/*
 * Generic list callback for taps and long presses, each passing the item and its position.
 */
package com.obrobex.obrobex.domain.intefraces

interface OnListItemClickListener<T> {

    fun onClick(data: T, position: Int)

    fun onLongClick(data: T, position: Int)
}
