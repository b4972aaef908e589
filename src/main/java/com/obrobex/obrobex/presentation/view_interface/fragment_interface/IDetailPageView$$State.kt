/*
 * Queues each call on the detail page view as a Moxy command and forwards it to every attached
 * view. Each method builds a command holding its arguments, passes it to viewCommands.beforeApply,
 * returns early if no view is attached, and otherwise calls each view and then afterApply. With
 * OneExecutionStateStrategy, a command queued while no view is attached is replayed once when a
 * view attaches.
 */
package com.obrobex.obrobex.presentation.view_interface.fragment_interface

import com.obrobex.obrobex.data.api.model.PageWrapperModel

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Moxy resolves the view state class by this name
class `IDetailPageView$$State` : MvpViewState<IDetailPageView>(), IDetailPageView {


    /**
     * Sends the page model to every attached view; if none is attached, the command keeps the
     * model until a view attaches and applies it once.
     */
    override fun setData(pageWrapperModel: PageWrapperModel
    ) {
        val command = SetDataCommand(pageWrapperModel)
        viewCommands.beforeApply(command)
        // The early return skips afterApply, so the queued SetDataCommand stays until a view
        // attaches and consumes it.
        if (hasNotView()) return
        for (view in this.views) {
            view.setData(pageWrapperModel)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Holds the page model for replay; the reference given to setData is what a later view
     * receives.
     */
    inner class SetDataCommand(val pageWrapperModel: PageWrapperModel) :
        ViewCommand<IDetailPageView>("setData", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IDetailPageView) {
            mvpView.setData(pageWrapperModel)
        }
    }

    override fun showNoInternetConnectionDialog() {
        val command = ShowNoInternetConnectionDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in this.views) {
            view.showNoInternetConnectionDialog()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowNoInternetConnectionDialogCommand :
        ViewCommand<IDetailPageView>("showNoInternetConnectionDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IDetailPageView) {
            mvpView.showNoInternetConnectionDialog()
        }
    }

    /**
     * The same queue-then-forward steps as setData, carrying the message text.
     */
    override fun showMessageDialog(message: String) {
        val command = ShowMessageDialogCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in this.views) {
            view.showMessageDialog(message)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowMessageDialogCommand(val message: String) :
        ViewCommand<IDetailPageView>("showMessageDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IDetailPageView) {
            mvpView.showMessageDialog(message)
        }
    }

    override fun showErrorDialog(message: String) {
        val command = ShowErrorDialogCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in this.views) {
            view.showErrorDialog(message)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowErrorDialogCommand(val message: String) :
        ViewCommand<IDetailPageView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IDetailPageView) {
            mvpView.showErrorDialog(message)
        }
    }

    /**
     * The resource-id overload of showErrorDialog, which needs its own command class to hold the
     * Int.
     */
    override fun showErrorDialog(messageRes: Int) {
        val command = ShowErrorDialog1Command(messageRes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in this.views) {
            view.showErrorDialog(messageRes)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The suffix 1 keeps this apart from the String overload's command, while the tag string
     * passed to ViewCommand is the same.
     */
    inner class ShowErrorDialog1Command(val messageRes: Int) :
        ViewCommand<IDetailPageView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IDetailPageView) {
            mvpView.showErrorDialog(messageRes)
        }
    }

    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in this.views) {
            view.showProgressBar()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand :
        ViewCommand<IDetailPageView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IDetailPageView) {
            mvpView.showProgressBar()

        }
    }

    /**
     * A hide call made with no view attached is queued after any pending show call and replayed
     * after it.
     */
    override fun hideProgressBar() {
        val command = HideProgressBarCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in this.views) {
            view.hideProgressBar()
        }
        viewCommands.afterApply(command)
    }

    inner class HideProgressBarCommand :
        ViewCommand<IDetailPageView>("hideProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IDetailPageView) {
            mvpView.hideProgressBar()
        }
    }
}
