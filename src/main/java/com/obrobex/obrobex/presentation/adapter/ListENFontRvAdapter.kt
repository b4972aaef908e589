/*
 * Creates the views for a font list that can contain a divider row before the paid fonts. The
 * fonts, listener and divider position are passed on to BaseFontLanguageAdapter, and holders are
 * unbound when recycled.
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

class ListENFontRvAdapter(
    fontList: List<Fonts>,
    listener: IOnTouchFonts,
    paidFontDividerPosition: Int
) :
    BaseFontLanguageAdapter<BaseViewHolder<Fonts>>(fontList, listener, paidFontDividerPosition) {
    /**
     * View type 2 inflates a font row wired to the touch listener; any other type inflates the
     * paid-font divider.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Fonts> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // font item
            2 -> {
                val view = inflater.inflate(R.layout.item_image_view_fonts, parent, false)
                FontListHolder(view, listener)
            }

            else -> {
                val view = inflater.inflate(R.layout.item_paid_font_divider, parent, false)
                DividerFontHolder(view)
            }
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder<Fonts>) {
        super.onViewRecycled(holder)
        // Unbinds each holder after the base recycling step, so it is cleared before it is reused
        // for another position.
        holder.unbindData()
    }
}
