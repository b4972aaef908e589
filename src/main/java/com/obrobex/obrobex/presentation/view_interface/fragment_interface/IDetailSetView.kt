/*
 * Declares the calls a presenter makes on this view. The three methods marked with
 * OneExecutionStateStrategy are delivered once, and the state class queues the unannotated ones
 * with AddToEndStrategy.
 */
package com.obrobex.obrobex.presentation.view_interface.fragment_interface

import com.obrobex.obrobex.domain.intefraces.INoFreeMemoryListener
import com.obrobex.obrobex.presentation.base.interfaces.ImvpFragment
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The dialog and progress bar methods that the state class overrides come from ImvpFragment or its
 * supertypes.
 */
interface IDetailSetView : ImvpFragment {

    fun updatePurchaseButton()
    fun updateProductPurchaseStatus(isPurchasedProduct:Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDowLoadSetError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun downLoadSet(listener: INoFreeMemoryListener)

    fun updateProgressBar()
    fun updateStateBtn()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTopBarNotification(setName : String, isDownloadSuccessful: Boolean)

}
