package com.obrobex.obrobex.domain.intefraces

/**
 * Delivers a single value of T, which may arrive as null.
 */
interface IGetDataListener<T> {
    fun getData(data: T?)
}
