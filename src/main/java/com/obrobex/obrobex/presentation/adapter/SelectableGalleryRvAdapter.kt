/*
 * Lays out a photo picker list in which row 0 is an album title, row 1 is a camera tile and every
 * later row shows one picked Uri from the base adapter's item list. The adapter position is always
 * two ahead of the data index, so binding subtracts START_PHOTO_POSITION when it fetches a Uri.
 * Selection state and selection order are looked up by adapter position. selectFirstItem and
 * addFirstSelectedItem pass work on to the base class's selection and insertion helpers.
 */
package com.obrobex.obrobex.presentation.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.intefraces.OnSelectionListener
import com.obrobex.obrobex.presentation.adapter.viewholder.SelectableGalleryHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.bannerScreen.GalleryHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.homeTab.RecentTitleHolder
import com.obrobex.obrobex.presentation.base.BaseSelectableViewHolder
import com.obrobex.obrobex.presentation.base.BaseSelectionAdapter
import com.obrobex.obrobex.presentation.base.BaseViewHolder
import com.obrobex.obrobex.presentation.view.GalleryPhotoTouchListener

class SelectableGalleryRvAdapter(
    private val onItemClickListener: GalleryListRvAdapter.OnItemClickListener,
    private val galleryImageTouchListener: GalleryPhotoTouchListener.OnPhotoPreviewTouchListener,
    onSelectionListener: OnSelectionListener<Uri>? = null) : BaseSelectionAdapter<Uri, BaseViewHolder<Uri>>(onSelectionListener) {

    /**
     * Offset between adapter positions and data indices: the photo at data index 0 sits at adapter
     * position 2, after the title and camera rows.
     */
    override var startSelectableContentPosition: Int = START_PHOTO_POSITION

    private var album: String? = null

    companion object {
        private const val RECENT_DATA = 2
        private const val CAMERA = 1
        const val RECENT_TITLE = 0

        private const val START_PHOTO_POSITION = 2
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Uri>, position: Int) {
        when (getItemViewType(position)) {
            RECENT_TITLE -> {
                (holder as? RecentTitleHolder)?.setData(album, onItemClickListener)
            }
            RECENT_DATA -> {
                // Converts the adapter position back to a data index, so position 5 reads item 3;
                // a null item leaves the holder unbound.
                getItem(position - START_PHOTO_POSITION)?.let { data ->
                    (holder as? BaseSelectableViewHolder<Uri>)?.bind(data, this.selectedItems.get(position), getSelectedOrder(position))
                }
            }
            else -> holder.bindData(Uri.EMPTY)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Uri> {
        val inflater = LayoutInflater.from(parent.context)
        // Chooses the layout from the type given by getItemViewType; any type other than title or
        // camera gets the selectable photo cell.
        return when (viewType) {
            RECENT_TITLE -> {
                val itemView = inflater.inflate(R.layout.item_album_title, parent, false)
                RecentTitleHolder(itemView)
            }
            CAMERA -> {
                val itemView = inflater.inflate(R.layout.item_camera, parent, false)
                GalleryHolder(itemView, onItemClickListener)
            }
            else -> SelectableGalleryHolder(parent, R.layout.item_gallery_selectable, galleryImageTouchListener)
        }
    }

    /**
     * The type depends on the position alone, so the title and camera rows appear as long as
     * getItemCount is non-zero.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> RECENT_TITLE
            1 -> CAMERA
            else -> RECENT_DATA
        }
    }

    /**
     * With 10 photos the count is 12; a null item list gives 0 rows, which also hides the title
     * and camera rows.
     */
    override fun getItemCount(): Int = getItems()?.let { it.size + START_PHOTO_POSITION } ?: 0

    fun updateAlbumName(name: String?) {
        album = name
        // Rebinds every row, even though only the title row reads the album name.
        notifyDataSetChanged()
    }

    fun addFirstSelectedItem(photoUri: Uri) {
        addFirstItem(photoUri)
    }

    fun selectFirstItem() {
        // Selects the first photo through its adapter position, which is data index 0.
        selectionClick(START_PHOTO_POSITION)
    }
}
