package com.obrobex.obrobex.presentation.adapter.viewholder

import android.view.View

import com.obrobex.obrobex.presentation.model.TemplateBottomMenuItemModel
import com.obrobex.obrobex.presentation.view.templateView.BaseSubviewTemplate

/**
 * First item of the template menu: shows the artboard background colour and opens its menu.
 */
class TemplateBackgroundMenuItemHolder(
    view: View,
    private val listener: BaseSubviewTemplate.TemplateActionListener?
) : BaseTemplateMenuItemHolder(view) {

    var bgColor: Int? = null

    override fun bindData(data: TemplateBottomMenuItemModel) {
        super.bindData(data)
        bgColor?.let { itemView.setBackgroundColor(it) }
        itemView.setOnClickListener { listener?.onBackgroundItemClick() }
    }
}
