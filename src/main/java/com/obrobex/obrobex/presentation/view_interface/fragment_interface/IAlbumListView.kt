/*
 * Declares the album list view calls; the interface's StateStrategyType sets them to
 * OneExecutionStateStrategy, so each call is delivered to a view once.
 */
package com.obrobex.obrobex.presentation.view_interface.fragment_interface

import com.obrobex.obrobex.data.uiModel.AlbumGalleryModel
import com.obrobex.obrobex.presentation.base.interfaces.ImvpFragment

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface IAlbumListView : ImvpFragment {
    fun showAlbumList(albumsWithPhotoUri: List<AlbumGalleryModel>)
    fun updatePhotoList()
    fun closeView()

}
