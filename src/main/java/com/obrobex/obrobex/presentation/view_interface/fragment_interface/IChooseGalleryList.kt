/*
 * Declares the gallery chooser's view calls, set by StateStrategyType to
 * OneExecutionStateStrategy: album name and photo list updates, plus three navigation calls.
 */
package com.obrobex.obrobex.presentation.view_interface.fragment_interface

import android.net.Uri

import com.obrobex.obrobex.presentation.base.interfaces.ImvpFragment

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface IChooseGalleryList : ImvpFragment {

    fun updateAlbumName(name: String?)
    fun updateRecentPhoto(list: List<Uri>)

    /**
     * This method has an empty default body, so implementers need not override it.
     */
    fun updateDraftsPhoto(list: List<Uri>) {}

    fun navigateToAlbumsList()
    fun navigateToCamera()
    fun navigateToGallery()
}
