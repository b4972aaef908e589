/*
 * Callback with one no-argument method that signals data removal has completed.
 */
package com.obrobex.obrobex.domain.intefraces

interface IRemoveProductSetListener {
    fun removeDataCompleted()
}
