package com.obrobex.obrobex.presentation.view_interface.activity_interface

import com.obrobex.obrobex.presentation.base.interfaces.ImvpActivity
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Every method here uses AddToEndStrategy, so each call is queued and replayed in call order when
 * a view attaches.
 */
@StateStrategyType(AddToEndStrategy::class)
interface IMainView : ImvpActivity {

    fun initBottomMenu()

    fun navigateToHomeFragment()

    fun navigateToShopFragment()

    fun openBrowserWithUrl(url: String)

    fun showRatingDialog()

    fun updateShopIconMenu(isNewDataExist: Boolean)

}
