/*
 * Gives Moxy a new IEditImageActivity$$State as the view state, which holds and passes on commands
 * for EditImageActivityPresenter's views.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.obrobex.presentation.view_interface.activity_interface.`IEditImageActivity$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `EditImageActivityPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `IEditImageActivity$$State`()
}
