/*
 * Wires the recent-section title row. One text view shows the album name and reports recent
 * clicks, and another view reports sticker creation, both through
 * GalleryListRvAdapter.OnItemClickListener.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder.homeTab

import android.net.Uri
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.adapter.GalleryListRvAdapter
import com.obrobex.obrobex.presentation.base.BaseViewHolder

class RecentTitleHolder(v: View) : BaseViewHolder<Uri>(v) {

    /**
     * Both lookups of recent_tv return the same view, so the title text is also the recent button.
     * A null album leaves it empty.
     */
    fun setData(album: String?, onItemClickListener: GalleryListRvAdapter.OnItemClickListener) {
        val recentBtn = itemView.findViewById<View>(R.id.recent_tv) as AppCompatTextView

        recentBtn.setOnClickListener { onItemClickListener.onRecentClick() }

        itemView.findViewById<View>(R.id.create_sticker_tv)
                .setOnClickListener { onItemClickListener.onStickerCreateClick() }

        val title = itemView.findViewById<View>(R.id.recent_tv) as AppCompatTextView

        title.text = album

    }
}
