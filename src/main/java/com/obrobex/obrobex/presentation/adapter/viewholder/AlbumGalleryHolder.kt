/*
 * Binds one album row with its cover image, name and item count, and reports clicks to the
 * listener given at construction.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.uiModel.AlbumGalleryModel
import com.obrobex.obrobex.domain.intefraces.OnItemClickListener
import com.obrobex.obrobex.presentation.base.BaseViewHolder
import com.obrobex.obrobex.util.setGlideImage
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import android.view.View

class AlbumGalleryHolder(
        v: View,
        private val onItemClickListener: OnItemClickListener<AlbumGalleryModel>) : BaseViewHolder<AlbumGalleryModel>(v) {
    override fun bindData(data: AlbumGalleryModel) {
        // The cover is center-cropped first and then rounded, with the corner radius taken from
        // R.dimen.margin_6 in pixels, so the corners fit the cropped bounds.
        itemView.findViewById<ImageView>(R.id.li_album_preview)
                .setGlideImage(url = data.cover,
                                transform = RequestOptions()
                                        .transform(CenterCrop(),
                                                        RoundedCorners(itemView.context.resources.getDimensionPixelSize(R.dimen.margin_6))))

        itemView.findViewById<AppCompatTextView>(R.id.li_album_name)
                .text = data.name
        itemView.findViewById<AppCompatTextView>(R.id.li_album_count)
                .text = data.count.toString()
        // Set anew on each bind so the click carries the current data; adapterPosition is read
        // when the click happens, not when binding.
        itemView.setOnClickListener {
            onItemClickListener.onItemClick(data, adapterPosition)
        }
    }

}
