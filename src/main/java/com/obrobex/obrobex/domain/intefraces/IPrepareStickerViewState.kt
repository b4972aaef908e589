/*
 * Relays each IPrepareStickerView call through a Moxy command queue so the presenter can call the
 * view whether or not a fragment is attached. Each override builds a command, hands it to
 * viewCommands.beforeApply, forwards the call to every attached view, then calls afterApply.
 * Commands under AddToEndStrategy stay queued and are replayed in order to any view that attaches
 * later; those under OneExecutionStateStrategy are dropped once they have run. The overrides from
 * showNoInternetConnectionDialog onward implement members inherited through ImvpFragment, and all
 * of them use the one-shot strategy.
 */
package com.obrobex.obrobex.domain.intefraces

import android.net.Uri

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `IPrepareStickerView$$State` : MvpViewState<IPrepareStickerView>(), IPrepareStickerView {

    override fun setBackgroundSize(width: Int, height: Int, tempUriBitmap: Uri) {
        val command = SetBackgroundSizeCommand(width, height, tempUriBitmap)
        // beforeApply lets the command's strategy place it in the queue first, so the call is
        // recorded even when no view is attached.
        viewCommands.beforeApply(command)

        // With no view attached the call ends here and afterApply is skipped; the queued command
        // is applied when a view attaches. Example: setBackgroundSize(1080, 1920, uri) made while
        // the fragment is detached reaches it on the next attach.
        if (hasNotView()) return

        // Every attached view receives the call directly; the queue itself is not replayed here.
        for (v in views) {
            v.setBackgroundSize(width, height, tempUriBitmap)
        }
        // afterApply runs only after live delivery; under AddToEndStrategy it leaves the command
        // queued, so a view attaching later still gets it.
        viewCommands.afterApply(command)
    }

    override fun notifyLowMemory() {
        val command = NotifyLowMemoryCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.notifyLowMemory()
        }
        viewCommands.afterApply(command)
    }

    override fun saveAndCloseScreen() {
        val command = SaveAndCloseScreenCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.saveAndCloseScreen()
        }
        viewCommands.afterApply(command)
    }

    override fun showProgress(isVisible: Boolean) {
        val command = ShowProgressCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.showProgress(isVisible)
        }
        viewCommands.afterApply(command)
    }

    override fun showPurchaseDialog() {
        val command = ShowPurchaseDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.showPurchaseDialog()
        }
        viewCommands.afterApply(command)
    }

    override fun showErrorDialog() {
        val command = ShowErrorDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.showErrorDialog()
        }
        viewCommands.afterApply(command)
    }

    override fun goBack() {
        val command = GoBackCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.goBack()
        }
        viewCommands.afterApply(command)
    }

    /**
     * From here on the overrides implement members inherited through ImvpFragment, and each one
     * uses a one-shot command.
     */
    override fun showNoInternetConnectionDialog() {
        val command = ShowNoInternetConnectionDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.showNoInternetConnectionDialog()
        }
        viewCommands.afterApply(command)
    }

    override fun showMessageDialog(message: String) {
        val command = ShowMessageDialogCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.showMessageDialog(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The String and Int overloads of showErrorDialog get their own command classes, numbered 1
     * and 2, since the no-argument overload already uses the plain name.
     */
    override fun showErrorDialog(message: String) {
        val command = ShowErrorDialog1Command(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.showErrorDialog(message)
        }
        viewCommands.afterApply(command)
    }

    override fun showErrorDialog(messageRes: Int) {
        val command = ShowErrorDialog2Command(messageRes)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.showErrorDialog(messageRes)
        }
        viewCommands.afterApply(command)
    }

    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.showProgressBar()
        }
        viewCommands.afterApply(command)
    }

    override fun hideProgressBar() {
        val command = HideProgressBarCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.hideProgressBar()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Runs once: if delivered live, afterApply removes it from the queue; if queued while
     * detached, it is applied on the next attach and then dropped.
     */
    inner class HideProgressBarCommand : ViewCommand<IPrepareStickerView>("hideProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(v: IPrepareStickerView) {
            v.hideProgressBar()
        }
    }

    inner class ShowProgressBarCommand : ViewCommand<IPrepareStickerView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(v: IPrepareStickerView) {
            v.showProgressBar()
        }
    }

    /**
     * Three command classes share the tag showErrorDialog but differ in arguments and strategy;
     * the no-argument one further down is kept for replay, while this one and
     * ShowErrorDialog1Command run only once.
     */
    inner class ShowErrorDialog2Command(val messageRes: Int) : ViewCommand<IPrepareStickerView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(v: IPrepareStickerView) {
            v.showErrorDialog(messageRes)
        }
    }

    inner class ShowErrorDialog1Command(val message: String) : ViewCommand<IPrepareStickerView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(v: IPrepareStickerView) {
            v.showErrorDialog(message)
        }
    }

    inner class ShowMessageDialogCommand(val message: String) : ViewCommand<IPrepareStickerView>("showMessageDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(v: IPrepareStickerView) {
            v.showMessageDialog(message)
        }
    }

    inner class ShowNoInternetConnectionDialogCommand : ViewCommand<IPrepareStickerView>("showNoInternetConnectionDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(v: IPrepareStickerView) {
            v.showNoInternetConnectionDialog()
        }
    }

    /**
     * This and the commands below use AddToEndStrategy, so every call stays queued and is
     * re-applied in call order whenever a view attaches. Example: a view attaching after
     * showProgress(true) and then showProgress(false) receives both calls and ends with progress
     * hidden.
     */
    inner class GoBackCommand : ViewCommand<IPrepareStickerView>("goBack", AddToEndStrategy::class.java) {
        override fun apply(v: IPrepareStickerView) {
            v.goBack()
        }
    }

    inner class ShowErrorDialogCommand : ViewCommand<IPrepareStickerView>("showErrorDialog", AddToEndStrategy::class.java) {
        override fun apply(v: IPrepareStickerView) {
            v.showErrorDialog()
        }
    }

    inner class ShowPurchaseDialogCommand : ViewCommand<IPrepareStickerView>("showPurchaseDialog", AddToEndStrategy::class.java) {
        override fun apply(v: IPrepareStickerView) {
            v.showPurchaseDialog()
        }
    }

    inner class ShowProgressCommand(val isVisible: Boolean) : ViewCommand<IPrepareStickerView>("showProgress", AddToEndStrategy::class.java) {
        override fun apply(v: IPrepareStickerView) {
            v.showProgress(isVisible)
        }
    }

    inner class SaveAndCloseScreenCommand : ViewCommand<IPrepareStickerView>("saveAndCloseScreen", AddToEndStrategy::class.java) {
        override fun apply(v: IPrepareStickerView) {
            v.saveAndCloseScreen()
        }
    }

    inner class NotifyLowMemoryCommand : ViewCommand<IPrepareStickerView>("notifyLowMemory", AddToEndStrategy::class.java) {
        override fun apply(v: IPrepareStickerView) {
            v.notifyLowMemory()
        }
    }

    /**
     * Holds the width, height and Uri captured at call time, so a replay passes the same arguments
     * the presenter sent.
     */
    inner class SetBackgroundSizeCommand(val width: Int, val height: Int, val tempUriBitmap: Uri) : ViewCommand<IPrepareStickerView>("setBackgroundSize", AddToEndStrategy::class.java) {
        override fun apply(v: IPrepareStickerView) {
            v.setBackgroundSize(width, height, tempUriBitmap)
        }
    }
}
