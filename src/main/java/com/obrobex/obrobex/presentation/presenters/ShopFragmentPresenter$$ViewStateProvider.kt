/*
 * Supplies Moxy with the view state for ShopFragmentPresenter by returning a new IShopTab$$State
 * on each getViewState call.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.obrobex.presentation.view_interface.fragment_interface.`IShopTab$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ShopFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IShopTab$$State`()
    }
}
