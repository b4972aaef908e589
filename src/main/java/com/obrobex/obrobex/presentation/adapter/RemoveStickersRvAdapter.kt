/*
 * Lists sticker Uris as checkable images. All holders share one SparseBooleanArray, so the check
 * state is kept by the adapter rather than by single views.
 */
package com.obrobex.obrobex.presentation.adapter

import android.net.Uri
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.intefraces.OnItemClickListener
import com.obrobex.obrobex.presentation.base.BaseAdapter

class RemoveStickersRvAdapter(private val clickListener: OnItemClickListener<Uri>) :
    BaseAdapter<Uri, CheckableImageHolder>() {

    /**
     * Owned by the adapter and passed to every holder it creates.
     */
    private val itemStateArray = SparseBooleanArray()

    fun setStickerData(data: List<Uri>) {
        super.setData(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CheckableImageHolder =
        CheckableImageHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_checkable_stickers, viewGroup, false),
            itemStateArray
        )

    override fun onBindViewHolder(holder: CheckableImageHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Set on every bind, so reused holders keep reporting to the same listener.
        holder.setListener(clickListener)
    }

}
