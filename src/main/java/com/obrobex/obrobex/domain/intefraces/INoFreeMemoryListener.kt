package com.obrobex.obrobex.domain.intefraces

/**
 * Single callback with no arguments; it carries no data.
 */
interface INoFreeMemoryListener {
    fun noMemoryListener()
}
