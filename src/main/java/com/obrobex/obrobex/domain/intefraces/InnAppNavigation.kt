/*
 * Single callback that receives a clicked internal URL, which may be null.
 */
package com.obrobex.obrobex.domain.intefraces

interface InnAppNavigation {
    fun onInternalUrlClick(url: String?)
}
