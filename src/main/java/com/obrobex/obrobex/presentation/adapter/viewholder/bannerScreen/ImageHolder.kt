/*
 * Shows one gallery image from a Uri and attaches a touch listener that carries that Uri and the
 * holder's position. bindData loads the Uri string through setGlideImage, center-cropped with
 * corners rounded by the margin_8 dimension. It then builds a new GalleryPhotoTouchListener on
 * every bind and passes it the optional preview listener, which may be null.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder.bannerScreen

import android.net.Uri
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.base.BaseViewHolder
import com.obrobex.obrobex.presentation.view.GalleryPhotoTouchListener
import com.obrobex.obrobex.util.setGlideImage
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class ImageHolder(v: View, private var galleryImageTouchListener: GalleryPhotoTouchListener.OnPhotoPreviewTouchListener? = null) : BaseViewHolder<Uri>(v) {

    override fun bindData(data: Uri) {
        val img = itemView.findViewById<AppCompatImageView>(R.id.gallery_img_view)
        val pathFile = data.toString()
        // Glide applies the transforms in order, so the bitmap is cropped to the view first and
        // the cropped result then gets rounded corners.
        val requestOptions = RequestOptions().transform(
            CenterCrop(),
            RoundedCorners(itemView.context.resources.getDimensionPixelSize(R.dimen.margin_8))
        )
        img.setGlideImage(pathFile, requestOptions, true)
        // The position is read once at bind time and does not change if the item later moves
        // without a rebind.
        val touchListener = GalleryPhotoTouchListener(data, adapterPosition).also { listener ->
            listener.listener = galleryImageTouchListener
        }
        img.setOnTouchListener(touchListener)
    }
}
