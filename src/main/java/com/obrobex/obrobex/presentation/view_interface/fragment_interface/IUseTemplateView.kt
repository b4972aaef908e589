/*
 * Declares the seven calls a presenter can make on this view beyond those from ImvpFragment;
 * IUseTemplateView$$State implements each of them, and the ImvpFragment calls it overrides, as
 * Moxy commands.
 */
package com.obrobex.obrobex.presentation.view_interface.fragment_interface

import com.obrobex.obrobex.presentation.base.interfaces.ImvpFragment
import com.obrobex.obrobex.presentation.model.chooseTemplateList.IChooseTemplateListItem
import com.obrobex.obrobex.presentation.model.chooseTemplateList.TemplateDataModelItem
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Sets OneExecutionStateStrategy for these methods, matching the strategy every command in
 * IUseTemplateView$$State uses: queued until delivered once, then dropped.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface IUseTemplateView: ImvpFragment {

    fun showData(titleList: ArrayList<String>, templateList: ArrayList<List<IChooseTemplateListItem>>)
    fun scrollVerticalListToPosition(index: Int)
    fun scrollHorizontalListToPosition(index: Int)
    fun updateAdapterItems(templateList: List<List<IChooseTemplateListItem>>)
    fun downLoadSet(downloadModel: TemplateDataModelItem)
    fun openDetailTemplateFragment(setId: Int, templateId: Int?, purchasedItem: Boolean)
    fun getTemplatesPrice(idProductList: ArrayList<String>)

}
