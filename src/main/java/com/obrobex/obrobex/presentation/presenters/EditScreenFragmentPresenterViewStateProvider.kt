package com.obrobex.obrobex.presentation.presenters

import com.obrobex.obrobex.domain.intefraces.`IEditImageView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy the view state that holds commands for IEditImageView.
 */
class `EditScreenFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IEditImageView$$State`()
}
