/*
 * Shared presenter logic for gallery pickers. It can show all gallery items, or the photos of the
 * album saved as current in preferences, and it falls back to the first album on the device. Both
 * helper fields are lateinit and not injected here, so a subclass must assign them before any
 * method runs. ChoosePhotoDialogPresenter does this in its init block.
 */
package com.obrobex.obrobex.presentation.presenters

import android.net.Uri

import com.obrobex.obrobex.data.UIMapper
import com.obrobex.obrobex.data.uiModel.AlbumGalleryModel
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.presentation.base.BaseRealmPresenter
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IChooseGalleryList
import com.obrobex.obrobex.util.PreferenceHelper

abstract class BaseChooseGalleryListPresenter<T : IChooseGalleryList> : BaseRealmPresenter<T>() {

    protected lateinit var fileStoreController: FileStoreController

    protected lateinit var preferenceHelper: PreferenceHelper

    fun getGalleryItems() {
        val items = fileStoreController.getAllGalleryItemsUri()
        viewState.updateRecentPhoto(items)
    }

    /**
     * Falls back to the first album in two cases: no current album is saved, or getPhotoFromAlbum
     * returns null for its folder path.
     */
    fun getCurrentAlbumItems() {
        val currentAlbumData = preferenceHelper.getCurrentAlbum()

        if (currentAlbumData != null) {
            val albumFromFile = fileStoreController.getPhotoFromAlbum(currentAlbumData.folderPath)
            if (albumFromFile != null) {
                showAlbumData(albumFromFile)
            } else {
                showFirstAlbum()
            }

        } else {
            showFirstAlbum()
        }
    }

    private fun showFirstAlbum() {
        val albumsWithPhotoUri = fileStoreController.getAlbumsWithPhotoUri()
        // The first album in the file store's order is used, or null when the device has no
        // albums.
        val album: AlbumGalleryModel? = if (albumsWithPhotoUri.isEmpty()) null else albumsWithPhotoUri[0]

        // With no album, the view gets an empty photo list and a null album name, and a null
        // mapping result also becomes an empty list.
        val uri: List<Uri> = if (album == null) {
            emptyList()
        } else {
            UIMapper.map(album.contentUriList) ?: emptyList()
        }

        viewState.updateRecentPhoto(uri)
        viewState.updateAlbumName(album?.name)
    }

    private fun showAlbumData(album: AlbumGalleryModel) {
        val uri = UIMapper.map(album.contentUriList)
        viewState.updateRecentPhoto(uri)
        viewState.updateAlbumName(album.name)
    }

    /**
     * This is a hook for subclasses, and the default does nothing.
     */
    open fun clickPhotoItem(path: Uri) {}

    fun clickCameraItem() = viewState.navigateToCamera()

    fun clickRecentItem() = viewState.navigateToAlbumsList()

    fun clickCreateSticker() {}
}
