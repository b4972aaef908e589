/*
 * Lists sticker sets in a row. When userStickerList has entries, a row for the user's own stickers
 * comes first, and every downloaded set moves down by one. setUserStickerList and setSelector
 * replace state and rebind every row. The selected position gets a highlight background, and a tap
 * reports the adapter position, including the user row, to listener.onPositionClick.
 */
package com.obrobex.obrobex.presentation.adapter

import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.domain.intefraces.IItemMenuClickListener
import com.obrobex.obrobex.presentation.adapter.viewholder.StickerHolder
import com.obrobex.obrobex.presentation.base.BaseAdapter

class StickersRecyclerViewAdapter(
    private val downloadedSetsList: List<Sets>,
    private var userStickerList: HashMap<String, List<Uri>>,
    private val listener: IItemMenuClickListener
) : BaseAdapter<Sets, StickerHolder>() {

    companion object {
        const val CUSTOM_STICKER_POSITION = 0
    }

    /**
     * An adapter position that counts the user row when it is present, so 0 is the first row
     * shown.
     */
    private var selectedPosition = 0

    fun setUserStickerList(userStickerList: HashMap<String, List<Uri>>) {
        this.userStickerList = userStickerList
        notifyDataSetChanged()
    }

    fun setSelector(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): StickerHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_sticker, viewGroup, false)
        return StickerHolder(view)
    }

    override fun getItemId(position: Int): Long {
        return downloadedSetsList[position].id.toLong()
    }

    override fun onBindViewHolder(viewHolder: StickerHolder, position: Int) {
        if (position == CUSTOM_STICKER_POSITION && userStickerList.isNotEmpty()) {
            // The user row's title is whichever key the HashMap iterator returns first. A HashMap
            // does not fix that order when there is more than one key.
            viewHolder.setTitle(userStickerList.keys.iterator().next())
            viewHolder.setImage(null)

        } else {
            // The user's own stickers take the first slot when present
            val setPosition = if (userStickerList.isNotEmpty()) position - 1 else position
            // For example, with user stickers present, position 3 shows downloadedSetsList[2].
            downloadedSetsList[setPosition].apply {
                viewHolder.setTitle(name)
                viewHolder.setTitle(name)
                viewHolder.setImage(titleImage)
            }
        }

        // Выделение выбранного элемента
        if (selectedPosition == position) viewHolder.itemView.setBackgroundResource(R.color.bottom_menu_selected_background)
        else viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT)

        // The lambda keeps the position from bind time, and the caller must apply the same
        // user-row offset to find the set.
        viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.onPositionClick(position)
            }
        })
    }

    override fun onViewRecycled(holder: StickerHolder) {
        super.onViewRecycled(holder)
        // Clearing the listener keeps a pooled view from reporting the position of a row it no
        // longer shows until it is bound again.
        holder.itemView.setOnClickListener(null)
    }

    override fun getItemCount(): Int {
        // A non-empty userStickerList adds one row to the set count.
        return downloadedSetsList.size + if (userStickerList.isNotEmpty()) 1 else 0
    }

}
