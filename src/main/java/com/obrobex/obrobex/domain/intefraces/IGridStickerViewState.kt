/*
 * Routes the two IGridStickerView calls through Moxy's command queue using AddToEndStrategy.
 * Unlike OneExecutionStateStrategy, this strategy does not remove a command after delivery. As a
 * result, every list ever sent is replayed, oldest first, to each view that attaches later.
 */
package com.obrobex.obrobex.domain.intefraces

import android.net.Uri
import com.obrobex.obrobex.data.api.model.Sets
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndStrategy

class `IGridStickerView$$State` : MvpViewState<IGridStickerView>(), IGridStickerView {
    inner class InitDefaultStickerListCommand(val set: Sets?) :
        ViewCommand<IGridStickerView>("initDefaultStickerList", AddToEndStrategy::class.java) {
        override fun apply(view: IGridStickerView) = view.initDefaultStickerList(set)
    }

    /**
     * Repeated calls pile up: after three calls, a newly attached view receives
     * initDefaultStickerList three times, ending with the latest set.
     */
    override fun initDefaultStickerList(set: Sets?) {
        val command = InitDefaultStickerListCommand(set)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.initDefaultStickerList(set)
        }
        viewCommands.afterApply(command)
    }

    inner class InitCustomStickerListCommand(val userList: List<Uri>?) :
        ViewCommand<IGridStickerView>("initCustomStickerList", AddToEndStrategy::class.java) {
        override fun apply(view: IGridStickerView) = view.initCustomStickerList(userList)
    }

    override fun initCustomStickerList(userList: List<Uri>?) {
        val command = InitCustomStickerListCommand(userList)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.initCustomStickerList(userList)
        }
        viewCommands.afterApply(command)
    }
}
