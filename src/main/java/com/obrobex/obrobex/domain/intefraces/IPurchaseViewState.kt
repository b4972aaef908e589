/*
 * Records every IPurchaseView call, including members inherited from ImvpActivity, as a Moxy
 * ViewCommand and forwards it to each attached view. Each override follows the same steps: build a
 * command holding the arguments, let viewCommands.beforeApply queue it by its strategy, stop if no
 * view is attached, otherwise call the method on every view in views, then call afterApply. Under
 * OneExecutionStateStrategy afterApply removes the command again, so the notification and the info
 * dialogs reach a view once, while AddToEndStrategy commands stay queued. When a view attaches,
 * Moxy replays the queue in order.
 */
package com.obrobex.obrobex.domain.intefraces

import com.obrobex.obrobex.data.api.model.SubscriptionModel
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Moxy view state for IPurchaseView. Every call but the top bar notification and the info dialogs
 * becomes a command under AddToEndStrategy, which appends it and never removes it. Each view that
 * attaches later therefore replays that history in call order.
 */
open class `IPurchaseView$$State` : MvpViewState<IPurchaseView>(), IPurchaseView {

    /**
     * Template for every override below: the command is queued before views are checked, so a call
     * made while no view is attached is not lost but waits for the next attach.
     */
    override fun setSingleActionBtn(textId: Int, priceValue: String?) {
        val command = SetSingleActionBtnCommand(textId, priceValue)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        // Delivers directly to every currently attached view; the queued command only serves views
        // that attach later.
        for (view in views) {
            view.setSingleActionBtn(textId, priceValue)
        }

        // For AddToEndStrategy afterApply changes nothing, so the command stays in the history
        // that is replayed to later views.
        viewCommands.afterApply(command)
    }

    /**
     * Holds textId and priceValue so replay repeats the call exactly; priceValue stays null when
     * the caller left the default.
     */
    open inner class SetSingleActionBtnCommand(
        val textId: Int,
        val priceValue: String?
    ) : ViewCommand<IPurchaseView>("setSingleActionBtn", AddToEndStrategy::class.java) {
        override fun apply(view: IPurchaseView) {
            view.setSingleActionBtn(textId, priceValue)
        }
    }

    /**
     * Each call appends another command, so replay feeds a reattached view every list passed so
     * far, oldest first, ending with the latest.
     */
    override fun setSubscriptionData(values: List<SubscriptionModel>) {
        val command = SetSubscriptionDataCommand(values)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setSubscriptionData(values)
        }

        viewCommands.afterApply(command)
    }

    open inner class SetSubscriptionDataCommand(
        val values: List<SubscriptionModel>
    ) : ViewCommand<IPurchaseView>("setSubscriptionData", AddToEndStrategy::class.java) {
        override fun apply(view: IPurchaseView) {
            view.setSubscriptionData(values)
        }
    }

    /**
     * Example: calls with ANNUALLY and then MONTHLY are both kept and replayed in that order, so
     * each plan's button gets its price text set again.
     */
    override fun updateTextPlanBtn(type: IPurchaseView.SubscribeType, price: String) {
        val command = UpdateTextPlanBtnCommand(type, price)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.updateTextPlanBtn(type, price)
        }

        viewCommands.afterApply(command)
    }

    open inner class UpdateTextPlanBtnCommand(
        val type: IPurchaseView.SubscribeType,
        val price: String
    ) : ViewCommand<IPurchaseView>("updateTextPlanBtn", AddToEndStrategy::class.java) {
        override fun apply(view: IPurchaseView) {
            view.updateTextPlanBtn(type, price)
        }
    }

    override fun showRestoreDialog() {
        val command = ShowRestoreDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showRestoreDialog()
        }

        viewCommands.afterApply(command)
    }

    open inner class ShowRestoreDialogCommand :
        ViewCommand<IPurchaseView>("showRestoreDialog", AddToEndStrategy::class.java) {
        override fun apply(view: IPurchaseView) {
            view.showRestoreDialog()
        }
    }

    override fun getProductPrice(idProductList: ArrayList<String>) {
        val command = GetProductPriceCommand(idProductList)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.getProductPrice(idProductList)
        }

        viewCommands.afterApply(command)
    }

    open inner class GetProductPriceCommand(
        val idProductList: ArrayList<String>
    ) : ViewCommand<IPurchaseView>("getProductPrice", AddToEndStrategy::class.java) {
        override fun apply(view: IPurchaseView) {
            view.getProductPrice(idProductList)
        }
    }

    override fun showTopBarNotification(setName: String, isSuccessful: Boolean) {
        val command = ShowTopBarNotificationCommand(setName, isSuccessful)
        viewCommands.beforeApply(command)

        // With no view attached, returning here also skips afterApply, so this one-execution
        // command stays queued, is shown to the next view that attaches, and is removed after that
        // delivery.
        if (hasNotView()) return

        for (view in views) {
            view.showTopBarNotification(setName, isSuccessful)
        }

        viewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy removes this command after one delivery, so a view attached
     * afterwards does not repeat the notification.
     */
    open inner class ShowTopBarNotificationCommand(
        val setName: String,
        val isSuccessful: Boolean
    ) : ViewCommand<IPurchaseView>("showTopBarNotification", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IPurchaseView) {
            view.showTopBarNotification(setName, isSuccessful)
        }
    }

    override fun showInfoDialog(title: String, text: String) {
        val command = ShowInfoDialogCommand(title, text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showInfoDialog(title, text)
        }

        viewCommands.afterApply(command)
    }

    open inner class ShowInfoDialogCommand(val title: String, val text: String) :
        ViewCommand<IPurchaseView>("showInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IPurchaseView) {
            view.showInfoDialog(title, text)
        }
    }

    /**
     * Overloads the two-argument showInfoDialog and shares its "showInfoDialog" tag; the separate
     * ShowInfoDialog1Command class is what keeps the two commands distinct.
     */
    override fun showInfoDialog(title: String, text: String, action: () -> Unit) {
        val command = ShowInfoDialog1Command(title, text, action)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showInfoDialog(title, text, action)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The command keeps the action lambda until it is delivered, so while no view is attached the
     * lambda waits in the queue together with title and text.
     */
    open inner class ShowInfoDialog1Command(
        val title: String,
        val text: String,
        val action: () -> Unit
    ) : ViewCommand<IPurchaseView>("showInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IPurchaseView) {
            view.showInfoDialog(title, text, action)
        }
    }

    /**
     * Replay order decides the outcome: enableFullScreen(true) followed by enableFullScreen(false)
     * leaves a reattached view out of full screen.
     */
    override fun enableFullScreen(isEnableFullScreen: Boolean) {
        val command = EnableFullScreenCommand(isEnableFullScreen)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.enableFullScreen(isEnableFullScreen)
        }

        viewCommands.afterApply(command)
    }

    open inner class EnableFullScreenCommand(val isEnableFullScreen: Boolean) :
        ViewCommand<IPurchaseView>("enableFullScreen", AddToEndStrategy::class.java) {
        override fun apply(view: IPurchaseView) {
            view.enableFullScreen(isEnableFullScreen)
        }
    }

    /**
     * Every colour call is kept, and a reattached view ends with the last colour given.
     */
    override fun setNavigationColor(color: Int) {
        val command = SetNavigationColorCommand(color)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setNavigationColor(color)
        }

        viewCommands.afterApply(command)
    }

    open inner class SetNavigationColorCommand(val color: Int) :
        ViewCommand<IPurchaseView>("setNavigationColor", AddToEndStrategy::class.java) {
        override fun apply(view: IPurchaseView) {
            view.setNavigationColor(color)
        }
    }

    override fun buyItem(productId: String) {
        val command = BuyItemCommand(productId)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.buyItem(productId)
        }

        viewCommands.afterApply(command)
    }

    open inner class BuyItemCommand(val productId: String) :
        ViewCommand<IPurchaseView>("buyItem", AddToEndStrategy::class.java) {
        override fun apply(view: IPurchaseView) {
            view.buyItem(productId)
        }
    }

    override fun getProductPurchaseInfo(skuList: List<String>) {
        val command = GetProductPurchaseInfoCommand(skuList)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.getProductPurchaseInfo(skuList)
        }

        viewCommands.afterApply(command)
    }

    open inner class GetProductPurchaseInfoCommand(val skuList: List<String>) :
        ViewCommand<IPurchaseView>("getProductPurchaseInfo", AddToEndStrategy::class.java) {
        override fun apply(view: IPurchaseView) {
            view.getProductPurchaseInfo(skuList)
        }
    }

    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showProgressBar()
        }

        viewCommands.afterApply(command)
    }

    open inner class ShowProgressBarCommand :
        ViewCommand<IPurchaseView>("showProgressBar", AddToEndStrategy::class.java) {
        override fun apply(view: IPurchaseView) {
            view.showProgressBar()
        }
    }

    /**
     * Show and hide commands both accumulate: the queue [show, hide] replays to a reattached view
     * as shown and then hidden, so the bar ends hidden, while an unmatched show leaves it visible.
     */
    override fun hideProgressBar() {
        val command = HideProgressBarCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideProgressBar()
        }

        viewCommands.afterApply(command)
    }

    open inner class HideProgressBarCommand :
        ViewCommand<IPurchaseView>("hideProgressBar", AddToEndStrategy::class.java) {
        override fun apply(view: IPurchaseView) {
            view.hideProgressBar()
        }
    }

    override fun restorePurchaseHistory() {
        val command = RestorePurchaseHistoryCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.restorePurchaseHistory()
        }

        viewCommands.afterApply(command)
    }

    open inner class RestorePurchaseHistoryCommand :
        ViewCommand<IPurchaseView>("restorePurchaseHistory", AddToEndStrategy::class.java) {
        override fun apply(view: IPurchaseView) {
            view.restorePurchaseHistory()
        }
    }
}
