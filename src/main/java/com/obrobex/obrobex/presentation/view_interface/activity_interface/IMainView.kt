package com.obrobex.obrobex.presentation.view_interface.activity_interface

import com.obrobex.obrobex.presentation.base.interfaces.ImvpActivity
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Every method here but openBrowserWithUrl and showRatingDialog uses AddToEndStrategy, so each call
 * is queued and replayed in call order when a view attaches; those two run once.
 */
@StateStrategyType(AddToEndStrategy::class)
interface IMainView : ImvpActivity {

    fun initBottomMenu()

    fun navigateToHomeFragment()

    fun navigateToShopFragment()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openBrowserWithUrl(url: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRatingDialog()

    fun updateShopIconMenu(isNewDataExist: Boolean)

}
