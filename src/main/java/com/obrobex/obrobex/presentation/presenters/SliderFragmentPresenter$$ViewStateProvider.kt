/*
 * Supplies Moxy with a new ImvpFragment$$State for SliderFragmentPresenter on each request,
 * buffering view commands for replay.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.obrobex.presentation.base.interfaces.`ImvpFragment$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SliderFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ImvpFragment$$State`()
}
