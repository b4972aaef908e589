package com.obrobex.obrobex.domain.intefraces

import com.obrobex.obrobex.presentation.base.interfaces.ImvpFragment
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface IShopSetView : ImvpFragment {

    /**
     * Members without a strategy annotation are add-to-end in the state class, so they replay on
     * every reattach.
     */
    fun updateSetPrice(price: String)

    /*
        Updates all additional data concerning if current set is purchased or not.
     */
    fun updateProductPurchaseStatus(isPurchasedProduct: Boolean)

    /**
     * Runs once, so a later reattach does not start the download again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun downLoadSet()

    /*
        Show dialog informing that some error has occurred while downloading the set.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDowLoadSetError()

    fun updatePurchaseButton()

    fun showErrorPurchaseDialog(errorCode: Int)

    /*
        Shows pop up if current user can not purchase this set.
     */
    fun showUnableDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNoInternetConnectionDialog()

    // No-op by default.
    fun setMyProductStatus(isMyProduct: Boolean) {

    }

}
