/*
 * Backs a sticker grid whose cell 0 is a delete icon and whose later cells show stickerList in
 * order, so adapter position p shows stickerList[p - 1]. Both kinds of cell inflate the same
 * square image layout. The delete cell gets its icon and the listener when created; sticker cells
 * get click and long-click handlers on each bind.
 */
package com.obrobex.obrobex.presentation.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.intefraces.IOnTouchUserTitle
import com.obrobex.obrobex.presentation.adapter.viewholder.RemoveIconHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.TitleHolder
import com.obrobex.obrobex.presentation.view.SquareImageView

/**
 * The user's own stickers, after a first "remove" cell that reports Uri.EMPTY.
 */
class UserStickerRvAdapter(private val listener: IOnTouchUserTitle) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val stickerList = arrayListOf<Uri>()

    /**
     * Replaces the whole list. Null leaves it empty, which still shows the delete cell, and every
     * cell is redrawn.
     */
    fun setStickerData(list: List<Uri>?) {
        stickerList.clear()
        list?.let { stickerList.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int =
        if (position == REMOVE_ICON_POSITION) TYPE_REMOVE_ICON else TYPE_STICKER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.image_view_titles, parent, false) as SquareImageView
        return if (viewType == TYPE_REMOVE_ICON) {
            view.setImageResource(R.drawable.ic_delete)
            RemoveIconHolder(view).apply { setClickListener(listener) }
        } else TitleHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleHolder) {
            // Safe only because position 0 is always the delete cell, which never creates a
            // TitleHolder.
            val uri = stickerList[position - 1]
            holder.setData(uri)
            // The listener receives the adapter position, one more than the list index, so the
            // first sticker reports 1.
            holder.view.setOnClickListener { listener.onClickUserStickerListener(position, uri) }
            holder.view.setOnLongClickListener {
                listener.onLongClickUserStickerListener(position, uri, it)
            }
        }
    }

    /**
     * The + 1 accounts for the delete cell, so an empty list yields a count of 1.
     */
    override fun getItemCount(): Int = stickerList.size + 1

    companion object {
        private const val REMOVE_ICON_POSITION = 0
        private const val TYPE_REMOVE_ICON = 0
        private const val TYPE_STICKER = 1
    }
}
