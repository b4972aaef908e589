/*
 * Turns each banner view call into a queued command and forwards it to every attached view; a view
 * attaching later receives whatever is still queued through the command's apply.
 */
package com.obrobex.obrobex.presentation.view_interface

import com.obrobex.obrobex.data.api.model.Banner
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `IBannerView$$State` : MvpViewState<IBannerView>(), IBannerView {

    override fun showData(list: List<Banner>) {
        val command = ShowDataCommand(list)
        // Queuing before the attach check keeps a call made with no view attached, so the next
        // view to attach still gets it.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showData(list)
        }

        // OneExecutionStateStrategy removes the command here, after delivery, so it is not
        // replayed to views attached later.
        viewCommands.afterApply(command)
    }

    inner class ShowDataCommand(
        val list: List<Banner>
    ): ViewCommand<IBannerView>("showData", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IBannerView) {
            view.showData(list)
        }
    }

    override fun runBannerHandler() {
        val command = RunBannerHandlerCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.runBannerHandler()
        }

        viewCommands.afterApply(command)
    }

    inner class RunBannerHandlerCommand
        : ViewCommand<IBannerView>("runBannerHandler", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IBannerView) {
            view.runBannerHandler()
        }
    }
}
