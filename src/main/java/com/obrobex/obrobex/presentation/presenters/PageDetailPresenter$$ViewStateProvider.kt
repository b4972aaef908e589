/*
 * Gives Moxy a new IDetailPageView$$State on each getViewState call: the view state that records
 * and replays the view's commands.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.obrobex.presentation.view_interface.fragment_interface.`IDetailPageView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PageDetailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IDetailPageView$$State`()
}
