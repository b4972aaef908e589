/*
 * Declares the three detail-fragment setters that the shop detail activity adds to ImvpActivity,
 * each queued and replayed in call order under AddToEndStrategy.
 */
package com.obrobex.obrobex.presentation.view_interface.activity_interface

import com.obrobex.obrobex.presentation.base.interfaces.ImvpActivity
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndStrategy::class)
interface IShopDetailsActivity: ImvpActivity {
    fun setPageDetailFragment(id: Int)
    fun setSetDetailFragment(id: Int, isMyProduct: Boolean)
    fun setTemplateDetailFragment(id: Int, isMyProduct: Boolean)
}
