/*
 * Declares the page-detail screen's view calls; both use the one-execution strategy, so each
 * queued dialog or data update reaches an attached view once and is not replayed on later
 * reattaches.
 */
package com.obrobex.obrobex.domain.intefraces

import com.obrobex.obrobex.data.api.model.PageWrapperModel
import com.obrobex.obrobex.presentation.base.interfaces.ImvpFragment
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface IPageDetailView : ImvpFragment {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNoInternetConnectionDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setData(pageWrapperModel: PageWrapperModel)

}
