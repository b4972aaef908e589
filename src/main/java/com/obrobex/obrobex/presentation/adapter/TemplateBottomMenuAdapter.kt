/*
 * Feeds a RecyclerView of template menu entries and picks one of three holder kinds for each row
 * from the model's type string. setData puts an extra entry built from EXTRA_ITEM_ID ahead of the
 * supplied models, so that entry sits at position 0. Each holder receives menuClickListener once,
 * when it is created. The background colour and the drop callback are pushed into holders on every
 * bind. updateItem and updateDropColor change stored state and then refresh only the row they
 * affect.
 */
package com.obrobex.obrobex.presentation.adapter

import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.adapter.viewholder.BaseTemplateMenuItemHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.TemplateBackgroundMenuItemHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.TemplateFontMenuItemHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.TemplatePlaceholderMenuItemHolder
import com.obrobex.obrobex.presentation.base.BaseAdapter
import com.obrobex.obrobex.presentation.model.TemplateBottomMenuItemModel
import com.obrobex.obrobex.presentation.view.templateView.BaseSubviewTemplate

class TemplateBottomMenuAdapter : BaseAdapter<TemplateBottomMenuItemModel, BaseTemplateMenuItemHolder>() {

    /**
     * Read only in onCreateViewHolder, so it must be set before rows are first created; holders
     * made earlier keep the value they were given.
     */
    var menuClickListener: BaseSubviewTemplate.TemplateActionListener? = null

    companion object {
        private const val EXTRA_ITEM_ID = -1
        private const val BACKGROUND_TYPE = 0
        private const val PLACEHOLDER_TYPE = 1
        private const val FONT_TYPE = 2
    }

    /**
     * Handed to placeholder holders on every bind, so a new value reaches rows when they next
     * rebind.
     */
    var actionDropListener: ((Int) -> Unit)? = null
    /**
     * Stays null until updateDropColor runs, and is then bound into every background-type holder.
     */
    private var bgColorId: Int? = null

    // The first item is the extra background entry
    override fun setData(data: List<TemplateBottomMenuItemModel>) {
        // The extra entry goes in first, which is why updateDropColor refreshes position 0.
        list.add(TemplateBottomMenuItemModel(EXTRA_ITEM_ID))
        list.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val model: TemplateBottomMenuItemModel = list[position]

        // Any type string other than the two below, including the extra entry's, falls through to
        // the background layout.
        return when (model.type) {
            "placeholder" -> PLACEHOLDER_TYPE
            "font" -> FONT_TYPE
            else -> BACKGROUND_TYPE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseTemplateMenuItemHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val viewHolder: BaseTemplateMenuItemHolder
        when (viewType) {
            BACKGROUND_TYPE -> {
                val view = inflater.inflate(R.layout.template_bottom_bg_menu_item, parent, false)
                viewHolder = TemplateBackgroundMenuItemHolder(
                    view,
                    menuClickListener
                )
            }
            PLACEHOLDER_TYPE -> {
                val view = inflater.inflate(R.layout.template_bottom_menu_item, parent, false)
                viewHolder = TemplatePlaceholderMenuItemHolder(
                    view,
                    menuClickListener
                )
            }
            FONT_TYPE -> {
                val view = inflater.inflate(R.layout.template_bottom_menu_item, parent, false)
                viewHolder =
                    TemplateFontMenuItemHolder(
                        view,
                        menuClickListener
                    )
            }
            else -> {
                val view = inflater.inflate(R.layout.template_bottom_bg_menu_item, parent, false)
                viewHolder = TemplateBackgroundMenuItemHolder(
                    view,
                    menuClickListener
                )
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: BaseTemplateMenuItemHolder, position: Int) {

        // Type-specific fields are set before delegating to the base bind.
        when (getItemViewType(position)) {
            BACKGROUND_TYPE -> {
                // With as?, a holder of another class skips the assignment instead of throwing.
                val holderBg = holder as? TemplateBackgroundMenuItemHolder
                holderBg?.bgColor = bgColorId
            }
            PLACEHOLDER_TYPE -> {
                val holderPlaceholder = holder as? TemplatePlaceholderMenuItemHolder
                holderPlaceholder?.dropCompleteFun = actionDropListener
            }
        }
        super.onBindViewHolder(holder, position)
    }

    fun updateItem(position: Int, bitmap: Bitmap? = null, uri: Uri?) {
        // Out-of-range positions, negatives included, are ignored and trigger no refresh.
        if (list.size > position && position >= 0) {
            list[position].apply {
                // bitmap defaults to null, so a call that passes only uri clears any stored
                // bitmap.
                this.bitmap = bitmap
                this.uri = uri
            }
            notifyItemChanged(position)
        }
    }

    fun updateDropColor(color: Int) {
        bgColorId = color
        // Only row 0 is refreshed; other background-type rows pick up the colour the next time
        // they are bound.
        notifyItemChanged(0)
    }
}
