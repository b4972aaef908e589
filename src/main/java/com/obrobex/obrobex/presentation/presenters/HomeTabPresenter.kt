/*
 * Handles the home tab's photo gallery: taps open the editor, long presses show a full-screen
 * preview, and vertical finger movement past a threshold suppresses that preview as a list swipe.
 * The touch baseline and the preview flag are shared by the move, release and long-press handlers.
 */
package com.obrobex.obrobex.presentation.presenters

import android.graphics.PointF
import android.net.Uri

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.data.api.RESTClient
import com.obrobex.obrobex.domain.controller.AnalyticHelper
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.domain.controller.Storage
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IHomeTab
import com.obrobex.obrobex.util.NetworkUtils
import com.obrobex.obrobex.util.PreferenceHelper

import javax.inject.Inject

import kotlin.math.roundToInt

import moxy.InjectViewState

@InjectViewState
class HomeTabPresenter : BaseChooseGalleryListPresenter<IHomeTab>() {

    @Inject
    lateinit var fileStore: FileStoreController
    @Inject
    lateinit var networkUtils: NetworkUtils
    @Inject
    lateinit var analytic: AnalyticHelper
    @Inject
    lateinit var storage: Storage

    @Inject
    lateinit var restClient: RESTClient

    @Inject
    lateinit var prefs: PreferenceHelper

    var enablePreviewPhoto: Boolean = true
        set(value) {
            field = value
            // Any assignment of false hides the preview, even when the flag was already false.
            if (!value) viewState.hidePhotoPreview()
        }

    private var startTouchPoint: PointF? = null
    private var deltaY = 0

    companion object {
        private const val SWIPE_GALLERY_LIST_MIN = 100
    }

    init {
        ObroBexApplication.getComponent().inject(this)
        // Runs after inject, so the base class receives the injected instances and not unset
        // lateinit fields.
        super.fileStoreController = fileStore
        super.preferenceHelper = prefs
    }

    override fun clickPhotoItem(path: Uri) {
        viewState.navigateToEditFragment(path)
    }

    fun longClickPhotoItem(path: Uri) {
        if (enablePreviewPhoto) viewState.showPhotoFullScreen(path)
    }

    // Disables the photo preview once the finger has moved far enough vertically to count as a list swipe.
    fun setActionMovePoint(movePoint: PointF) {
        if(startTouchPoint==null) startTouchPoint = movePoint
        startTouchPoint?.let {
            // Example: with a baseline of y=500, a move to y=380 gives deltaY=120, which is at
            // least 100, so the preview is turned off; a later move to y=450 gives 50 and turns it
            // back on.
            deltaY = Math.abs(it.y - movePoint.y).roundToInt()
            enablePreviewPhoto = deltaY < SWIPE_GALLERY_LIST_MIN
        }
    }

    fun setActionUpTouch(){
        // After release the preview stays disabled, so a long press shows nothing until a later
        // move within the threshold enables it again.
        enablePreviewPhoto = false
        startTouchPoint = null
        deltaY = 0
    }
}
