/*
 * Supplies Moxy with the view state for the template pager presenter: each call builds and returns
 * a new `ITemplateInPagerView$$State`.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.obrobex.domain.intefraces.`ITemplateInPagerView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TemplateInPagerPresenter$$ViewStateProvider` : ViewStateProvider(){
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ITemplateInPagerView$$State`()
    }
}
