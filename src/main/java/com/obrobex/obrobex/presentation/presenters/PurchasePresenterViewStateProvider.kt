/*
 * Supplies the IPurchaseView$$State that Moxy uses to keep and replay view commands for
 * PurchasePresenter.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.obrobex.domain.intefraces.`IPurchaseView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PurchasePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IPurchaseView$$State`()
}
