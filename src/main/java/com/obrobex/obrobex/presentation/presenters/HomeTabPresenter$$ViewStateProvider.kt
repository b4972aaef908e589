/*
 * Gives Moxy a new IHomeTab$$State, the view state that HomeTabPresenter sends its view commands
 * through.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.obrobex.presentation.view_interface.fragment_interface.`IHomeTab$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `HomeTabPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `IHomeTab$$State`()
}
