/*
 * Moxy view state for IRemoveStickerView. Each call is appended under AddToEndStrategy, forwarded
 * to the attached views and kept by afterApply, so every view that attaches later replays the
 * closeView and showDeleteButton calls in call order.
 */
package com.obrobex.obrobex.domain.intefraces

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndStrategy

open class `IRemoveStickerView$$State` : MvpViewState<IRemoveStickerView>(), IRemoveStickerView {

    override fun closeView() {
        val command = CloseViewCommand()
        viewCommands.beforeApply(command)

        // Even without a view, beforeApply above has already queued the command.
        if (hasNotView()) return

        for (view in views) {
            view.closeView()
        }

        viewCommands.afterApply(command)
    }

    open inner class CloseViewCommand :
        ViewCommand<IRemoveStickerView>("closeView", AddToEndStrategy::class.java) {
        override fun apply(view: IRemoveStickerView) {
            view.closeView()
        }
    }

    /**
     * Toggles accumulate instead of replacing each other: showDeleteButton(true) followed by
     * showDeleteButton(false) replays both calls, so a reattached view's button ends hidden.
     */
    override fun showDeleteButton(isVisible: Boolean) {
        val command = ShowDeleteButtonCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showDeleteButton(isVisible)
        }

        viewCommands.afterApply(command)
    }

    open inner class ShowDeleteButtonCommand(
        val isVisible: Boolean
    ) : ViewCommand<IRemoveStickerView>("showDeleteButton", AddToEndStrategy::class.java) {
        override fun apply(view: IRemoveStickerView) {
            view.showDeleteButton(isVisible)
        }
    }
}
