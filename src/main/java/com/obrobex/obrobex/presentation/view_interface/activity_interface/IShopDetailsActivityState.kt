/*
 * Mirrors the main view state for the shop detail activity: each method builds a ViewCommand
 * holding its arguments, records it through viewCommands.beforeApply, delivers it to every
 * attached view, then calls afterApply. The three detail-fragment setters declared by
 * IShopDetailsActivity use AddToEndStrategy, as do the progress, purchase, color and full-screen
 * calls, so they pile up and replay in call order when a view attaches. The notification and info
 * dialog commands use OneExecutionStateStrategy and are dropped after one delivery. A call made
 * with no view attached stops after beforeApply, leaving its command queued for the next attach.
 */
package com.obrobex.obrobex.presentation.view_interface.activity_interface

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Records every view command and replays it to the attached views. */
class `IShopDetailsActivity$$State`: MvpViewState<IShopDetailsActivity>(), IShopDetailsActivity {

    /**
     * isMyProduct travels with id in the command, so a replay restores the same pair:
     * setSetDetailFragment(5, true) replays as exactly that call.
     */
    override fun setSetDetailFragment(id: Int, isMyProduct: Boolean) {
        val command = SetSetDetailFragmentCommand(id, isMyProduct)
        viewCommands.beforeApply(command)
        // Returning here leaves the command queued from beforeApply without running afterApply,
        // and the first view to attach then receives it.
        if (hasNotView()) {
            return
        }
        // Every view in views gets the call, so with two attached views the fragment setter runs
        // twice, once on each.
        for (activity in views) {
            activity.setSetDetailFragment(id, isMyProduct)
        }
        // With AddToEndStrategy, afterApply keeps the command, so a view that attaches later still
        // receives this fragment choice.
        viewCommands.afterApply(command)
    }

    /**
     * Each call appends and replaces nothing: page 1 and then page 2 leave two commands, and an
     * attaching view gets setPageDetailFragment(1) followed by setPageDetailFragment(2).
     */
    override fun setPageDetailFragment(id: Int) {
        val command = SetPageDetailFragmentCommand(id)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (activity in views) {
            activity.setPageDetailFragment(id)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Takes the same id and ownership flag as setSetDetailFragment but has its own tag and command
     * class, so the two are recorded as separate entries.
     */
    override fun setTemplateDetailFragment(id: Int, isMyProduct: Boolean) {
        val command = SetTemplateDetailFragmentCommand(id, isMyProduct)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (activity in views) {
            activity.setTemplateDetailFragment(id, isMyProduct)
        }
        viewCommands.afterApply(command)
    }

    /**
     * A notification raised with no view attached waits in the queue and is shown once; one
     * delivered to an attached view is removed by afterApply.
     */
    override fun showTopBarNotification(setName: String, isSuccessful: Boolean) {
        val command = ShowTopBarNotificationCommand(setName, isSuccessful)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (activity in views) {
            activity.showTopBarNotification(setName, isSuccessful)
        }
        viewCommands.afterApply(command)
    }

    override fun showInfoDialog(title: String, text: String) {
        val command = ShowInfoDialogCommand(title, text)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (activity in views) {
            activity.showInfoDialog(title, text)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The stored action lambda is handed to each view unchanged; while queued, the command keeps
     * the lambda and everything it captured alive.
     */
    override fun showInfoDialog(title: String, text: String, action: () -> Unit) {
        val command = ShowInfoDialog1Command(title, text, action)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (activity in views) {
            activity.showInfoDialog(title, text, action)
        }
        viewCommands.afterApply(command)
    }

    override fun enableFullScreen(isEnableFullScreen: Boolean) {
        val command = EnableFullScreenCommand(isEnableFullScreen)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (activity in views) {
            activity.enableFullScreen(isEnableFullScreen)
        }
        viewCommands.afterApply(command)
    }

    override fun setNavigationColor(color: Int) {
        val command = SetNavigationColorCommand(color)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (activity in views) {
            activity.setNavigationColor(color)
        }
        viewCommands.afterApply(command)
    }

    override fun buyItem(productId: String) {
        val command = BuyItemCommand(productId)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (activity in views) {
            activity.buyItem(productId)
        }
        viewCommands.afterApply(command)
    }

    /**
     * skuList is kept by reference in the command, so a replay sees the contents the list has at
     * replay time.
     */
    override fun getProductPurchaseInfo(skuList: List<String>) {
        val command = GetProductPurchaseInfoCommand(skuList)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (activity in views) {
            activity.getProductPurchaseInfo(skuList)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Show and hide pile up in order, so after show and then hide a newly attached view runs both
     * and ends with the bar hidden.
     */
    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (activity in views) {
            activity.showProgressBar()
        }
        viewCommands.afterApply(command)
    }

    override fun hideProgressBar() {
        val command = HideProgressBarCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (activity in views) {
            activity.hideProgressBar()
        }
        viewCommands.afterApply(command)
    }

    override fun restorePurchaseHistory() {
        val command = RestorePurchaseHistoryCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (activity in views) {
            activity.restorePurchaseHistory()
        }
        viewCommands.afterApply(command)
    }

    inner class RestorePurchaseHistoryCommand : ViewCommand<IShopDetailsActivity>("restorePurchaseHistory",
        AddToEndStrategy::class.java) {
        /**
         * apply is what the queue runs on attach for each recorded command, repeating the call
         * with the values stored in the command's fields.
         */
        override fun apply(activity: IShopDetailsActivity) {
            activity.restorePurchaseHistory()
        }
    }

    inner class HideProgressBarCommand : ViewCommand<IShopDetailsActivity>("hideProgressBar", AddToEndStrategy::class.java) {
        override fun apply(activity: IShopDetailsActivity) {
            activity.hideProgressBar()
        }
    }

    inner class ShowProgressBarCommand : ViewCommand<IShopDetailsActivity>("showProgressBar", AddToEndStrategy::class.java) {
        override fun apply(activity: IShopDetailsActivity) {
            activity.showProgressBar()
        }
    }

    inner class GetProductPurchaseInfoCommand(val skuList: List<String>) : ViewCommand<IShopDetailsActivity>("getProductPurchaseInfo", AddToEndStrategy::class.java) {
        override fun apply(activity: IShopDetailsActivity) {
            activity.getProductPurchaseInfo(skuList)
        }
    }

    inner class BuyItemCommand(val productId: String) : ViewCommand<IShopDetailsActivity>("buyItem",
        AddToEndStrategy::class.java) {
        override fun apply(activity: IShopDetailsActivity) {
            activity.buyItem(productId)
        }
    }

    inner class SetNavigationColorCommand(val color: Int) : ViewCommand<IShopDetailsActivity>("setNavigationColor", AddToEndStrategy::class.java) {
        override fun apply(activity: IShopDetailsActivity) {
            activity.setNavigationColor(color)
        }
    }

    inner class EnableFullScreenCommand(val isEnableFullScreen: Boolean) : ViewCommand<IShopDetailsActivity>("enableFullScreen", AddToEndStrategy::class.java) {
        override fun apply(activity: IShopDetailsActivity) {
            activity.enableFullScreen(isEnableFullScreen)
        }
    }

    inner class ShowInfoDialog1Command(
        val title: String,
        val text: String,
        val action: () -> Unit
    ) : ViewCommand<IShopDetailsActivity>("showInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(activity: IShopDetailsActivity) {
            activity.showInfoDialog(title, text, action)
        }
    }

    /**
     * Built only by the two-argument overload and applied back through it, so although it shares
     * the showInfoDialog tag with ShowInfoDialog1Command, each replays its own overload.
     */
    inner class ShowInfoDialogCommand(
        val title: String,
        val text: String,
    ) : ViewCommand<IShopDetailsActivity>("showInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(activity: IShopDetailsActivity) {
            activity.showInfoDialog(title, text)
        }
    }

    inner class ShowTopBarNotificationCommand(
        val setName: String,
        val isSuccessful: Boolean,
    ) : ViewCommand<IShopDetailsActivity>("showTopBarNotification", OneExecutionStateStrategy::class.java) {
        override fun apply(activity: IShopDetailsActivity) {
            activity.showTopBarNotification(setName, isSuccessful)
        }
    }

    /**
     * id and isMyProduct are fixed at construction, so each queued command replays the values from
     * its own call.
     */
    inner class SetTemplateDetailFragmentCommand(val id: Int, val isMyProduct: Boolean) : ViewCommand<IShopDetailsActivity>("setTemplateDetailFragment", AddToEndStrategy::class.java) {
        override fun apply(activity: IShopDetailsActivity) {
            activity.setTemplateDetailFragment(id, isMyProduct)
        }
    }

    inner class SetPageDetailFragmentCommand(val id: Int) : ViewCommand<IShopDetailsActivity>("setPageDetailFragment", AddToEndStrategy::class.java) {
        override fun apply(activity: IShopDetailsActivity) {
            activity.setPageDetailFragment(id)
        }
    }

    /**
     * Created by setSetDetailFragment; its tag string is what a strategy that matches by tag would
     * use to find earlier commands of this kind.
     */
    inner class SetSetDetailFragmentCommand(val id: Int, val isMyProduct: Boolean) : ViewCommand<IShopDetailsActivity>("setSetDetailFragment", AddToEndStrategy::class.java) {
        override fun apply(activity: IShopDetailsActivity) {
            activity.setSetDetailFragment(id, isMyProduct)
        }
    }

}
