/*
 * Presenter for the choose-photo dialog. It reuses the gallery and album listing of
 * BaseChooseGalleryListPresenter, and photo clicks and long clicks do nothing.
 */
package com.obrobex.obrobex.presentation.presenters

import android.net.Uri

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IChoosePhotoListView
import com.obrobex.obrobex.util.PreferenceHelper

import javax.inject.Inject

import moxy.InjectViewState

@InjectViewState
class ChoosePhotoDialogPresenter : BaseChooseGalleryListPresenter<IChoosePhotoListView>() {

    @Inject lateinit var fileStore: FileStoreController
    @Inject lateinit var prefs: PreferenceHelper

    override fun clickPhotoItem(path: Uri) = Unit

    fun longClickPhotoItem(path: Uri) = Unit

    init {
        ObroBexApplication.component.inject(this)

        // The injected instances are copied into the base class fields, which must happen after
        // inject; reading fileStore earlier would throw UninitializedPropertyAccessException.
        fileStoreController = fileStore
        preferenceHelper = prefs
    }
}
