/*
 * Supplies the Moxy view state for the photo dialog presenter, returning a new
 * IChoosePhotoListView$$State on each call.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.obrobex.presentation.view_interface.fragment_interface.`IChoosePhotoListView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ChoosePhotoDialogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IChoosePhotoListView$$State`()
}
