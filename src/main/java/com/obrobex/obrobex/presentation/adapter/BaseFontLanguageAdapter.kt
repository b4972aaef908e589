/*
 * Base adapter for a font list that reserves one position for a paid-font divider and tracks a
 * single selected row. Subclasses create the holders, while this class picks row types and binds
 * font rows.
 */
package com.obrobex.obrobex.presentation.adapter

import com.obrobex.obrobex.data.api.model.Fonts
import com.obrobex.obrobex.domain.intefraces.IOnTouchFonts
import com.obrobex.obrobex.presentation.adapter.viewholder.FontListHolder
import com.obrobex.obrobex.presentation.base.BaseAdapter
import com.obrobex.obrobex.presentation.base.BaseViewHolder

/**
 * адаптер для списка шрифтов в выбранной категории
 *
 */
abstract class BaseFontLanguageAdapter<VH : BaseViewHolder<Fonts>>(
        fontList: List<Fonts>,
        protected val listener: IOnTouchFonts,
        private val paidFontDividerPosition: Int
) : BaseAdapter<Fonts, VH>() {
    private var selectPosition: Int = -1

    init {
        setData(fontList)
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            paidFontDividerPosition -> DIVIDER_PAID_ITEM
            else -> FONT_ITEM
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        when (getItemViewType(position)) {
            // Font rows read list at the adapter position itself, with no offset for the divider
            // row. Divider rows are not bound here, and a holder that is not a FontListHolder is
            // left unbound.
            FONT_ITEM -> {
                (holder as? FontListHolder)?.apply {
                    bindData(list[position])
                    selectPosition(selectPosition)
                }
            }
        }
    }

    fun setSelectPosition(newPosition: Int) {
        // Both the new row and the previous row are marked changed so each one rebinds against the
        // updated selectPosition. The field is assigned here, before the layout pass that runs the
        // rebind.
        notifyItemChanged(newPosition)
        notifyItemChanged(selectPosition)
        selectPosition = newPosition
    }

    companion object {
        const val DIVIDER_PAID_ITEM = 0
        const val DIVIDER_RU_ITEM = 1
        const val FONT_ITEM = 2
    }

}
