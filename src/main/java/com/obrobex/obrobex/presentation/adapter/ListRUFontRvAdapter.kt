/*
 * Creates the views for a font list with two kinds of divider: one at ruFontsDivider that comes
 * before the English fonts, and the paid-font divider. Row types come from
 * BaseFontLanguageAdapter, except at the English divider position, which is forced here.
 */
package com.obrobex.obrobex.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.Fonts
import com.obrobex.obrobex.domain.intefraces.IOnTouchFonts
import com.obrobex.obrobex.presentation.adapter.viewholder.DividerFontHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.FontListHolder
import com.obrobex.obrobex.presentation.base.BaseViewHolder

class ListRUFontRvAdapter(
    fontList: List<Fonts>,
    listener: IOnTouchFonts,
    private val ruFontsDivider: Int,
    paidFontDividerPosition: Int
) :
    BaseFontLanguageAdapter<BaseViewHolder<Fonts>>(fontList, listener, paidFontDividerPosition) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Fonts> {
        val inflater = LayoutInflater.from(parent.context)
        // Type 2 gives a font row with the touch listener, type 1 the English divider, and any
        // other type the paid-font divider.
        return when (viewType) {
            // font item
            2 -> {
                val view = inflater.inflate(R.layout.item_image_view_fonts, parent, false)
                FontListHolder(view, listener)
            }

            // divider before the English fonts
            1 -> {
                val view = inflater.inflate(R.layout.item_en_font_divider, parent, false)
                DividerFontHolder(view)
            }

            else -> {
                val view = inflater.inflate(R.layout.item_paid_font_divider, parent, false)
                DividerFontHolder(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Checked before the base rule, so this position becomes the English divider whatever type
        // the base would give it.
        return if (position == ruFontsDivider) {
            1
        } else {
            super.getItemViewType(position)
        }
    }
}
