/*
 * Gives Moxy a new view-state instance for the template container presenter each time one is
 * requested.
 */
package com.obrobex.obrobex.presentation.view.movableView.template_container

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TemplateContainerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
            `TemplateContainerMvpView$$State`()
}
