/*
 * Detail page screen contract, adding page data delivery to the shared fragment view methods.
 */
package com.obrobex.obrobex.presentation.view_interface.fragment_interface

import com.obrobex.obrobex.data.api.model.PageWrapperModel
import com.obrobex.obrobex.presentation.base.interfaces.ImvpFragment

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface IDetailPageView : ImvpFragment {
    /**
     * With this strategy, setData is delivered once and then dropped from the view state.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setData(pageWrapperModel: PageWrapperModel)
}
