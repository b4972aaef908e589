/*
 * Moxy view-state proxy for ImvpFragment that presenters call in place of the real fragment. Each
 * call wraps its arguments in a ViewCommand and hands it to the command queue through beforeApply.
 * If views are attached, it forwards the call to each of them and then calls afterApply. If no
 * view is attached, the command stays queued and its apply method replays it when a view attaches.
 * All commands use OneExecutionStateStrategy, so each runs at most once.
 */
package com.obrobex.obrobex.presentation.base.interfaces

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `ImvpFragment$$State`() : MvpViewState<ImvpFragment>(), ImvpFragment {

    override fun showNoInternetConnectionDialog() {
        val command: ViewCommand<ImvpFragment> = ShowNoInternetConnectionDialogCommand()
        // Queue first, so a call made while detached is not lost.
        viewCommands.beforeApply(command)
        // Under the one-execution strategy, afterApply removes the command again, so a view
        // attaching later does not see it a second time.
        if (!hasNotView()) {
            for (fragment in views) {
                (fragment as ImvpFragment).showNoInternetConnectionDialog()
            }
            viewCommands.afterApply(command)
        }
    }

    override fun showMessageDialog(message: String) {
        val command: ViewCommand<ImvpFragment> = ShowMessageDialogCommand(message)
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            for (fragment in views) {
                (fragment as ImvpFragment).showMessageDialog(
                    message
                )
            }
            viewCommands.afterApply(command)
        }
    }

    override fun showErrorDialog(message: String) {
        val command: ViewCommand<ImvpFragment> =
            ShowErrorDialogCommand(
                message
            )
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            for (fragment in views) {
                (fragment as ImvpFragment).showErrorDialog(
                    message
                )
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * The resource-id overload uses its own command class because both overloads share the
     * "showErrorDialog" tag.
     */
    override fun showErrorDialog(messageRes: Int) {
        val command: ViewCommand<ImvpFragment> =
            ShowErrorDialog1Command(
                messageRes
            )
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            for (fragment in views) {
                (fragment as ImvpFragment).showErrorDialog(
                    messageRes
                )
            }
            viewCommands.afterApply(command)
        }
    }

    override fun showProgressBar() {
        val command: ViewCommand<ImvpFragment> = ShowProgressBarCommand()
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            for (fragment in views) {
                (fragment as ImvpFragment).showProgressBar()
            }
            viewCommands.afterApply(command)
        }
    }

    override fun hideProgressBar() {
        val command: ViewCommand<ImvpFragment> = HideProgressBarCommand()
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            for (fragment in views) {
                (fragment as ImvpFragment).hideProgressBar()
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Replays hideProgressBar on a view that attaches after the call was made while no view was
     * present.
     */
    inner class HideProgressBarCommand :
        ViewCommand<ImvpFragment>("hideProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(fragment: ImvpFragment) {
            fragment.hideProgressBar()
        }
    }

    inner class ShowProgressBarCommand :
        ViewCommand<ImvpFragment>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(fragment: ImvpFragment) {
            fragment.showProgressBar()
        }
    }
    /**
     * Stores the string resource id, not the resolved text, so the attached fragment resolves it
     * at apply time.
     */
    inner class ShowErrorDialog1Command(
        val messageRes: Int
    ) : ViewCommand<ImvpFragment>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(fragment: ImvpFragment) {
            fragment.showErrorDialog(messageRes)
        }
    }

    /**
     * Keeps the already-built message text so it can be replayed onto a view that attaches later.
     */
    inner class ShowErrorDialogCommand(
        val message: String
    ) : ViewCommand<ImvpFragment>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(fragment: ImvpFragment) {
            fragment.showErrorDialog(message)
        }
    }


    inner class ShowMessageDialogCommand(
        val message: String
    ) : ViewCommand<ImvpFragment>("showMessageDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(fragment: ImvpFragment) {
            fragment.showMessageDialog(message)
        }
    }

    /**
     * Carries no arguments; replaying it only reopens the no-connection dialog on the attached
     * fragment.
     */
    inner class ShowNoInternetConnectionDialogCommand :
        ViewCommand<ImvpFragment>(
            "showNoInternetConnectionDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(fragment: ImvpFragment) {
            fragment.showNoInternetConnectionDialog()
        }
    }

}
