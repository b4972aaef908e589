package com.obrobex.obrobex.presentation.presenters

import android.net.Uri
import android.os.Bundle

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.domain.controller.Storage
import com.obrobex.obrobex.domain.intefraces.IGridStickerView
import com.obrobex.obrobex.presentation.base.BaseRealmPresenter

import javax.inject.Inject

import moxy.InjectViewState

@InjectViewState
class TitlesEditFragmentPresenter : BaseRealmPresenter<IGridStickerView>() {

    @Inject
    lateinit var storage: Storage

    init {
        ObroBexApplication.getComponent().inject(this)
    }

    /**
     * Method is needed to set input params to stickers list.
     *
     * @param bundle - bundle with params (sets id, uriLists).
     */
    fun setInputParams(bundle: Bundle) {
        // getInt gives 0 when "set_id" is absent.
        val setId = bundle.getInt("set_id")
        // A missing flag means false, so the set path is taken.
        val isCustomUri = bundle.getBoolean("sticker_type", false)

        val stickerLists: MutableList<Uri>? = bundle.getParcelableArrayList("sticker_uri_list")
        // Custom stickers come from the uri list, which may be null, and setId is ignored.
        if (isCustomUri) {
            viewState.initCustomStickerList(stickerLists)
        } else {
            val set = getSet(setId)
            // An unknown set leaves the view without a sticker list.
            set ?: return
            viewState.initDefaultStickerList(set)
        }
    }


    /**
     * Method is needed to get Set by id.
     *
     * @param id - set id.
     */
    private fun getSet(id: Int): Sets? {
        var set: Sets? = storage.getSetById(id)
        if (set == null) {
            // On a cache miss, storage is refilled from the Realm set table and searched again.
            // The result is null if the set is still absent.
            storage.setsList = realmManager.getSetTable()
            set = storage.getSetById(id)
        }

        return set
    }
}
