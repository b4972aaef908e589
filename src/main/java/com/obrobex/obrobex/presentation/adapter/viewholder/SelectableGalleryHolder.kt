/*
 * Binds one gallery image, given as a Uri, into a selectable grid cell. The image loads through
 * setGlideImage with a centre crop and rounded corners. A touch listener carrying the Uri and the
 * holder's position forwards touches to the optional preview listener. A border with the selection
 * order number is shown only for selected items.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.base.BaseSelectableViewHolder
import com.obrobex.obrobex.presentation.view.GalleryPhotoTouchListener
import com.obrobex.obrobex.util.setGlideImage
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class SelectableGalleryHolder(parent: ViewGroup, layoutId: Int, private val galleryImageTouchListener: GalleryPhotoTouchListener.OnPhotoPreviewTouchListener? = null
) : BaseSelectableViewHolder<Uri>(parent, layoutId) {

    override fun bind(data: Uri, isSelected: Boolean, selectedOrder: Int?) {
        val galleryImageView = itemView.findViewById<AppCompatImageView>(R.id.gallery_selectable_iv)
        // Transforms apply in the order given, so the image is cropped to the view's shape before
        // its corners are rounded with a radius of the margin_8 dimension in pixels.
        galleryImageView.setGlideImage(data.toString(),
                RequestOptions().transform(CenterCrop(),RoundedCorners(itemView.context.resources.getDimensionPixelSize(R.dimen.margin_8))))
        // A fresh listener is built on every bind, so the Uri and position it reports belong to
        // the row now bound, not to one this recycled holder showed before.
        val touchListener = GalleryPhotoTouchListener(data, adapterPosition)
        touchListener.listener = galleryImageTouchListener
        galleryImageView.setOnTouchListener(touchListener)

        setSelectState(isSelected, selectedOrder)
    }

    private fun setSelectState(isSelected: Boolean, selectedOrder: Int?) {
        // Order is dropped unless the item is selected; isSelected false with selectedOrder 3
        // gives null and hides the border, and a selected item with null order is hidden too.
        val order = if (isSelected) selectedOrder else null
        if (order != null) {
            setSelectVisible(true)
            val orderTextView = itemView.findViewById<AppCompatTextView>(R.id.selected_gallery_position)
            orderTextView.text = order.toString()
        } else {
            setSelectVisible(false)
        }
    }

    private fun setSelectVisible(isVisible: Boolean) {
        val selectedLayout = itemView.findViewById<FrameLayout>(R.id.selected_border)
        // GONE rather than INVISIBLE, so the hidden border takes no layout space.
        selectedLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

}
