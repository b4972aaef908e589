/*
 * Shows a section title taken from the first item's setHeader, so a header row is bound with its
 * section's item list; an empty list sets the text to an empty string.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder.chooseTemplates

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.base.BaseViewHolder
import com.obrobex.obrobex.presentation.model.chooseTemplateList.IChooseTemplateListItem

class ChooseHeaderTemplateHolder(
    v: View
) : BaseViewHolder<List<IChooseTemplateListItem>>(v) {

    override fun bindData(data: List<IChooseTemplateListItem>) {
        itemView.findViewById<AppCompatTextView>(R.id.header_tv).text = if (data.isNotEmpty()) data[0].setHeader else ""
    }
}
