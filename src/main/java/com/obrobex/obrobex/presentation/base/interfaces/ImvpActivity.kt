/*
 * Moxy view contract for the host activity, covering notifications, dialogs, progress, full-screen
 * mode, navigation color and purchase calls. Annotated methods run once and are not replayed when
 * the view reattaches.
 */
package com.obrobex.obrobex.presentation.base.interfaces

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ImvpActivity : IBaseView {

    /**
     * One-execution strategy: a command that is pending while no view is attached runs once on
     * attach and is then dropped, so a notification is not shown twice.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTopBarNotification(setName: String, isSuccessful: Boolean)

    fun enableFullScreen(isEnableFullScreen: Boolean)

    fun setNavigationColor(color: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showInfoDialog(title: String, text: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showInfoDialog(title: String, text: String, action: () -> Unit)

    fun showProgressBar()

    fun hideProgressBar()

    fun getProductPurchaseInfo(skuList: List<String>)

    fun restorePurchaseHistory()

    fun buyItem(productId: String)
}
