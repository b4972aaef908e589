/*
 * Records each IDetailSetView call as a command object in the Moxy viewCommands queue and forwards
 * it to every attached view, so a presenter can call the view while none is attached. Each
 * override builds the matching inner ViewCommand, passes it to beforeApply, calls the same method
 * on each view in views, and then passes it to afterApply. The strategy class given to each
 * command decides what the queue does with it. It either keeps the command for replay on later
 * attaches or drops it after one delivery.
 */
package com.obrobex.obrobex.presentation.view_interface.fragment_interface

import com.obrobex.obrobex.domain.intefraces.INoFreeMemoryListener
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Each view call is recorded in viewCommands before it is sent to the attached views, so a view
 * that attaches later still receives the queued commands.
 */
class `IDetailSetView$$State` : MvpViewState<IDetailSetView>(), IDetailSetView {
    /**
     * Example: if this is called while no fragment is attached, afterApply is skipped and the
     * command stays queued. Under OneExecutionStateStrategy, the next view to attach runs
     * downLoadSet(listener) once and the command is then removed.
     */
    override fun downLoadSet(listener: INoFreeMemoryListener) {
        val command = DownLoadSetCommand(listener)
        viewCommands.beforeApply(command)

        // When views is empty, the method stops here. Both the view call and afterApply then wait
        // until a later attach replays the queue.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.downLoadSet(listener)
        }

        // afterApply runs only after every view has received the call. With
        // OneExecutionStateStrategy, this is the point where the command leaves the queue.
        viewCommands.afterApply(command)
    }

    override fun showDowLoadSetError() {
        val command = ShowDowLoadSetErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showDowLoadSetError()
        }

        viewCommands.afterApply(command)
    }

    override fun updatePurchaseButton() {
        val command = UpdatePurchaseButtonCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updatePurchaseButton()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The Boolean is stored in the command, so a replay gives the view the value from this call,
     * not from a later one.
     */
    override fun updateProductPurchaseStatus(isPurchasedProduct: Boolean) {
        val command = UpdateProductPurchaseStatusCommand(isPurchasedProduct)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateProductPurchaseStatus(isPurchasedProduct)
        }

        viewCommands.afterApply(command)
    }

    override fun updateProgressBar() {
        val command = UpdateProgressBarCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateProgressBar()
        }

        viewCommands.afterApply(command)
    }

    override fun updateStateBtn() {
        val command = UpdateStateBtnCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateStateBtn()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Both arguments are captured in the command, so a one-time replay shows the notification for
     * this set name and download result.
     */
    override fun showTopBarNotification(setName: String, isDownloadSuccessful: Boolean) {
        val command = ShowTopBarNotificationCommand(setName, isDownloadSuccessful)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showTopBarNotification(setName, isDownloadSuccessful)
        }

        viewCommands.afterApply(command)
    }

    /**
     * As with the other one-shot dialogs, a call made while detached is shown once by the next
     * attached view, not again on each reattach.
     */
    override fun showNoInternetConnectionDialog() {

        val command = ShowNoInternetConnectionDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showNoInternetConnectionDialog()
        }

        viewCommands.afterApply(command)

    }

    override fun showMessageDialog(message: String) {
        val command = ShowMessageDialogCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMessageDialog(message)
        }

        viewCommands.afterApply(command)
    }

    override fun showErrorDialog(message: String) {
        val command = ShowErrorDialogCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showErrorDialog(message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * This overload takes a resource id. It builds ShowErrorDialog1Command so its queued command
     * stays distinct from the one made by the String overload.
     */
    override fun showErrorDialog(messageRes: Int) {
        val command = ShowErrorDialog1Command(messageRes)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showErrorDialog(messageRes)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Show and hide are separate one-shot commands. A view that attaches after both were queued
     * receives them in the order they were added.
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

    /**
     * Each inner command class keeps the call's arguments, uses the method name as its tag and
     * picks the queue strategy. Its apply re-issues the same call on a single view.
     */
    inner class ShowTopBarNotificationCommand(val setName: String, val isDownloadSuccessful: Boolean)
        : ViewCommand<IDetailSetView>("showTopBarNotification", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IDetailSetView) {
            view.showTopBarNotification(setName, isDownloadSuccessful)
        }
    }

    /**
     * AddToEndStrategy keeps the command after it is applied. Every reattached view therefore
     * replays each recorded updateStateBtn call in order, one replay per recorded call.
     */
    inner class UpdateStateBtnCommand()
        : ViewCommand<IDetailSetView>("updateStateBtn", AddToEndStrategy::class.java) {

        override fun apply(view: IDetailSetView) {
            view.updateStateBtn()
        }
    }

    inner class UpdateProgressBarCommand()
        : ViewCommand<IDetailSetView>("updateProgressBar", AddToEndStrategy::class.java) {

        override fun apply(view: IDetailSetView) {
            view.updateProgressBar()
        }
    }

    inner class UpdateProductPurchaseStatusCommand(val isPurchasedProduct: Boolean)
        : ViewCommand<IDetailSetView>("updateProductPurchaseStatus", AddToEndStrategy::class.java) {

        override fun apply(view: IDetailSetView) {
            view.updateProductPurchaseStatus(isPurchasedProduct)
        }
    }

    inner class UpdatePurchaseButtonCommand
        : ViewCommand<IDetailSetView>("updatePurchaseButton", AddToEndStrategy::class.java) {

        override fun apply(view: IDetailSetView) {
            view.updatePurchaseButton()
        }
    }

    inner class ShowDowLoadSetErrorCommand
        : ViewCommand<IDetailSetView>("showDowLoadSetError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IDetailSetView) {
            view.showDowLoadSetError()
        }
    }

    /**
     * The command holds the listener reference itself, so a view that receives it later calls
     * downLoadSet with the same listener object.
     */
    inner class DownLoadSetCommand(val listener: INoFreeMemoryListener)
        : ViewCommand<IDetailSetView>("downLoadSet", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IDetailSetView) {
            view.downLoadSet(listener)
        }
    }

    inner class ShowNoInternetConnectionDialogCommand : ViewCommand<IDetailSetView>("showNoInternetConnectionDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDetailSetView) {
            view.showNoInternetConnectionDialog()
        }
    }

    inner class ShowMessageDialogCommand(val message:String) : ViewCommand<IDetailSetView>("showMessageDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDetailSetView) {
            view.showMessageDialog(message)
        }
    }

    inner class ShowErrorDialogCommand(val message:String) : ViewCommand<IDetailSetView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDetailSetView) {
            view.showErrorDialog(message)
        }
    }

    /**
     * This command shares the tag showErrorDialog with ShowErrorDialogCommand, so only the Int
     * argument tells the two apart on replay.
     */
    inner class ShowErrorDialog1Command(val messageRes:Int) : ViewCommand<IDetailSetView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDetailSetView) {
            view.showErrorDialog(messageRes)
        }
    }

    inner class ShowProgressBarCommand : ViewCommand<IDetailSetView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDetailSetView) {
            view.showProgressBar()
        }
    }

    inner class HideProgressBarCommand : ViewCommand<IDetailSetView>("hideProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDetailSetView) {
            view.hideProgressBar()
        }
    }
}
