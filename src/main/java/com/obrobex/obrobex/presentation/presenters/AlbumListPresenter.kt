/*
 * Drives the album list screen, getting its file store and preferences from the application
 * component when constructed. It loads albums from the file store and hands them to the view
 * state, and routes back clicks to closeView. Picking an album saves it as the current album in
 * preferences and then asks the view to refresh its photo list.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.data.uiModel.AlbumGalleryModel
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.presentation.base.BasePresenter
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IAlbumListView
import com.obrobex.obrobex.util.PreferenceHelper

import javax.inject.Inject

import moxy.InjectViewState

@InjectViewState
class AlbumListPresenter : BasePresenter<IAlbumListView>() {
    init { ObroBexApplication.component.inject(this) }

    @Inject lateinit var fileStoreController: FileStoreController
    @Inject lateinit var preferenceHelper: PreferenceHelper

    fun clickBack() = viewState.closeView()

    fun getData() = viewState.showAlbumList(fileStoreController.getAlbumsWithPhotoUri())

    /**
     * The album is saved before updatePhotoList, so any reload that reads the current album from
     * preferences sees the new choice.
     */
    fun onItemClick(data: AlbumGalleryModel, position: Int) {
        preferenceHelper.saveCurrentAlbum(data)
        viewState.updatePhotoList()
    }
}
