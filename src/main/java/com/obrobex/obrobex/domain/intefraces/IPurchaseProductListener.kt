/*
 * Callbacks for billing results: ownership check, purchase outcome, product price and billing
 * setup failure.
 */
package com.obrobex.obrobex.domain.intefraces

interface IPurchaseProductListener {

    fun isMyProduct(isMyFont: Boolean)

    fun onSuccessBuy(isSuccess: Boolean)

    fun getProductPrice(price: String)

    fun onErrorInitBillingController()
}
