/*
 * Supplies the IPrepareStickerView$$State that Moxy uses to keep and replay view commands for
 * PrepareUserStickerPresenter.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.obrobex.domain.intefraces.`IPrepareStickerView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PrepareUserStickerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IPrepareStickerView$$State`()
}
