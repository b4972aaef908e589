/*
 * Lists photos for an edit screen behind one extra leading tile for gallery and camera actions.
 * Position 0 always uses a GalleryEditHolder that only wires its listeners. Every later position
 * binds the Uri one slot earlier in the list. Both holder types get the OnItemClickListener
 * declared here.
 */
package com.obrobex.obrobex.presentation.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.adapter.viewholder.GalleryEditHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.ImageEditHolder
import com.obrobex.obrobex.presentation.base.BaseAdapter
import com.obrobex.obrobex.presentation.base.BaseViewHolder

class EditPhotoGalleryRecyclerAdapter(list: List<Uri>, private val onItemClickListener: EditPhotoGalleryRecyclerAdapter.OnItemClickListener) :
        BaseAdapter<Uri, BaseViewHolder<Uri>>() {
    init {
        setData(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Uri> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            GALLERY_POSITION -> GalleryEditHolder(inflater.inflate(
                    R.layout.item_edit_gallery_camera,
                    parent, false), onItemClickListener)
            else -> ImageEditHolder(inflater.inflate(
                    R.layout.item_edit_screen_photo_list,
                    parent, false), onItemClickListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) GALLERY_POSITION else 1
    }

    /**
     * The extra count is the leading gallery tile, which has no entry in list.
     */
    override fun getItemCount(): Int = super.getItemCount() + 1


    override fun onBindViewHolder(holder: BaseViewHolder<Uri>, position: Int) {
        when (getItemViewType(position)) {
            GALLERY_POSITION -> {
                (holder as? GalleryEditHolder)?.apply {
                    initListeners()
                }
            }
            else -> (holder as? ImageEditHolder)?.apply {
                // For example, position 3 binds list[2], because position 0 is the gallery tile.
                bindData(list[position - 1])
            }
        }
    }

    /**
     * These are the callbacks the holders receive for photo clicks and long clicks and for the
     * gallery and camera actions.
     */
    interface OnItemClickListener {
        fun onItemLongClick(position: Int, imageView: View)
        fun onItemClick(position: Int)
        fun onGalleryClick()
        fun onCameraClick()
    }

    companion object {
        private const val GALLERY_POSITION = 0
    }
}
