/*
 * Declares the gallery view's calls for sending picked Uris, toggling controls, previews and the
 * selection counter, on top of the list calls it inherits.
 */
package com.obrobex.obrobex.domain.intefraces

import android.net.Uri
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IChooseGalleryList
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Set on the interface, so the strategy applies to every method declared here: each call is
 * delivered once and then dropped.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface IGalleryView : IChooseGalleryList {
    fun sendResults(selectedItems: List<Uri>)
    fun showAddImageButton(isVisible: Boolean)
    fun hidePhotoPreview()
    fun showPhotoFullScreen(uri: Uri)
    fun setMaxSelectItems(maxSelectableItems: Int)
    fun updateCounter(selectedCount: Int, maxSelectableItems: Int)
    fun unselectItems()
}
