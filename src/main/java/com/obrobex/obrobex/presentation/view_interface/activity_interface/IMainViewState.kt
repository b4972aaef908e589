package com.obrobex.obrobex.presentation.view_interface.activity_interface

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndStrategy

/** Records every view command and replays it to the attached views. */
class `IMainView$$State`: MvpViewState<IMainView>(), IMainView {

    /**
     * beforeApply runs before the attachment check, so a call made while no view is attached is
     * still queued and replayed later. Moving it below the return would drop those calls.
     */
    override fun showRatingDialog() {
        val command = ShowRatingDialogCommand()
        mViewCommands.beforeApply(command)
        // With no view attached, the command exists only in the queue. afterApply is skipped, and
        // under AddToEndStrategy it does nothing anyway.
        if (hasNotView()) {
            return
        }
        // Every attached view gets the call, not just the first.
        for (view in mViews) {
            view.showRatingDialog()
        }
        mViewCommands.afterApply(command)
    }

    override fun navigateToHomeFragment() {
        val command = NavigateToHomeFragmentCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.navigateToHomeFragment()
        }
        mViewCommands.afterApply(command)
    }

    override fun navigateToShopFragment() {
        val command = NavigateToShopFragmentCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.navigateToShopFragment()
        }
        mViewCommands.afterApply(command)
    }

    override fun initBottomMenu() {
        val command = InitBottomMenuCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.initBottomMenu()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each call stays in the queue, so a reattached view replays every flag value in order and
     * ends on the latest. For example, true then false leaves false.
     */
    override fun updateShopIconMenu(isNewDataExist: Boolean) {
        val command = UpdateShopIconMenuCommand(isNewDataExist)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.updateShopIconMenu(isNewDataExist)
        }
        mViewCommands.afterApply(command)
    }

    override fun openBrowserWithUrl(url: String) {
        val command = OpenBrowserWithUrlCommand(url)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.openBrowserWithUrl(url)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * This method comes from ImvpActivity rather than IMainView. It is queued under the same
     * AddToEndStrategy as the rest.
     */
    override fun showTopBarNotification(setName: String, isSuccessful: Boolean) {
        val command = ShowTopBarNotificationCommand(setName, isSuccessful)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showTopBarNotification(setName, isSuccessful)
        }
        mViewCommands.afterApply(command)
    }

    override fun showInfoDialog(title: String, text: String) {
        val command = ShowInfoDialogCommand(title, text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showInfoDialog(title, text)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The action lambda is stored in the command and kept for replays. Anything it captured stays
     * reachable while the command is queued.
     */
    override fun showInfoDialog(title: String, text: String, action: () -> Unit) {
        val command = ShowInfoDialog1Command(title, text, action)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showInfoDialog(title, text, action)
        }
        mViewCommands.afterApply(command)
    }

    override fun enableFullScreen(isEnableFullScreen: Boolean) {
        val command = EnableFullScreenCommand(isEnableFullScreen)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.enableFullScreen(isEnableFullScreen)
        }
        mViewCommands.afterApply(command)
    }

    override fun setNavigationColor(color: Int) {
        val command = SetNavigationColorCommand(color)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setNavigationColor(color)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * buyItem is replayed on every attach like any other command, so a reattached view receives it
     * again with the same productId.
     */
    override fun buyItem(productId: String) {
        val command = BuyItemCommand(productId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.buyItem(productId)
        }
        mViewCommands.afterApply(command)
    }

    override fun getProductPurchaseInfo(skuList: List<String>) {
        val command = GetProductPurchaseInfoCommand(skuList)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.getProductPurchaseInfo(skuList)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Progress commands replay in call order. Show, hide, show leaves the bar visible after a
     * reattach, and show, hide leaves it hidden.
     */
    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showProgressBar()
        }
        mViewCommands.afterApply(command)
    }

    override fun hideProgressBar() {
        val command = HideProgressBarCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.hideProgressBar()
        }
        mViewCommands.afterApply(command)
    }

    override fun restorePurchaseHistory() {
        val command = RestorePurchaseHistoryCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.restorePurchaseHistory()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The first argument is the command's tag. Each command here names AddToEndStrategy, matching
     * the annotation on IMainView, so all of them are appended and never replaced.
     */
    inner class RestorePurchaseHistoryCommand : ViewCommand<IMainView>("restorePurchaseHistory",
        AddToEndStrategy::class.java) {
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
     * This command shares the tag showInfoDialog with ShowInfoDialogCommand. AddToEndStrategy
     * ignores tags, but a tag-matching strategy would let one overload replace the other in the
     * queue.
     */
    inner class ShowInfoDialog1Command(
        val title: String,
        val text: String,
        val action: () -> Unit
    ) : ViewCommand<IMainView>("showInfoDialog", AddToEndStrategy::class.java) {
        override fun apply(view: IMainView) {
            view.showInfoDialog(title, text, action)
        }
    }

    inner class ShowInfoDialogCommand(
        val title: String,
        val text: String,
    ) : ViewCommand<IMainView>("showInfoDialog", AddToEndStrategy::class.java) {
        override fun apply(view: IMainView) {
            view.showInfoDialog(title, text)
        }
    }

    inner class ShowTopBarNotificationCommand(
        val setName: String,
        val isSuccessful: Boolean
    ) : ViewCommand<IMainView>("showTopBarNotification", AddToEndStrategy::class.java) {
        override fun apply(view: IMainView) {
            view.showTopBarNotification(setName, isSuccessful)
        }
    }

    inner class OpenBrowserWithUrlCommand(val url: String) : ViewCommand<IMainView>("openBrowserWithUrl", AddToEndStrategy::class.java) {
        override fun apply(view: IMainView) {
            view.openBrowserWithUrl(url)
        }
    }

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

    inner class ShowRatingDialogCommand : ViewCommand<IMainView>("showRatingDialog", AddToEndStrategy::class.java) {
        override fun apply(view: IMainView) {
            view.showRatingDialog()
        }
    }

}
