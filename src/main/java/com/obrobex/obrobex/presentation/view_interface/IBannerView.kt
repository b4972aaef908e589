/*
 * Declares the banner screen's two view calls; the interface-level OneExecutionStateStrategy makes
 * each one reach a view once rather than replay.
 */
package com.obrobex.obrobex.presentation.view_interface

import com.obrobex.obrobex.data.api.model.Banner
import com.obrobex.obrobex.presentation.base.interfaces.IBaseView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface IBannerView : IBaseView {

    fun showData(list: List<Banner>)

    fun runBannerHandler()
}
