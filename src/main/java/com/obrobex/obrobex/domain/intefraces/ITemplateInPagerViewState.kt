/*
 * Moxy view state for ITemplateInPagerView that queues each call as a command and forwards it to
 * the attached views. Unlike the purchase state, every command here uses
 * OneExecutionStateStrategy, including the progress bar toggles and the dialogs inherited from
 * ImvpFragment: beforeApply appends the command, the views receive it, and afterApply removes it.
 * A call made with no view attached skips afterApply, so it waits in the queue, goes to the next
 * view that attaches, and is then dropped. Nothing is replayed to views that attach after
 * delivery.
 */
package com.obrobex.obrobex.domain.intefraces

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

open class `ITemplateInPagerView$$State` : MvpViewState<ITemplateInPagerView>(), ITemplateInPagerView {

    /**
     * cornerRadius travels with url inside the command, so a load queued while no view is attached
     * reaches the next view with both values.
     */
    override fun loadBitmap(url: String, cornerRadius: Int) {
        val command = LoadBitmapCommand(url, cornerRadius)
        viewCommands.beforeApply(command)

        // The early return keeps the command queued, because afterApply, which removes
        // one-execution commands, is never reached.
        if (hasNotView()) return

        for (view in views) {
            view.loadBitmap(url, cornerRadius)
        }

        viewCommands.afterApply(command)
    }

    open inner class LoadBitmapCommand(
        val url: String,
        val cornerRadius: Int
    ) : ViewCommand<ITemplateInPagerView>("loadBitmap", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ITemplateInPagerView) {
            view.loadBitmap(url, cornerRadius)
        }
    }

    /**
     * Queued while no view is attached, so a dialog requested then still appears once on the next
     * attach.
     */
    override fun showNoInternetConnectionDialog() {
        val command = ShowNoInternetConnectionDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showNoInternetConnectionDialog()
        }

        viewCommands.afterApply(command)
    }

    open inner class ShowNoInternetConnectionDialogCommand :
        ViewCommand<ITemplateInPagerView>(
            "showNoInternetConnectionDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ITemplateInPagerView) {
            view.showNoInternetConnectionDialog()
        }
    }

    override fun showMessageDialog(message: String) {
        val command = ShowMessageDialogCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showMessageDialog(message)
        }

        viewCommands.afterApply(command)
    }

    open inner class ShowMessageDialogCommand(val message: String) :
        ViewCommand<ITemplateInPagerView>(
            "showMessageDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ITemplateInPagerView) {
            view.showMessageDialog(message)
        }
    }

    override fun showErrorDialog(message: String) {
        val command = ShowErrorDialogCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showErrorDialog(message)
        }

        viewCommands.afterApply(command)
    }

    open inner class ShowErrorDialogCommand(val message: String) :
        ViewCommand<ITemplateInPagerView>(
            "showErrorDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ITemplateInPagerView) {
            view.showErrorDialog(message)
        }
    }

    /**
     * This overload takes a resource Int and shares the "showErrorDialog" tag with the String
     * version; ShowErrorDialog1Command keeps the two command classes apart.
     */
    override fun showErrorDialog(messageRes: Int) {
        val command = ShowErrorDialog1Command(messageRes)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showErrorDialog(messageRes)
        }

        viewCommands.afterApply(command)
    }

    open inner class ShowErrorDialog1Command(val messageRes: Int) :
        ViewCommand<ITemplateInPagerView>(
            "showErrorDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ITemplateInPagerView) {
            view.showErrorDialog(messageRes)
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
        ViewCommand<ITemplateInPagerView>(
            "showProgressBar",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ITemplateInPagerView) {
            view.showProgressBar()
        }
    }

    /**
     * Both progress calls are one-execution. If show and hide arrive while no view is attached,
     * the next view gets show and then hide, and both commands are removed. A view attached after
     * that delivery receives neither call.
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
        ViewCommand<ITemplateInPagerView>(
            "hideProgressBar",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ITemplateInPagerView) {
            view.hideProgressBar()
        }
    }
}
