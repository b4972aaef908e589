package com.obrobex.obrobex.domain.intefraces

/**
 * Reports a click by the item's position.
 */
interface IItemMenuClickListener {
    fun onPositionClick(position: Int)
}
