/*
 * Supplies the presenter with a new IDetailTemplateView$$State on each getViewState call, through
 * which viewState commands reach the view.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.obrobex.presentation.view_interface.fragment_interface.`IDetailTemplateView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TemplateDetailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IDetailTemplateView$$State`()
    }
}
