/*
 * Shows one picked photo from a Uri in the photo-editing list and reports taps and long taps to
 * the adapter's listener. Each bind attaches the listeners again and starts a Glide load. The load
 * center-crops the image, caches the decoded result on disk and falls back to a gallery
 * placeholder on error.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder

import android.net.Uri
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.adapter.EditPhotoGalleryRecyclerAdapter
import com.obrobex.obrobex.presentation.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class ImageEditHolder(private val view: View,
                      private val onItemClickListener: EditPhotoGalleryRecyclerAdapter.OnItemClickListener) : BaseViewHolder<Uri>(view) {

    override fun bindData(data: Uri) {
        super.bindData(data)
        initListeners()
        setImage(data)
    }

    private fun initListeners() {
        view.setOnClickListener {
            // Reports adapterPosition minus one, so the item at adapter position 1 arrives as
            // index 0; the listener's indices are one lower than the adapter's.
            onItemClickListener.onItemClick(adapterPosition - 1)
        }
        view.setOnLongClickListener {
            onItemClickListener.onItemLongClick(adapterPosition - 1, view)
            // True consumes the long click.
            true
        }
    }

    private fun setImage(uri: Uri) {
        Glide.with(itemView.context)
                .load(uri)
                .apply(
                        RequestOptions()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(R.drawable.ic_placeholder_gallery_icon))
                .into(itemView.findViewById<AppCompatImageView>(R.id.iv_edit_photo_item))
    }
}
