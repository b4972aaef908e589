/*
 * Drives a selectable photo gallery screen. It counts how many Uris the user has checked against a
 * limit and hands the chosen items to the view as results. In single-select mode the first check
 * is sent straight back as the result. A separate touch tracker measures vertical drag distance
 * and turns full-screen preview off during a swipe, so a long press after a drag does not open a
 * photo. The injected helpers are copied into the base presenter at construction, and setArguments
 * should run before selection starts, since the limit otherwise stays 1.
 */
package com.obrobex.obrobex.presentation.presenters

import android.graphics.PointF
import android.net.Uri

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.domain.intefraces.IGalleryView
import com.obrobex.obrobex.util.PreferenceHelper
import com.obrobex.obrobex.util.StorageHelper

import javax.inject.Inject

import kotlin.math.abs
import kotlin.math.roundToInt

import moxy.InjectViewState

@InjectViewState
class SelectableGalleryPresenter : BaseChooseGalleryListPresenter<IGalleryView>() {
    @Inject
    lateinit var fileStore: FileStoreController

    @Inject
    lateinit var storageHelper: StorageHelper

    @Inject
    lateinit var prefs: PreferenceHelper

    private var maxSelectableItems: Int = 1
    private var isSingleSelectMode: Boolean = false
    private var selectedCount: Int = 0
    /**
     * The setter hides any open preview whenever the flag is turned off; the touch handlers below
     * write this flag on every move and release.
     */
    var enablePreviewPhoto: Boolean = true
        set(value) {
            field = value
            if (!value) viewState.hidePhotoPreview()
        }

    //Swipe Gallery List to close Photo
    private var startTouchPoint: PointF? = null
    private var deltaY = 0

    companion object {
        private const val SWIPE_GALLERY_LIST_MIN = 100
    }

    /**
     * Injection must run before the fields are copied to the superclass, because reading an
     * uninjected lateinit property throws.
     */
    init {
        ObroBexApplication.component.inject(this)
        super.preferenceHelper = prefs
        super.fileStoreController = fileStore
    }

    fun setArguments(maxSelectableItems: Int, isSingleSelectMode: Boolean) {
        this.maxSelectableItems = maxSelectableItems
        this.isSingleSelectMode = isSingleSelectMode
        viewState.setMaxSelectItems(maxSelectableItems)
        viewState.updateCounter(selectedCount, maxSelectableItems)
        viewState.showAddImageButton(!isSingleSelectMode)
    }

    fun getAllSelectedItems(selectedItems: List<Uri>?) {
        selectedItems?.let { viewState.sendResults(it) }
    }

    fun onItemSelected(item: Uri?, isChecked: Boolean) {
        // Example: with a limit of 3 and a count of 3, another check leaves the count at 3. Every
        // uncheck decrements the count.
        if (isChecked && selectedCount < maxSelectableItems) selectedCount++
        else if (!isChecked) selectedCount--
        if (isChecked && isSingleSelectMode && item != null) {
            viewState.sendResults(listOf(item))
        } else viewState.updateCounter(selectedCount, maxSelectableItems)
    }

    fun longClickPhotoItem(path: Uri) {
        if (enablePreviewPhoto) viewState.showPhotoFullScreen(path)
    }

    fun savePhotoToGallery(uri: Uri) {
        fileStore.saveUriToGallery(uri)
    }

    fun changeAlbum() {
        getCurrentAlbumItems()
        // The reset and unselect calls reach the view only when something was selected.
        if (selectedCount > 0) {
            selectedCount = 0
            viewState.updateCounter(selectedCount, maxSelectableItems)
            viewState.unselectItems()
        }
    }

    fun setActionMovePoint(movePoint: PointF) {
        // The first move of a gesture becomes the anchor, so its own delta is 0.
        if (startTouchPoint == null) startTouchPoint = movePoint
        startTouchPoint?.let {
            // Example: anchor y 400 and move y 520 give deltaY 120, which is at least 100, so
            // preview turns off. Moving back to y 450 gives 50, so it turns on again.
            deltaY = abs(it.y - movePoint.y).roundToInt()
            enablePreviewPhoto = deltaY < SWIPE_GALLERY_LIST_MIN
        }
    }

    fun setActionUpTouch() {
        // Preview stays off after release until the next move recomputes it.
        enablePreviewPhoto = false
        startTouchPoint = null
        deltaY = 0
    }
}
