/*
 * Records every ISplashView call the presenter makes as a Moxy command and forwards it to each
 * attached view, so that a splash activity that attaches later still receives the calls it missed.
 * Each override takes the same three steps. First, the command goes to viewCommands.beforeApply,
 * which lets its strategy queue it. If no view is attached, the method returns there and the
 * command stays queued; otherwise each view in views runs the call and viewCommands.afterApply
 * lets the strategy drop it. The inner command classes hold the arguments and repeat the call in
 * apply, which is how a queued call reaches a newly attached view.
 */
package com.obrobex.obrobex.presentation.view_interface.activity_interface

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `ISplashView$$State` : MvpViewState<ISplashView>(), ISplashView {
    override fun checkPermission() {
        val command = CheckPermissionCommand()
        // Queuing comes before the view check so that a call made while no view is attached is not
        // lost: under AddToEndStrategy it joins the history that a later view replays.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply. This matters only for the one-execution commands below,
        // which then stay queued until a view attaches and shows them.
        if (hasNotView()) return

        for (view in views) {
            view.checkPermission()
        }

        // With AddToEndStrategy, afterApply removes nothing, so each checkPermission call stays in
        // the history and runs again on every view attached afterwards.
        viewCommands.afterApply(command)
    }

    override fun navigateToMainActivity(url: String?) {
        // The nullable url is stored in the command as given, so a replay passes the same value,
        // null included.
        val command = NavigateToMainActivityCommand(url)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.navigateToMainActivity(url)
        }

        viewCommands.afterApply(command)
    }

    /**
     * From here on the methods are inherited through ImvpActivity and are recorded with the same
     * AddToEndStrategy, but for the top bar notification and the info dialogs, which run once.
     */
    override fun showTopBarNotification(setName: String, isSuccessful: Boolean) {
        val command = ShowTopBarNotificationCommand(setName, isSuccessful)
        // Under OneExecutionStateStrategy this queues the notification; with no view attached it
        // waits there and is shown by the first view to attach.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showTopBarNotification(setName, isSuccessful)
        }

        // Here the strategy removes the command once the views have shown it, so a view attached
        // later does not see the notification again.
        viewCommands.afterApply(command)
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

    override fun showInfoDialog(title: String, text: String, action: () -> Unit) {
        // The lambda overload has its own command class because the two showInfoDialog overloads
        // take different arguments; both commands share the tag showInfoDialog.
        val command = ShowInfoDialog1Command(title, text, action)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showInfoDialog(title, text, action)
        }

        viewCommands.afterApply(command)
    }

    override fun enableFullScreen(isEnableFullScreen: Boolean) {
        val command = EnableFullScreenCommand(isEnableFullScreen)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.enableFullScreen(isEnableFullScreen)
        }

        viewCommands.afterApply(command)
    }

    override fun setNavigationColor(color: Int) {
        val command = SetNavigationColorCommand(color)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setNavigationColor(color)
        }

        viewCommands.afterApply(command)
    }

    override fun buyItem(productId: String) {
        // Each buyItem call stays in the AddToEnd history, so every view attached afterwards
        // receives it again with the same productId, in call order among the other recorded
        // commands.
        val command = BuyItemCommand(productId)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.buyItem(productId)
        }

        viewCommands.afterApply(command)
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

    override fun showProgressBar() {
        // Show and hide both accumulate in the history and replay in call order, so a new view
        // ends in the state of the last call: showProgressBar followed by hideProgressBar replays
        // as shown, then hidden.
        val command = ShowProgressBarCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showProgressBar()
        }

        viewCommands.afterApply(command)
    }

    override fun hideProgressBar() {
        val command = HideProgressBarCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideProgressBar()
        }

        viewCommands.afterApply(command)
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

    /**
     * Every command below but the info dialogs and the top bar notification uses AddToEndStrategy:
     * none of those is removed, and their whole history replays in call order to a newly attached
     * view.
     */
    inner class RestorePurchaseHistoryCommand internal constructor() : ViewCommand<ISplashView>("restorePurchaseHistory", AddToEndStrategy::class.java) {
        /**
         * The view state calls apply when it replays the history to a view that attaches after the
         * original call.
         */
        override fun apply(view: ISplashView) {
            view.restorePurchaseHistory()
        }
    }

    inner class HideProgressBarCommand internal constructor() : ViewCommand<ISplashView>("hideProgressBar", AddToEndStrategy::class.java) {
        override fun apply(view: ISplashView) {
            view.hideProgressBar()
        }
    }

    inner class ShowProgressBarCommand internal constructor() : ViewCommand<ISplashView>("showProgressBar", AddToEndStrategy::class.java) {
        override fun apply(view: ISplashView) {
            view.showProgressBar()
        }
    }

    /**
     * The command keeps the skuList it was built with and hands that same list to each replay.
     */
    inner class GetProductPurchaseInfoCommand internal constructor(val skuList: List<String>) : ViewCommand<ISplashView>("getProductPurchaseInfo", AddToEndStrategy::class.java) {
        override fun apply(view: ISplashView) {
            view.getProductPurchaseInfo(skuList)
        }
    }

    inner class BuyItemCommand internal constructor(val productId: String) : ViewCommand<ISplashView>("buyItem", AddToEndStrategy::class.java) {
        override fun apply(view: ISplashView) {
            view.buyItem(productId)
        }
    }

    inner class SetNavigationColorCommand internal constructor(val color: Int) : ViewCommand<ISplashView>("setNavigationColor", AddToEndStrategy::class.java) {
        override fun apply(view: ISplashView) {
            view.setNavigationColor(color)
        }
    }

    inner class EnableFullScreenCommand internal constructor(val isEnableFullScreen: Boolean) : ViewCommand<ISplashView>("enableFullScreen", AddToEndStrategy::class.java) {
        override fun apply(view: ISplashView) {
            view.enableFullScreen(isEnableFullScreen)
        }
    }

    /**
     * The stored action is held as long as the command stays queued, which under
     * OneExecutionStateStrategy is until a view has shown it.
     */
    inner class ShowInfoDialog1Command internal constructor(val title: String, val text: String, val action: () -> Unit) : ViewCommand<ISplashView>("showInfoDialog", OneExecutionStateStrategy::class.java) {
        /**
         * Shares the tag showInfoDialog with ShowInfoDialogCommand; apply passes the stored action
         * on unchanged, so a dialog shown on a later view runs the same lambda.
         */
        override fun apply(view: ISplashView) {
            view.showInfoDialog(title, text, action)
        }
    }

    inner class ShowInfoDialogCommand internal constructor(val title: String, val text: String) : ViewCommand<ISplashView>("showInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISplashView) {
            view.showInfoDialog(title, text)
        }
    }

    /**
     * Built with OneExecutionStateStrategy, so unlike the splash-specific commands it is dropped
     * after one delivery instead of replaying to every new view.
     */
    inner class ShowTopBarNotificationCommand internal constructor(val setName: String, val isSuccessful: Boolean) : ViewCommand<ISplashView>("showTopBarNotification", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISplashView) {
            view.showTopBarNotification(setName, isSuccessful)
        }
    }

    /**
     * Navigation stays in the AddToEnd history, so a view attached after the call is navigated
     * again with the same url.
     */
    inner class NavigateToMainActivityCommand internal constructor(val url: String?) : ViewCommand<ISplashView>("navigateToMainActivity", AddToEndStrategy::class.java) {
        override fun apply(view: ISplashView) {
            view.navigateToMainActivity(url)
        }
    }

    inner class CheckPermissionCommand internal constructor() : ViewCommand<ISplashView>("checkPermission", AddToEndStrategy::class.java) {
        override fun apply(view: ISplashView) {
            view.checkPermission()
        }
    }
}
