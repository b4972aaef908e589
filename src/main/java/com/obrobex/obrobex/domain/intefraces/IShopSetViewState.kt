/*
 * Queues and forwards every IShopSetView call so a presenter can issue them while no fragment is
 * attached. Each override builds its matching inner command, records it through
 * mViewCommands.beforeApply, forwards the call to all attached views, then calls afterApply.
 * Download, download-error and no-connection calls use the one-execution strategy and leave the
 * queue after one delivery. Price, purchase status, button, dialog, settings and ownership calls
 * use AddToEndStrategy and stay queued for replay to any view that attaches later.
 */
package com.obrobex.obrobex.domain.intefraces

import com.obrobex.obrobex.presentation.fragments.Settings
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

open class `IShopSetView$$State` : MvpViewState<IShopSetView>(), IShopSetView {

    override fun showNoInternetConnectionDialog() {
        val setDataCommand = ShowNoInternetConnectionDialogCommand()
        mViewCommands.beforeApply(setDataCommand)
        // Returning here skips afterApply, which is what keeps an undelivered one-execution
        // command waiting until a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showNoInternetConnectionDialog()
        }
        mViewCommands.afterApply(setDataCommand)
    }


    /**
     * The download is started by the view, not here; because the command is dropped after one
     * delivery, a reattached fragment is not told to download the same set again.
     */
    override fun downLoadSet() {
        val setDataCommand = DownLoadSetCommand()
        mViewCommands.beforeApply(setDataCommand)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.downLoadSet()
        }
        mViewCommands.afterApply(setDataCommand)
    }

    override fun showDowLoadSetError() {
        val setDataCommand = ShowDowLoadSetErrorCommand()
        mViewCommands.beforeApply(setDataCommand)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showDowLoadSetError()
        }
        mViewCommands.afterApply(setDataCommand)
    }


    /**
     * Has no argument; with AddToEndStrategy every call is appended, so five calls replay five
     * button updates to a view that attaches later.
     */
    override fun updatePurchaseButton() {
        val setDataCommand = UpdatePurchaseButtonCommand()
        mViewCommands.beforeApply(setDataCommand)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.updatePurchaseButton()
        }
        mViewCommands.afterApply(setDataCommand)
    }

    /**
     * The error code is kept in the command, so a replay shows the dialog with the same code;
     * being add-to-end, it is shown again each time a view attaches.
     */
    override fun showErrorPurchaseDialog(errorCode: Int) {
        val setDataCommand = ShowErrorPurchaseDialogCommand(errorCode)
        mViewCommands.beforeApply(setDataCommand)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showErrorPurchaseDialog(errorCode)
        }
        mViewCommands.afterApply(setDataCommand)
    }

    /**
     * Appended like the other add-to-end calls, so a later view replays this dialog in its
     * original place among them.
     */
    override fun showUnableDialog() {
        val setDataCommand = ShowUnableDialogCommand()
        mViewCommands.beforeApply(setDataCommand)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showUnableDialog()
        }
        mViewCommands.afterApply(setDataCommand)
    }

    /**
     * Calls stack in order rather than replacing one another, so a view attaching after false then
     * true receives false first and ends with true.
     */
    override fun updateProductPurchaseStatus(isPurchasedProduct: Boolean) {
        val setDataCommand = UpdateProductPurchaseStatusCommand(isPurchasedProduct)
        mViewCommands.beforeApply(setDataCommand)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.updateProductPurchaseStatus(isPurchasedProduct)
        }
        mViewCommands.afterApply(setDataCommand)
    }

    /**
     * The price string is forwarded unchanged; nothing here parses or checks it.
     */
    override fun updateSetPrice(price: String) {
        val setDataCommand = UpdateSetPriceCommand(price)
        mViewCommands.beforeApply(setDataCommand)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.updateSetPrice(price)
        }
        mViewCommands.afterApply(setDataCommand)
    }

    override fun setSettings(settings: Settings) {
        val setDataCommand = SetSettingsCommand(settings)
        mViewCommands.beforeApply(setDataCommand)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setSettings(settings)
        }
        mViewCommands.afterApply(setDataCommand)
    }

    /**
     * Overrides the interface's no-op default so the ownership flag is queued; views that keep the
     * default simply ignore it.
     */
    override fun setMyProductStatus(isMyProduct: Boolean) {
        val setDataCommand = SetMyProductStatusCommand(isMyProduct)
        mViewCommands.beforeApply(setDataCommand)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setMyProductStatus(isMyProduct)
        }
        mViewCommands.afterApply(setDataCommand)
    }

    inner class ShowNoInternetConnectionDialogCommand : ViewCommand<IShopSetView>("showNoInternetConnectionDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IShopSetView) {
            view.showNoInternetConnectionDialog()
        }
    }

    /**
     * Once applied to an attached view, afterApply removes this command from the queue.
     */
    inner class DownLoadSetCommand : ViewCommand<IShopSetView>("downLoadSet", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IShopSetView) {
            view.downLoadSet()
        }
    }

    inner class ShowDowLoadSetErrorCommand : ViewCommand<IShopSetView>("showDowLoadSetError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IShopSetView) {
            view.showDowLoadSetError()
        }
    }

    /**
     * From here down each command uses AddToEndStrategy, so none of them is removed from the queue
     * after delivery.
     */
    inner class UpdatePurchaseButtonCommand : ViewCommand<IShopSetView>("updatePurchaseButton", AddToEndStrategy::class.java) {
        override fun apply(view: IShopSetView) {
            view.updatePurchaseButton()
        }
    }

    inner class ShowErrorPurchaseDialogCommand(val errorCode: Int) : ViewCommand<IShopSetView>("showErrorPurchaseDialog", AddToEndStrategy::class.java) {
        override fun apply(view: IShopSetView) {
            view.showErrorPurchaseDialog(errorCode)
        }
    }

    inner class ShowUnableDialogCommand : ViewCommand<IShopSetView>("showUnableDialog", AddToEndStrategy::class.java) {
        override fun apply(view: IShopSetView) {
            view.showUnableDialog()
        }
    }

    /**
     * Stores the flag at call time, so a replay passes that value and not a later one.
     */
    inner class UpdateProductPurchaseStatusCommand(val isPurchasedProduct: Boolean) : ViewCommand<IShopSetView>("updateProductPurchaseStatus", AddToEndStrategy::class.java) {
        override fun apply(view: IShopSetView) {
            view.updateProductPurchaseStatus(isPurchasedProduct)
        }
    }

    inner class UpdateSetPriceCommand(val price: String) : ViewCommand<IShopSetView>("updateSetPrice", AddToEndStrategy::class.java) {
        override fun apply(view: IShopSetView) {
            view.updateSetPrice(price)
        }
    }

    inner class SetSettingsCommand(val settings: Settings) : ViewCommand<IShopSetView>("setSettings", AddToEndStrategy::class.java) {
        override fun apply(view: IShopSetView) {
            view.setSettings(settings)
        }
    }

    /**
     * Replays through the view's own setMyProductStatus, which may be the interface's no-op
     * default.
     */
    inner class SetMyProductStatusCommand(val isMyProduct: Boolean) : ViewCommand<IShopSetView>("setMyProductStatus", AddToEndStrategy::class.java) {
        override fun apply(view: IShopSetView) {
            view.setMyProductStatus(isMyProduct)
        }
    }
}
