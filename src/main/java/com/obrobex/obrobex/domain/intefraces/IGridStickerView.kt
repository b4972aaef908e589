/*
 * View contract for filling a sticker grid from a nullable Sets model or a nullable list of Uris.
 */
package com.obrobex.obrobex.domain.intefraces

import android.net.Uri
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.presentation.base.interfaces.IBaseView

interface IGridStickerView : IBaseView {
    fun initDefaultStickerList(set: Sets?)
    fun initCustomStickerList(userList: List<Uri>?)
}
