/*
 * Supplies Moxy with the view state for the titles edit presenter: each call builds and returns a
 * new `IGridStickerView$$State`.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.obrobex.domain.intefraces.`IGridStickerView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TitlesEditFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IGridStickerView$$State`()
    }
}
