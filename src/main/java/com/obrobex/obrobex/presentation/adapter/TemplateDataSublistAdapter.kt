/*
 * Supplies BaseAdapter with ChooseDataTemplateHolder rows inflated from item_choose_template_data,
 * and hands each holder the listener given to the constructor; binding the IChooseTemplateListItem
 * data is left to BaseAdapter.
 */
package com.obrobex.obrobex.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.adapter.viewholder.chooseTemplates.ChooseDataTemplateHolder
import com.obrobex.obrobex.presentation.base.BaseAdapter
import com.obrobex.obrobex.presentation.model.chooseTemplateList.IChooseTemplateListItem

class TemplateDataSublistAdapter (private var onItemClickListener: OnItemClickListener) : BaseAdapter<IChooseTemplateListItem, ChooseDataTemplateHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseDataTemplateHolder {
        return ChooseDataTemplateHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_choose_template_data, parent, false), onItemClickListener)
    }

    /**
     * Passed to every holder: one callback for the row itself and one each for buy and download,
     * all taking the list item.
     */
    interface OnItemClickListener {
        fun onItemClick(model: IChooseTemplateListItem)
        fun onBuyClick(model: IChooseTemplateListItem)
        fun onDownloadClick(model: IChooseTemplateListItem)
    }
}
