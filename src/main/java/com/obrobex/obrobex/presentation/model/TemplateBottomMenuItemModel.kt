/*
 * Holds one template bottom-menu entry; a photo counts as present once either bitmap or uri is
 * set.
 */
package com.obrobex.obrobex.presentation.model

import android.graphics.Bitmap
import android.net.Uri

data class TemplateBottomMenuItemModel(
        var orderInSet: Int,
        var type: String = "view",
        var placeholderOrder: Int = -1,
        var bitmap: Bitmap? = null,
        var uri: Uri? = null
) {
    fun isPhotoExist() = bitmap != null || uri != null
}
