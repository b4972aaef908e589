/*
 * Routes the four IInstructionView calls through Moxy's command queue, matching the
 * OneExecutionStateStrategy set on each interface method. Each call is queued by beforeApply and
 * sent directly to every attached view. It is then dropped by afterApply. If no view is attached,
 * the early return skips afterApply. The command then waits and is delivered once when a view
 * attaches, so requests made while detached are not lost.
 */
package com.obrobex.obrobex.domain.intefraces

import com.obrobex.obrobex.data.api.model.PageWrapperModel
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `IInstructionView$$State` : MvpViewState<IInstructionView>(), IInstructionView {
    inner class SetDataCommand(val pageModel: PageWrapperModel?) :
        ViewCommand<IInstructionView>("setData", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IInstructionView) = view.setData(pageModel)
    }

    override fun setData(pageModel: PageWrapperModel?) {
        val command = SetDataCommand(pageModel)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setData(pageModel)
        }

        viewCommands.afterApply(command)
    }

    inner class OpenPurchaseDialogCommand(val productId: String?) :
        ViewCommand<IInstructionView>("openPurchaseDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IInstructionView) = view.openPurchaseDialog(productId)
    }

    /**
     * A purchase dialog requested while detached opens once on the next attach and is not reopened
     * on later attaches.
     */
    override fun openPurchaseDialog(productId: String?) {
        val command = OpenPurchaseDialogCommand(productId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.openPurchaseDialog(productId)
        }

        viewCommands.afterApply(command)
    }

    inner class HidePurchaseButtonCommand(val position: List<Int>?) :
        ViewCommand<IInstructionView>("hidePurchaseButton", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IInstructionView) = view.hidePurchaseButton(position)
    }

    /**
     * The nullable list is stored by reference and replayed as given.
     */
    override fun hidePurchaseButton(position: List<Int>?) {
        val command = HidePurchaseButtonCommand(position)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.hidePurchaseButton(position)
        }

        viewCommands.afterApply(command)
    }

    inner class OpenExternalLinkCommand(val url: String?) :
        ViewCommand<IInstructionView>("openExternalLink", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IInstructionView) = view.openExternalLink(url)
    }

    /**
     * A null url is queued and passed through like any other value.
     */
    override fun openExternalLink(url: String?) {
        val command = OpenExternalLinkCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.openExternalLink(url)
        }

        viewCommands.afterApply(command)
    }
}
