/*
 * Supplies the Moxy view state for the album list presenter; each call to getViewState builds a
 * new IAlbumListView$$State.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.obrobex.presentation.view_interface.fragment_interface.`IAlbumListView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AlbumListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IAlbumListView$$State`()
}
