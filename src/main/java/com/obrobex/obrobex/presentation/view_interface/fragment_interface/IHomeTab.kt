/*
 * Declares the home tab's navigation and photo-preview calls. The class annotation makes Moxy
 * deliver each call declared here only once.
 */
package com.obrobex.obrobex.presentation.view_interface.fragment_interface

import android.net.Uri
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface IHomeTab : IChooseGalleryList {
    fun navigateToEditFragment(uri: Uri)
    fun showPhotoFullScreen(uri: Uri)
    fun hidePhotoPreview()
}
