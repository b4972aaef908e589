/*
 * Gives Moxy a new IPagerInstructionView$$State on each getViewState call: the view state that
 * records commands sent to the view and replays them.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.obrobex.domain.intefraces.`IPagerInstructionView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `MultiPagePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IPagerInstructionView$$State`()
}
