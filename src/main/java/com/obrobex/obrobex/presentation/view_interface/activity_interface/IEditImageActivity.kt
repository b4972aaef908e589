/*
 * Adds two navigation calls to the base activity view: a gallery picker with a selection limit and
 * mode, and a sticker screen taking a Uri, scale, rotation and listener.
 */
package com.obrobex.obrobex.presentation.view_interface.activity_interface

import android.net.Uri
import com.obrobex.obrobex.domain.intefraces.ISaveUserTitleListener
import com.obrobex.obrobex.presentation.base.interfaces.ImvpActivity

interface IEditImageActivity: ImvpActivity {
    
    fun navigateToSelectableGalleryFragment(maxSelectImages: Int, isSingleMode: Boolean)
    
    fun navigateToPrepareUserStickerScreen(bitmapUri: Uri, scale: Float, rotate: Float, listener: ISaveUserTitleListener)
}
