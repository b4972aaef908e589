/*
 * Backs a RecyclerView with sticky headers, where each row is a list of template items: either a
 * header row or a horizontal list of templates. The first item of a row decides its view type.
 * Header rows get a ChooseHeaderTemplateHolder, and all other rows get a horizontal list holder
 * that receives the click listener. StickyAdapter builds its pinned header through the same
 * creation and binding path, and updateItem copies download and purchase flags into the stored
 * items in place.
 */
package com.obrobex.obrobex.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.adapter.viewholder.chooseTemplates.ChooseHeaderTemplateHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.chooseTemplates.ChooseHorizontalListTemplateHolder
import com.obrobex.obrobex.presentation.base.BaseViewHolder
import com.obrobex.obrobex.presentation.model.chooseTemplateList.IChooseTemplateListItem
import com.shuhart.stickyheader.StickyAdapter

/**
 * Адаптер для списка наборов.
 * Каждый набор это список шаблонов покупок, или список шаблонов заголовков
 *
 */
class ChooseTemplateRvAdapter(private var onItemClickListener: TemplateDataSublistAdapter.OnItemClickListener) :
        StickyAdapter<BaseViewHolder<List<IChooseTemplateListItem>>, BaseViewHolder<List<IChooseTemplateListItem>>>() {

    /**
     * setList clears and refills this list rather than replacing it, so the same reference always
     * holds the current rows.
     */
    val data: ArrayList<List<IChooseTemplateListItem>> = arrayListOf()

    fun setList(data: List<List<IChooseTemplateListItem>>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Each row list must be non-empty, since its first element is read.
        return data[position][0].viewType.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<List<IChooseTemplateListItem>> {
        val inflater = LayoutInflater.from(parent.context)

        return if (viewType == IChooseTemplateListItem.TYPE.HEADER.value) {
            ChooseHeaderTemplateHolder(inflater.inflate(R.layout.item_choose_template_header, parent, false))
        } else {
            ChooseHorizontalListTemplateHolder(inflater.inflate(R.layout.item_horizontal_template_list, parent, false), onItemClickListener)
        }

    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): BaseViewHolder<List<IChooseTemplateListItem>> {
        return createViewHolder(parent, IChooseTemplateListItem.TYPE.HEADER.value)
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder<List<IChooseTemplateListItem>>, position: Int) {
        onBindViewHolder(holder, position)
    }

    // заголовок стоит непосредственно перед своим списком
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // For example, a non-header item at 5 gives 4, and a header at 4 gives itself. A negative
        // position gives 0.
        var headPosition = FIRST_ITEM
        if (itemPosition > -1) {
            headPosition = itemPosition
            if (getItemViewType(headPosition) != IChooseTemplateListItem.TYPE.HEADER.value) {
                headPosition -= 1
            }
        }
        return headPosition
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder<List<IChooseTemplateListItem>>, position: Int) {
        holder.bindData(data[position])
    }

    fun updateItem(model: List<IChooseTemplateListItem>) {
        // Rows are matched by the setId of their first element. Values are copied index by index,
        // so model needs at least as many items as the matched row.
        data.firstOrNull {
            it[0].setId == model[0].setId
        }?.forEachIndexed { index, item ->
            item.downloadProgress = model[index].downloadProgress
            item.isDownloaded = model[index].isDownloaded
            item.isPurchasedItem = model[index].isPurchasedItem
        }
        // This asks for a rebind of the row whose list equals model.
        notifyItemChanged(data.indexOf(model))

    }

    companion object {
        private const val FIRST_ITEM = 0
    }
}
