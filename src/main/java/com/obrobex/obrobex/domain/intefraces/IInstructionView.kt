/*
 * Declares four view calls, each annotated on its own with OneExecutionStateStrategy so its state
 * class delivers it once. Every argument is nullable and is passed to the view as given.
 */
package com.obrobex.obrobex.domain.intefraces

import com.obrobex.obrobex.data.api.model.PageWrapperModel
import com.obrobex.obrobex.presentation.base.interfaces.IBaseView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface IInstructionView: IBaseView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setData(pageModel: PageWrapperModel?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPurchaseDialog(productId: String?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hidePurchaseButton(position: List<Int>?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openExternalLink(url: String?)
}
