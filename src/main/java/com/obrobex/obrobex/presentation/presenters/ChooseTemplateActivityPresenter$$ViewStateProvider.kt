/*
 * Gives Moxy a new IChooseTemplateActivity$$State for ChooseTemplateActivityPresenter, so that
 * commands sent to the view state are kept and passed to attached views.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.obrobex.presentation.view_interface.activity_interface.`IChooseTemplateActivity$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ChooseTemplateActivityPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `IChooseTemplateActivity$$State`()
}
