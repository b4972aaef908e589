/*
 * Banner view contract whose interface-level OneExecutionStateStrategy covers all four methods, so
 * each call reaches a view once and is not replayed to views attached later.
 */
package com.obrobex.obrobex.domain.intefraces

import com.obrobex.obrobex.data.api.model.Banner
import com.obrobex.obrobex.presentation.base.interfaces.ImvpFragment
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface IStartBannerView : ImvpFragment {

    fun runBannerHandler()

    fun showData(list: List<Banner>)

    fun updateCircleIndicators(dataSize: Int)

    fun setNewDataIcon(isNewShopDataExist: Boolean)
}
