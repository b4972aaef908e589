/*
 * Binds a template bottom-menu item by choosing between a filled and an empty look, leaving the
 * drawing and listeners to subclasses through open hooks that do nothing by default. bindData
 * first shows the user image or the type icon depending on isPhotoExist, stores orderInSet, then
 * dispatches on the item type.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.base.BaseViewHolder
import com.obrobex.obrobex.presentation.model.TemplateBottomMenuItemModel

abstract class BaseTemplateMenuItemHolder(view: View) : BaseViewHolder<TemplateBottomMenuItemModel>(view) {

    protected var itemOrder = 0

    override fun bindData(data: TemplateBottomMenuItemModel) {
        val itemImage = itemView.findViewById<View>(R.id.iv_user_image)
        itemImage.visibility = if (data.isPhotoExist()) View.VISIBLE else View.GONE

        val itemTypeIcon = itemView.findViewById<View>(R.id.iv_item_type)
        itemTypeIcon.visibility = if (data.isPhotoExist()) View.GONE else View.VISIBLE
        itemOrder = data.orderInSet

        // Types other than "font" and "placeholder" get only the visibility and order changes
        // above.
        when (data.type) {
            "font" -> {
                setFontUI(data)
            }
            "placeholder" -> {
                setPlaceholderUI(data)
            }
        }
    }

    /**
     * A font item counts as filled when it has a bitmap; otherwise it falls back to the empty look
     * and listeners.
     */
    private fun setFontUI(data: TemplateBottomMenuItemModel) {
        val bitmap = data.bitmap
        if (bitmap != null) {
            setUserBitmap(bitmap)
            setListenersForFilledItem()
        } else {
            setEmptyUI()
        }
    }

    open fun setUserBitmap(bitmap: Bitmap) {}

    private fun setPlaceholderUI(data: TemplateBottomMenuItemModel) {
        // The order is set for placeholders whether or not an image URI is present.
        setOrder(data.placeholderOrder)
        val uri = data.uri
        if (uri != null) {
            setImageUri(uri)
            setListenersForFilledItem()
        } else {
            setEmptyUI()
        }
    }

    open fun setOrder(placeholderOrder: Int) {}

    open fun setImageUri(uri: Uri) {}

    private fun setEmptyUI() {
        setDefaultTypeImage()
        setListenersForEmptyItem()
    }

    open fun setDefaultTypeImage() {}

    open fun setListenersForEmptyItem() {}

    open fun setListenersForFilledItem() {}

}
