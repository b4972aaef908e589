/*
 * Stands between a presenter and the main activity views: each IMainView or inherited method wraps
 * its arguments in a ViewCommand, hands it to the shared viewCommands queue through beforeApply,
 * forwards the call to every view in views, then calls afterApply. The strategy class given to
 * each command's constructor decides what the queue keeps, so AddToEndStrategy commands pile up
 * and are replayed in order on a later attach, while OneExecutionStateStrategy commands leave the
 * queue once delivered. beforeApply must come before delivery so that a call made with no view
 * attached is still recorded.
 */
package com.obrobex.obrobex.presentation.view_interface.activity_interface

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Records every view command and replays it to the attached views. */
class `IMainView$$State`: MvpViewState<IMainView>(), IMainView {

    override fun showRatingDialog() {
        val command = ShowRatingDialogCommand()
        viewCommands.beforeApply(command)
        // With no view attached, the command exists only in the queue. afterApply is skipped, so
        // the command stays queued until a view attaches and runs it once.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showRatingDialog()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each call appends a new command, so calling home, then shop, then home leaves three
     * navigation commands; a newly attached view replays all three in that order and ends on home.
     */
    override fun navigateToHomeFragment() {
        val command = NavigateToHomeFragmentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        // views can hold more than one attached view, and each one receives the call here; a view
        // that attaches later gets the call from the queue instead.
        for (view in views) {
            view.navigateToHomeFragment()
        }
        // Under AddToEndStrategy, afterApply leaves the command queued, so it is replayed again to
        // any view that attaches after this call.
        viewCommands.afterApply(command)
    }

    override fun navigateToShopFragment() {
        val command = NavigateToShopFragmentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.navigateToShopFragment()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Calling this more than once adds one command per call, and every one of them runs again when
     * a view attaches.
     */
    override fun initBottomMenu() {
        val command = InitBottomMenuCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.initBottomMenu()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The flag is stored in the command, so replay passes each recorded value in order: calls with
     * true and then false replay as true followed by false, leaving the view at false.
     */
    override fun updateShopIconMenu(isNewDataExist: Boolean) {
        val command = UpdateShopIconMenuCommand(isNewDataExist)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.updateShopIconMenu(isNewDataExist)
        }
        viewCommands.afterApply(command)
    }

    override fun openBrowserWithUrl(url: String) {
        val command = OpenBrowserWithUrlCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openBrowserWithUrl(url)
        }
        // Under OneExecutionStateStrategy, afterApply drops this command once the attached views
        // have received it, so a later attach does not open the URL again.
        viewCommands.afterApply(command)
    }

    /**
     * This method comes from ImvpActivity rather than IMainView. It runs once, under
     * OneExecutionStateStrategy.
     */
    override fun showTopBarNotification(setName: String, isSuccessful: Boolean) {
        val command = ShowTopBarNotificationCommand(setName, isSuccessful)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showTopBarNotification(setName, isSuccessful)
        }
        viewCommands.afterApply(command)
    }

    /**
     * A dialog requested with no view attached is shown once on the next attach, and one already
     * shown to an attached view is not shown again.
     */
    override fun showInfoDialog(title: String, text: String) {
        val command = ShowInfoDialogCommand(title, text)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showInfoDialog(title, text)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The action lambda is stored in the command and passed unchanged to each view; while the
     * command waits in the queue, it keeps the lambda and whatever it captured alive.
     */
    override fun showInfoDialog(title: String, text: String, action: () -> Unit) {
        val command = ShowInfoDialog1Command(title, text, action)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showInfoDialog(title, text, action)
        }
        viewCommands.afterApply(command)
    }

    override fun enableFullScreen(isEnableFullScreen: Boolean) {
        val command = EnableFullScreenCommand(isEnableFullScreen)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.enableFullScreen(isEnableFullScreen)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The color is recorded as given, and each call adds another command, so replay applies them
     * in order and the color from the last call is applied last.
     */
    override fun setNavigationColor(color: Int) {
        val command = SetNavigationColorCommand(color)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setNavigationColor(color)
        }
        viewCommands.afterApply(command)
    }

    override fun buyItem(productId: String) {
        val command = BuyItemCommand(productId)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.buyItem(productId)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The command holds a reference to skuList and makes no copy of it, so a replay reads whatever
     * the list contains at that time.
     */
    override fun getProductPurchaseInfo(skuList: List<String>) {
        val command = GetProductPurchaseInfoCommand(skuList)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.getProductPurchaseInfo(skuList)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Show and hide are separate commands in one queue, so a view attaching after show and then
     * hide receives both in that order and ends with the bar hidden.
     */
    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showProgressBar()
        }
        viewCommands.afterApply(command)
    }

    override fun hideProgressBar() {
        val command = HideProgressBarCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.hideProgressBar()
        }
        viewCommands.afterApply(command)
    }

    override fun restorePurchaseHistory() {
        val command = RestorePurchaseHistoryCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.restorePurchaseHistory()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The first argument is the command's tag. Most commands here name AddToEndStrategy and are
     * appended and never replaced; the one-shot commands run once and then leave the queue.
     */
    inner class RestorePurchaseHistoryCommand : ViewCommand<IMainView>("restorePurchaseHistory",
        AddToEndStrategy::class.java) {
        /**
         * Each apply forwards to the view method of the same name, using the fields captured when
         * the command was built; the queue calls apply when it replays to a newly attached view.
         */
        override fun apply(view: IMainView) {
            view.restorePurchaseHistory()
        }
    }

    inner class HideProgressBarCommand : ViewCommand<IMainView>("hideProgressBar", AddToEndStrategy::class.java) {
        override fun apply(view: IMainView) {
            view.hideProgressBar()
        }
    }

    inner class ShowProgressBarCommand : ViewCommand<IMainView>("showProgressBar", AddToEndStrategy::class.java) {
        override fun apply(view: IMainView) {
            view.showProgressBar()
        }
    }

    inner class GetProductPurchaseInfoCommand(val skuList: List<String>) : ViewCommand<IMainView>("getProductPurchaseInfo", AddToEndStrategy::class.java) {
        override fun apply(view: IMainView) {
            view.getProductPurchaseInfo(skuList)
        }
    }

    inner class BuyItemCommand(val productId: String) : ViewCommand<IMainView>("buyItem",
        AddToEndStrategy::class.java) {
        override fun apply(view: IMainView) {
            view.buyItem(productId)
        }
    }

    inner class SetNavigationColorCommand(val color: Int) : ViewCommand<IMainView>("setNavigationColor", AddToEndStrategy::class.java) {
        override fun apply(view: IMainView) {
            view.setNavigationColor(color)
        }
    }

    inner class EnableFullScreenCommand(val isEnableFullScreen: Boolean) : ViewCommand<IMainView>("enableFullScreen", AddToEndStrategy::class.java) {
        override fun apply(view: IMainView) {
            view.enableFullScreen(isEnableFullScreen)
        }
    }

    /**
     * This command shares the tag showInfoDialog with ShowInfoDialogCommand. OneExecutionStateStrategy
     * ignores tags, but a tag-matching strategy would let one overload replace the other in the
     * queue.
     */
    inner class ShowInfoDialog1Command(
        val title: String,
        val text: String,
        val action: () -> Unit
    ) : ViewCommand<IMainView>("showInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMainView) {
            view.showInfoDialog(title, text, action)
        }
    }

    /**
     * Built only by the two-argument overload, and its apply calls that same overload, so replay
     * keeps the two overloads apart even though they share a tag.
     */
    inner class ShowInfoDialogCommand(
        val title: String,
        val text: String,
    ) : ViewCommand<IMainView>("showInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMainView) {
            view.showInfoDialog(title, text)
        }
    }

    inner class ShowTopBarNotificationCommand(
        val setName: String,
        val isSuccessful: Boolean
    ) : ViewCommand<IMainView>("showTopBarNotification", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMainView) {
            view.showTopBarNotification(setName, isSuccessful)
        }
    }

    inner class OpenBrowserWithUrlCommand(val url: String) : ViewCommand<IMainView>("openBrowserWithUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMainView) {
            view.openBrowserWithUrl(url)
        }
    }

    /**
     * isNewDataExist is fixed when the command is built, so a replayed command passes the value
     * from its own call, not the latest one.
     */
    inner class UpdateShopIconMenuCommand(val isNewDataExist: Boolean) : ViewCommand<IMainView>("updateShopIconMenu", AddToEndStrategy::class.java) {
        override fun apply(view: IMainView) {
            view.updateShopIconMenu(isNewDataExist)
        }
    }

    inner class InitBottomMenuCommand : ViewCommand<IMainView>("initBottomMenu", AddToEndStrategy::class.java) {
        override fun apply(view: IMainView) {
            view.initBottomMenu()
        }
    }

    inner class NavigateToShopFragmentCommand : ViewCommand<IMainView>("navigateToShopFragment", AddToEndStrategy::class.java) {
        override fun apply(view: IMainView) {
            view.navigateToShopFragment()
        }
    }

    inner class NavigateToHomeFragmentCommand : ViewCommand<IMainView>("navigateToHomeFragment", AddToEndStrategy::class.java) {
        override fun apply(view: IMainView) {
            view.navigateToHomeFragment()
        }
    }

    /**
     * Carries no arguments; its apply is how a call made while no view was attached reaches the
     * view once one attaches.
     */
    inner class ShowRatingDialogCommand : ViewCommand<IMainView>("showRatingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMainView) {
            view.showRatingDialog()
        }
    }

}
