/*
 * Relays each call that a presenter makes on IDetailTemplateView to the attached fragments, and
 * records it so that a view which is not attached yet still receives it. Every override wraps its
 * arguments in a matching inner ViewCommand and passes it to viewCommands.beforeApply. It then
 * returns early if no view is attached; otherwise it calls the same method on each attached view
 * and then calls afterApply. All commands use OneExecutionStateStrategy: beforeApply appends the
 * command and afterApply removes it, so each call reaches a view once, either at once or when a
 * view next attaches through the command's apply.
 */
package com.obrobex.obrobex.presentation.view_interface.fragment_interface

import androidx.annotation.StringRes
import com.obrobex.obrobex.data.api.model.TemplateProductWrapper
import com.obrobex.obrobex.data.api.model.TemplateWrapper
import com.obrobex.obrobex.domain.intefraces.INoFreeMemoryListener
import com.obrobex.obrobex.domain.intefraces.ShopDownloadableItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * View state of [IDetailTemplateView]; Moxy locates it by this class name
 */
class `IDetailTemplateView$$State` : MvpViewState<IDetailTemplateView>(),
    IDetailTemplateView {
    /**
     * Overrides a member that IDetailTemplateView inherits from ImvpFragment, and follows the same
     * record, deliver, release order as every other override in this class.
     */
    override fun showNoInternetConnectionDialog() {
        val command = ShowNoInternetConnectionDialogCommand()
        // Recording the command before the view check matters. If the order were swapped, a dialog
        // requested while the fragment is detached, for example during a configuration change,
        // would be lost instead of shown on reattach.
        viewCommands.beforeApply(command)

        // With no attached view, the command stays queued because afterApply is skipped. Moxy
        // later replays it through the command's apply method.
        if (hasNotView()) return

        // Each attached view gets the call, in the order Moxy keeps the views collection.
        for (view in views) {
            view.showNoInternetConnectionDialog()
        }

        // Releases the command from the queue after delivery, so a later reattach does not show
        // the dialog a second time.
        viewCommands.afterApply(command)
    }

    /**
     * The message string is captured in the command, so a replay shows the text passed here, not
     * any later value.
     */
    override fun showMessageDialog(message: String) {
        val command = ShowMessageDialogCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showMessageDialog(message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The String overload of showErrorDialog. It is kept apart from the resource-id overload below
     * by its command class, ShowErrorDialogCommand.
     */
    override fun showErrorDialog(message: String) {
        val command = ShowErrorDialogCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showErrorDialog(message)
        }

        viewCommands.afterApply(command)
    }

    override fun showErrorDialog(@StringRes messageRes: Int) {
        val command = ShowErrorDialog1Command(messageRes)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showErrorDialog(messageRes)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Each progress bar call is queued on its own. If show and hide both happen while detached,
     * both are replayed in call order, so the bar ends hidden.
     */
    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showProgressBar()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Pairs with showProgressBar. Only the order of the queued commands decides the final
     * visibility on reattach.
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

    /**
     * Replay form of hideProgressBar. Moxy calls apply when it restores state to a newly attached
     * view, then drops the command under OneExecutionStateStrategy.
     */
    inner class HideProgressBarCommand : ViewCommand<IDetailTemplateView>("hideProgressBar",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: IDetailTemplateView) {
            view.hideProgressBar()
        }
    }

    inner class ShowProgressBarCommand : ViewCommand<IDetailTemplateView>("showProgressBar",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: IDetailTemplateView) {
            view.showProgressBar()
        }
    }

    /**
     * Holds the resource id as an Int. It is resolved to text only when apply reaches a view, so
     * it uses that view's resources.
     */
    inner class ShowErrorDialog1Command(val messageRes: Int) : ViewCommand<IDetailTemplateView>("showErrorDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: IDetailTemplateView) {
            view.showErrorDialog(messageRes)
        }
    }

    /**
     * Same tag as ShowErrorDialog1Command. The class and its field type, not the tag, tell the two
     * overloads apart on replay.
     */
    inner class ShowErrorDialogCommand(val message: String) : ViewCommand<IDetailTemplateView>("showErrorDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: IDetailTemplateView) {
            view.showErrorDialog(message)
        }
    }

    inner class ShowMessageDialogCommand(val message: String) : ViewCommand<IDetailTemplateView>("showMessageDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: IDetailTemplateView) {
            view.showMessageDialog(message)
        }
    }

    /**
     * The tag string must match the method name used for this command. The same pattern of tag
     * equal to method name holds for every command in this class.
     */
    inner class ShowNoInternetConnectionDialogCommand :
        ViewCommand<IDetailTemplateView>("showNoInternetConnectionDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: IDetailTemplateView) {
            view.showNoInternetConnectionDialog()
        }
    }

    /**
     * A back navigation requested while detached is queued and runs as soon as a view attaches,
     * possibly right after it is restored.
     */
    override fun navigateBack() {
        val command = NavigateBackCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.navigateBack()
        }

        viewCommands.afterApply(command)
    }

    inner class NavigateBackCommand : ViewCommand<IDetailTemplateView>("navigateBack",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDetailTemplateView) {
            view.navigateBack()
        }
    }

    /**
     * Like navigateBack, this is a one-shot action: it is not kept after a view has carried it
     * out.
     */
    override fun closeView() {
        val command = CloseViewCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.closeView()
        }

        viewCommands.afterApply(command)
    }

    inner class CloseViewCommand : ViewCommand<IDetailTemplateView>("closeView",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDetailTemplateView) {
            view.closeView()
        }
    }

    /**
     * The position is passed through unchecked. Any range limits belong to the view's pager.
     */
    override fun navigatePagerToPosition(position: Int) {
        val command = NavigatePagerToPositionCommand(position)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.navigatePagerToPosition(position)
        }

        viewCommands.afterApply(command)
    }

    inner class NavigatePagerToPositionCommand(val position: Int) : ViewCommand<IDetailTemplateView>("navigatePagerToPosition",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDetailTemplateView) {
            view.navigatePagerToPosition(position)
        }
    }

    /**
     * Visibility calls are not merged. For example, setButtonVisibility(false) then
     * setButtonVisibility(true) while detached replays both, so the button ends visible.
     */
    override fun setButtonVisibility(isVisible: Boolean) {
        val command = SetButtonVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setButtonVisibility(isVisible)
        }

        viewCommands.afterApply(command)
    }

    inner class SetButtonVisibilityCommand(val isVisible: Boolean) : ViewCommand<IDetailTemplateView>("setButtonVisibility",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDetailTemplateView) {
            view.setButtonVisibility(isVisible)
        }
    }

    /**
     * Progress updates queue up while no view is attached. For example, calls with 10, 40 and 90
     * replay all three in order on attach, and the view ends at 90.
     */
    override fun updateDownloadProgress(progress: Int) {
        val command = UpdateDownloadProgressCommand(progress)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.updateDownloadProgress(progress)
        }

        viewCommands.afterApply(command)
    }

    inner class UpdateDownloadProgressCommand(val progress: Int) : ViewCommand<IDetailTemplateView>("updateDownloadProgress",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDetailTemplateView) {
            view.updateDownloadProgress(progress)
        }
    }

    /**
     * Toggles for the basket icon follow the same record-then-deliver order. The last queued value
     * wins on replay.
     */
    override fun setBasketIconVisible(isVisible: Boolean) {
        val command = SetBasketIconVisibleCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setBasketIconVisible(isVisible)
        }

        viewCommands.afterApply(command)
    }

    inner class SetBasketIconVisibleCommand(val isVisible: Boolean) : ViewCommand<IDetailTemplateView>("setBasketIconVisible",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDetailTemplateView) {
            view.setBasketIconVisible(isVisible)
        }
    }

    /**
     * Both arguments are captured together, so a replayed notification shows the success flag that
     * belonged to the same set name.
     */
    override fun showTopBarNotification(
        setName: String,
        isDownloadSuccessful: Boolean
    ) {
        val command = ShowTopBarNotificationCommand(setName, isDownloadSuccessful)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showTopBarNotification(setName, isDownloadSuccessful)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowTopBarNotificationCommand(val setName: String,
                                              val isDownloadSuccessful: Boolean) : ViewCommand<IDetailTemplateView>("showTopBarNotification",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDetailTemplateView) {
            view.showTopBarNotification(setName, isDownloadSuccessful)
        }
    }

    /**
     * The product id is captured as given. If the purchase is started while detached, it starts
     * when a view next attaches.
     */
    override fun startBuySet(productId: String) {
        val command = StartBuySetCommand(productId)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.startBuySet(productId)
        }

        viewCommands.afterApply(command)
    }

    inner class StartBuySetCommand(val productId: String) : ViewCommand<IDetailTemplateView>("startBuySet",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDetailTemplateView) {
            view.startBuySet(productId)
        }
    }

    /**
     * Passes the wrapper object, the downloaded flag and the id through unchanged. The command
     * keeps a reference to the wrapper until it is delivered.
     */
    override fun navigateToEditTemplateScreen(
        templateWrapper: TemplateWrapper,
        isDownloadedSet: Boolean,
        id: Int
    ) {
        val command = NavigateToEditTemplateScreenCommand(templateWrapper, isDownloadedSet, id)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.navigateToEditTemplateScreen(templateWrapper, isDownloadedSet, id)
        }

        viewCommands.afterApply(command)
    }

    inner class NavigateToEditTemplateScreenCommand(val templateWrapper: TemplateWrapper,
                                                    val isDownloadedSet: Boolean,
                                                    val id: Int) : ViewCommand<IDetailTemplateView>("navigateToEditTemplateScreen",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDetailTemplateView) {
            view.navigateToEditTemplateScreen(templateWrapper, isDownloadedSet, id)
        }
    }

    /**
     * Each comment update is a separate queued command. On replay they run in order, so the last
     * text passed here is the one left on screen.
     */
    override fun updateTemplateComment(text: String) {
        val command = UpdateTemplateCommentCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.updateTemplateComment(text)
        }

        viewCommands.afterApply(command)
    }

    inner class UpdateTemplateCommentCommand(val text: String) : ViewCommand<IDetailTemplateView>("updateTemplateComment",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDetailTemplateView) {
            view.updateTemplateComment(text)
        }
    }

    /**
     * The format resource and the price travel together, so the view can build the buy-button text
     * in one step from both values.
     */
    override fun setFormattedText(buyTemplateTextId: Int,
                                  setPrice: String) {
        val command = SetFormattedTextCommand(buyTemplateTextId, setPrice)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setFormattedText(buyTemplateTextId, setPrice)
        }

        viewCommands.afterApply(command)
    }

    inner class SetFormattedTextCommand(val buyTemplateTextId: Int, val setPrice: String) : ViewCommand<IDetailTemplateView>("setFormattedText",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDetailTemplateView) {
            view.setFormattedText(buyTemplateTextId, setPrice)
        }
    }

    /**
     * Setting the UI is also one-shot. After a view has applied it, a later reattach does not
     * repeat it, so the view must keep what it was given.
     */
    override fun setUI(currentTemplate: TemplateProductWrapper) {
        val command = SetUICommand(currentTemplate)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setUI(currentTemplate)
        }

        viewCommands.afterApply(command)
    }

    inner class SetUICommand(val currentTemplate: TemplateProductWrapper) : ViewCommand<IDetailTemplateView>("setUI",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDetailTemplateView) {
            view.setUI(currentTemplate)
        }
    }

    /**
     * The resource id is stored as a plain Int and is resolved only by the receiving view.
     */
    override fun setButtonText(textResourceId: Int) {
        val command = SetButtonTextCommand(textResourceId)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setButtonText(textResourceId)
        }

        viewCommands.afterApply(command)
    }

    inner class SetButtonTextCommand(val textResourceId: Int) : ViewCommand<IDetailTemplateView>("setButtonText",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDetailTemplateView) {
            view.setButtonText(textResourceId)
        }
    }

    /**
     * Starting a download is handed to the view together with the memory listener, so the view can
     * report a full-memory condition straight to the caller.
     */
    override fun downLoadTemplate(templateSet: ShopDownloadableItem,
                                  memoryListener: INoFreeMemoryListener) {
        // The command holds the listener and the item until delivery. While no view is attached,
        // both stay referenced from the queue.
        val command = DownLoadTemplateCommand(templateSet, memoryListener)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.downLoadTemplate(templateSet, memoryListener)
        }

        viewCommands.afterApply(command)
    }

    inner class DownLoadTemplateCommand(val templateSet: ShopDownloadableItem,
                                        val memoryListener: INoFreeMemoryListener) : ViewCommand<IDetailTemplateView>("downLoadTemplate",
        OneExecutionStateStrategy::class.java) {
        /**
         * On replay, the download starts on the newly attached view with the listener captured at
         * call time.
         */
        override fun apply(view: IDetailTemplateView) {
            view.downLoadTemplate(templateSet, memoryListener)
        }
    }
}
