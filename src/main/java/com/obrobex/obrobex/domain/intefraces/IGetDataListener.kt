package com.obrobex.obrobex.domain.intefraces

/**
 * Delivers a single value of T.
 */
interface IGetDataListener<T> {
    fun getData(data: T)
}
