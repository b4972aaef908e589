/*
 * Generic click callback that passes the clicked item of type T and its position.
 */
package com.obrobex.obrobex.domain.intefraces

interface OnItemClickListener<T> {

    fun onItemClick(data: T, position: Int)
}
