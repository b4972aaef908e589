/*
 * Shows the font menu items in a keyboard strip and highlights one of them, starting with the
 * first. Every holder gets the same click listener.
 */
package com.obrobex.obrobex.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.FontMenuModel
import com.obrobex.obrobex.domain.intefraces.OnItemClickListener
import com.obrobex.obrobex.presentation.adapter.viewholder.KeyboardFontListHolder
import com.obrobex.obrobex.presentation.base.BaseAdapter

class KeyboardFontRvAdapter(private val data: List<FontMenuModel>, private val listener: OnItemClickListener<FontMenuModel>) :
    BaseAdapter<FontMenuModel, KeyboardFontListHolder>() {
    /**
     * Adapter position of the highlighted font.
     */
    private var currentSelect: Int = FIRST_FONT_POSITION

    init {
        setData(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyboardFontListHolder {
        return KeyboardFontListHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_keyboard_image_view_fonts,
                    parent,
                    false
                ), listener
        )
    }

    override fun onBindViewHolder(
        holder: KeyboardFontListHolder,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        // Each bind sets the highlight from currentSelect, so moving the highlight is done by
        // rebinding rows.
        holder.selectCurrentItem(position == currentSelect)
    }

    fun setCurrentPosition(pos: Int){
        // Rebinds only the old and the new row; passing the current position causes no redraw.
        if (currentSelect != pos) {
            notifyItemChanged(currentSelect)
            currentSelect = pos
            notifyItemChanged(currentSelect)
        }
    }

    companion object {
        private const val FIRST_FONT_POSITION = 0
    }
}
