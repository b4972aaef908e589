/*
 * Inflates album rows for a RecyclerView and gives every new holder the same click listener,
 * leaving data storage and binding to BaseAdapter.
 */
package com.obrobex.obrobex.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.uiModel.AlbumGalleryModel
import com.obrobex.obrobex.domain.intefraces.OnItemClickListener
import com.obrobex.obrobex.presentation.adapter.viewholder.AlbumGalleryHolder
import com.obrobex.obrobex.presentation.base.BaseAdapter

class AlbumGalleryListAdapter(private val onItemClickListener: OnItemClickListener<AlbumGalleryModel>) :
        BaseAdapter<AlbumGalleryModel, AlbumGalleryHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumGalleryHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches holder views
        // itself.
        return AlbumGalleryHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.li_album_view, parent, false),
                onItemClickListener
        )
    }
}
