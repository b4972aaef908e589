/*
 * Fragment view contract that adds loadBitmap, marked one-execution so each bitmap load request is
 * delivered once and not replayed.
 */
package com.obrobex.obrobex.domain.intefraces

import com.obrobex.obrobex.presentation.base.interfaces.ImvpFragment
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ITemplateInPagerView : ImvpFragment {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun loadBitmap(url: String, cornerRadius: Int)
}
