/*
 * Supplies Moxy with the view state for the splash presenter: each call builds and returns a new
 * `ISplashView$$State`.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.obrobex.presentation.view_interface.activity_interface.`ISplashView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ISplashView$$State`()
    }
}
