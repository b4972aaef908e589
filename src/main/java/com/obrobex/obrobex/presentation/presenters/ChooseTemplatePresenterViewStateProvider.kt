/*
 * Gives Moxy a new `IUseTemplateView$$State` for ChooseTemplatePresenter, which holds view
 * commands and passes them on to attached views.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.obrobex.presentation.view_interface.fragment_interface.`IUseTemplateView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ChooseTemplatePresenter$$ViewStateProvider` : ViewStateProvider() {

	override fun getViewState(): MvpViewState<out MvpView> {
		return `IUseTemplateView$$State`()
	}
}
