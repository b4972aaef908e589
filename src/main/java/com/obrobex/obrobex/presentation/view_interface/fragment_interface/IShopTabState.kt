/*
 * Lets a presenter drive shop tab views without knowing whether any view is attached. Each
 * IShopTab method builds a ViewCommand that carries its arguments and passes it to
 * viewCommands.beforeApply. It then either stops, when there is no view, or calls the same method
 * on every view in views and passes the command to afterApply. Every command uses
 * OneExecutionStateStrategy, so a command issued while no view is attached waits in viewCommands
 * and is applied once to the next view that attaches. A command delivered to live views is removed
 * at once and never replayed. The methods share only the views set and the viewCommands queue
 * inherited from MvpViewState.
 */
package com.obrobex.obrobex.presentation.view_interface.fragment_interface

import com.obrobex.obrobex.domain.intefraces.ShopDownloadableItem
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface
import com.obrobex.obrobex.presentation.model.ShopDetailItemModel
import com.obrobex.obrobex.presentation.presenters.ShopFragmentPresenter
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements IShopTab itself so a presenter can hold it as its view. Every override follows the
 * same pattern: build, queue, deliver, dequeue. This includes the overrides for methods IShopTab
 * inherits from ImvpFragment.
 */
class `IShopTab$$State` : MvpViewState<IShopTab>(), IShopTab {
    /**
     * Used when viewCommands replays a queued call on a view that attached after the call was
     * made. apply calls the same method as the direct path, so both routes give the view the same
     * call.
     */
    inner class InitFragmentCommand : ViewCommand<IShopTab>("initFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(tab: IShopTab) {
            tab.initFragment()
        }
    }
    override fun initFragment() {
        val command = InitFragmentCommand()
        // Queuing comes first so that the early return below leaves the command stored. If this
        // line moved after the check, a call made with no view attached would be lost.
        viewCommands.beforeApply(command)
        // With no attached views the method returns before afterApply, so the command stays
        // queued. For example, initFragment() called while the fragment is being recreated runs on
        // the new view when it attaches.
        if (hasNotView()) return
        for (tab in views) {
            tab.initFragment()
        }
        // Under OneExecutionStateStrategy this removes the command that was just delivered, so
        // views that attach later do not get initFragment a second time.
        viewCommands.afterApply(command)
    }
    inner class ShowRestoreDialogCommand : ViewCommand<IShopTab>("showRestoreDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(tab: IShopTab) {
            tab.showRestoreDialog()
        }
    }
    override fun showRestoreDialog() {
        val command = ShowRestoreDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (tab in views) {
            tab.showRestoreDialog()
        }
        viewCommands.afterApply(command)
    }
    /**
     * Each call makes its own command. Two calls made while detached, true and then false, both
     * stay queued and replay in that order on attach.
     */
    inner class SetProgressBarVisibilityCommand(val isVisible: Boolean) : ViewCommand<IShopTab>("setProgressBarVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(tab: IShopTab) {
            tab.setProgressBarVisibility(isVisible)
        }
    }
    override fun setProgressBarVisibility(isVisible: Boolean) {
        val command = SetProgressBarVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (tab in views) {
            tab.setProgressBarVisibility(isVisible)
        }
        viewCommands.afterApply(command)
    }
    inner class DownLoadSetCommand(val shopWrapperModel: ShopDownloadableItem) : ViewCommand<IShopTab>("downLoadSet", OneExecutionStateStrategy::class.java) {
        override fun apply(tab: IShopTab) {
            tab.downLoadSet(shopWrapperModel)
        }
    }
    override fun downLoadSet(shopWrapperModel: ShopDownloadableItem) {
        val command = DownLoadSetCommand(shopWrapperModel)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (tab in views) {
            tab.downLoadSet(shopWrapperModel)
        }
        viewCommands.afterApply(command)
    }
    /**
     * Holds the same setList reference it was given, not a copy. Changes made to that list before
     * a queued command is replayed reach the view.
     */
    inner class UpdateAdapterListCommand(val setList: List<ShopItemInterface>, val needUpdateData: Boolean) : ViewCommand<IShopTab>("updateAdapterList", OneExecutionStateStrategy::class.java) {
        override fun apply(tab: IShopTab) {
            tab.updateAdapterList(setList, needUpdateData)
        }
    }
    override fun updateAdapterList(setList: List<ShopItemInterface>, needUpdateData: Boolean) {
        val command = UpdateAdapterListCommand(setList, needUpdateData)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (tab in views) {
            tab.updateAdapterList(setList, needUpdateData)
        }
        viewCommands.afterApply(command)
    }
    /**
     * currentTab may be null; null is stored and passed on unchanged.
     */
    inner class UpdateMenuCheckedItemCommand(val currentTab: ShopFragmentPresenter.ShopTabs?) : ViewCommand<IShopTab>("updateMenuCheckedItem", OneExecutionStateStrategy::class.java) {
        override fun apply(tab: IShopTab) {
            tab.updateMenuCheckedItem(currentTab)
        }
    }
    override fun updateMenuCheckedItem(currentTab: ShopFragmentPresenter.ShopTabs?) {
        val command = UpdateMenuCheckedItemCommand(currentTab)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (tab in views) {
            tab.updateMenuCheckedItem(currentTab)
        }
        viewCommands.afterApply(command)
    }
    inner class UpdateAdapterItemCommand(val shopItemInterface: ShopItemInterface) : ViewCommand<IShopTab>("updateAdapterItem", OneExecutionStateStrategy::class.java) {
        override fun apply(tab: IShopTab) {
            tab.updateAdapterItem(shopItemInterface)
        }
    }
    override fun updateAdapterItem(shopItemInterface: ShopItemInterface) {
        val command = UpdateAdapterItemCommand(shopItemInterface)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (tab in views) {
            tab.updateAdapterItem(shopItemInterface)
        }
        viewCommands.afterApply(command)
    }
    inner class ShowTopBarNotificationCommand(val setName: String, val isDownloadSuccessful: Boolean) : ViewCommand<IShopTab>("showTopBarNotification", OneExecutionStateStrategy::class.java) {
        override fun apply(tab: IShopTab) {
            tab.showTopBarNotification(setName, isDownloadSuccessful)
        }
    }
    override fun showTopBarNotification(setName: String, isDownloadSuccessful: Boolean) {
        val command = ShowTopBarNotificationCommand(setName, isDownloadSuccessful)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (tab in views) {
            tab.showTopBarNotification(setName, isDownloadSuccessful)
        }
        viewCommands.afterApply(command)
    }
    /**
     * A navigation requested while no view is attached is not dropped. It runs when the next view
     * attaches.
     */
    inner class NavigateToShopDetailCommand(val item: ShopDetailItemModel) : ViewCommand<IShopTab>("navigateToShopDetail", OneExecutionStateStrategy::class.java) {
        override fun apply(tab: IShopTab) {
            tab.navigateToShopDetail(item)
        }
    }
    override fun navigateToShopDetail(item: ShopDetailItemModel) {
        val command = NavigateToShopDetailCommand(item)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (tab in views) {
            tab.navigateToShopDetail(item)
        }
        viewCommands.afterApply(command)
    }
    inner class ScrollShopMenuToBlogItemCommand : ViewCommand<IShopTab>("scrollShopMenuToBlogItem", OneExecutionStateStrategy::class.java) {
        override fun apply(tab: IShopTab) {
            tab.scrollShopMenuToBlogItem()
        }
    }
    override fun scrollShopMenuToBlogItem() {
        val command = ScrollShopMenuToBlogItemCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (tab in views) {
            tab.scrollShopMenuToBlogItem()
        }
        viewCommands.afterApply(command)
    }
    /**
     * Like setList, the ArrayList of ids is kept by reference until the command is applied.
     */
    inner class GetProductPriceCommand(val idProductList: ArrayList<String>) : ViewCommand<IShopTab>("getProductPrice", OneExecutionStateStrategy::class.java) {
        override fun apply(tab: IShopTab) {
            tab.getProductPrice(idProductList)
        }
    }
    override fun getProductPrice(idProductList: ArrayList<String>) {
        val command = GetProductPriceCommand(idProductList)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (tab in views) {
            tab.getProductPrice(idProductList)
        }
        viewCommands.afterApply(command)
    }
    /**
     * This and the five commands after it cover methods IShopTab inherits from ImvpFragment. They
     * are queued and delivered the same way as the others.
     */
    inner class ShowNoInternetConnectionDialogCommand : ViewCommand<IShopTab>("showNoInternetConnectionDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(tab: IShopTab) {
            tab.showNoInternetConnectionDialog()
        }
    }
    override fun showNoInternetConnectionDialog() {
        val command = ShowNoInternetConnectionDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (tab in views) {
            tab.showNoInternetConnectionDialog()
        }
        viewCommands.afterApply(command)
    }
    inner class ShowMessageDialogCommand(val message: String) : ViewCommand<IShopTab>("showMessageDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(tab: IShopTab) {
            tab.showMessageDialog(message)
        }
    }
    override fun showMessageDialog(message: String) {
        val command = ShowMessageDialogCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (tab in views) {
            tab.showMessageDialog(message)
        }
        viewCommands.afterApply(command)
    }
    inner class ShowErrorDialogCommand(val message: String) : ViewCommand<IShopTab>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(tab: IShopTab) {
            tab.showErrorDialog(message)
        }
    }
    override fun showErrorDialog(message: String) {
        val command = ShowErrorDialogCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (tab in views) {
            tab.showErrorDialog(message)
        }
        viewCommands.afterApply(command)
    }
    /**
     * Shares the tag "showErrorDialog" with the String overload. OneExecutionStateStrategy adds
     * and removes commands by instance, so the shared tag does not make one overload replace the
     * other.
     */
    inner class ShowErrorDialog1Command(val messageRes: Int) : ViewCommand<IShopTab>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(tab: IShopTab) {
            tab.showErrorDialog(messageRes)
        }
    }
    /**
     * Passes the resource id through unchanged; the state never resolves it to text.
     */
    override fun showErrorDialog(messageRes: Int) {
        val command = ShowErrorDialog1Command(messageRes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (tab in views) {
            tab.showErrorDialog(messageRes)
        }
        viewCommands.afterApply(command)
    }
    inner class ShowProgressBarCommand : ViewCommand<IShopTab>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(tab: IShopTab) {
            tab.showProgressBar()
        }
    }
    /**
     * showProgressBar and hideProgressBar are queued apart from setProgressBarVisibility. A view
     * that attaches late can receive a mix of these calls, applied in their original order.
     */
    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (tab in views) {
            tab.showProgressBar()
        }
        viewCommands.afterApply(command)
    }
    inner class HideProgressBarCommand : ViewCommand<IShopTab>("hideProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(tab: IShopTab) {
            tab.hideProgressBar()
        }
    }
    /**
     * A hideProgressBar issued while detached does not cancel a queued showProgressBar. Both are
     * kept and applied in the order they were made.
     */
    override fun hideProgressBar() {
        val command = HideProgressBarCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (tab in views) {
            tab.hideProgressBar()
        }
        viewCommands.afterApply(command)
    }
}
