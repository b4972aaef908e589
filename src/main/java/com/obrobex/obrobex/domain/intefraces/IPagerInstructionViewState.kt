/*
 * Queues and relays IPagerInstructionView calls so a presenter can drive the pager screen even
 * while no view is attached. Each override wraps its arguments in a command, registers it with
 * viewCommands.beforeApply, forwards the call to every attached view and then calls afterApply.
 * All five commands use AddToEndStrategy, so every call stays in the queue and a view that
 * attaches later replays the whole history in call order.
 */
package com.obrobex.obrobex.domain.intefraces

import com.obrobex.obrobex.data.api.model.PageWrapperModel

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndStrategy

class `IPagerInstructionView$$State` : MvpViewState<IPagerInstructionView>(), IPagerInstructionView {

    override fun closeView() {
        val command = CloseViewCommand()
        viewCommands.beforeApply(command)

        // Without a view the method stops after queuing, and the command reaches the view when one
        // attaches. Example: setData(pages) then navigatePagerToPosition(2) made while detached
        // are applied in that order on attach.
        if (hasNotView()) return

        for (v in views) {
            v.closeView()
        }
        // Under AddToEndStrategy afterApply leaves the command queued, so even closeView is
        // re-applied to a view that attaches afterwards.
        viewCommands.afterApply(command)
    }

    override fun setData(pageList: List<PageWrapperModel>) {
        val command = SetDataCommand(pageList)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.setData(pageList)
        }
        viewCommands.afterApply(command)
    }

    override fun navigatePagerToPosition(position: Int) {
        val command = NavigatePagerToPositionCommand(position)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.navigatePagerToPosition(position)
        }
        viewCommands.afterApply(command)
    }

    override fun enableLeftArrow(isEnable: Boolean) {
        val command = EnableLeftArrowCommand(isEnable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.enableLeftArrow(isEnable)
        }
        viewCommands.afterApply(command)
    }

    override fun enableRightArrow(isEnable: Boolean) {
        val command = EnableRightArrowCommand(isEnable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.enableRightArrow(isEnable)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each command stores the arguments of its call and re-invokes the same view method in apply
     * during replay; the string passed to ViewCommand is the command's tag.
     */
    inner class EnableRightArrowCommand(val isEnable: Boolean) : ViewCommand<IPagerInstructionView>("enableRightArrow", AddToEndStrategy::class.java) {

        override fun apply(v: IPagerInstructionView) {
            v.enableRightArrow(isEnable)
        }
    }

    inner class EnableLeftArrowCommand(val isEnable: Boolean) : ViewCommand<IPagerInstructionView>("enableLeftArrow", AddToEndStrategy::class.java) {
        override fun apply(v: IPagerInstructionView) {
            v.enableLeftArrow(isEnable)
        }
    }

    inner class NavigatePagerToPositionCommand(val position: Int) : ViewCommand<IPagerInstructionView>("navigatePagerToPosition", AddToEndStrategy::class.java) {
        override fun apply(v: IPagerInstructionView) {
            v.navigatePagerToPosition(position)
        }
    }

    inner class SetDataCommand(val pageList: List<PageWrapperModel>) : ViewCommand<IPagerInstructionView>("setData", AddToEndStrategy::class.java) {
        override fun apply(v: IPagerInstructionView) {
            v.setData(pageList)
        }
    }

    inner class CloseViewCommand : ViewCommand<IPagerInstructionView>("closeView", AddToEndStrategy::class.java) {
        override fun apply(v: IPagerInstructionView) {
            v.closeView()
        }
    }
}
