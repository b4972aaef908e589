/*
 * Supplies Moxy with a new IInstructionView$$State for SinglePagePresenter, which buffers view
 * commands and replays them to the attached view.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.obrobex.domain.intefraces.`IInstructionView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SinglePagePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IInstructionView$$State`()
}
