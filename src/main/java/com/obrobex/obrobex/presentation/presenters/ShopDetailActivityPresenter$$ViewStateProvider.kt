/*
 * Supplies Moxy with a new IShopDetailsActivity$$State for ShopDetailActivityPresenter on each
 * request, which holds view commands and replays them to the attached view.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.obrobex.presentation.view_interface.activity_interface.`IShopDetailsActivity$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ShopDetailActivityPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IShopDetailsActivity$$State`()
}
