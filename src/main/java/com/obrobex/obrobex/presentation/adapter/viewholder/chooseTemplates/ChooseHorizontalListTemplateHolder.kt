/*
 * Hosts a nested horizontal RecyclerView of template cards inside one row of the outer list. On
 * the first bind it creates the layout manager, a TemplateDataSublistAdapter wired to the shared
 * click listener, and the item decoration. Later binds, including after the holder is recycled for
 * another row, diff the adapter's current data against the new list and dispatch only the changes.
 * The holder keeps its adapter and decorator for its whole life, so each is created once per
 * holder.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder.chooseTemplates

import android.view.View

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.adapter.TemplateDataSublistAdapter
import com.obrobex.obrobex.presentation.adapter.decorator.ChooseTemplateHorizontalListItemDecoration
import com.obrobex.obrobex.presentation.base.BaseViewHolder
import com.obrobex.obrobex.presentation.model.chooseTemplateList.IChooseTemplateListItem
import com.obrobex.obrobex.util.TemplateHorizontalListDiffUtilCallback

class ChooseHorizontalListTemplateHolder(
    v: View,
    private val onItemClickListener: TemplateDataSublistAdapter.OnItemClickListener
) : BaseViewHolder<List<IChooseTemplateListItem>>(v) {

    /**
     * This stays null until the first bind, and whether it is set decides between the diff path
     * and the setup path.
     */
    private var listAdapter: TemplateDataSublistAdapter? = null
    private var itemDecorator: ChooseTemplateHorizontalListItemDecoration? = null

    override fun bindData(data: List<IChooseTemplateListItem>) {
        itemView.findViewById<RecyclerView>(R.id.item_template_rv)
            .also { recyclerView ->
                listAdapter?.apply {
                    val diffResult = DiffUtil.calculateDiff(
                        TemplateHorizontalListDiffUtilCallback(
                            this.getData(), data
                        )
                    )
                    // The new data is set before dispatching so that the rebinds triggered by the
                    // dispatched notifications read the new list.
                    this.setData(data)
                    diffResult.dispatchUpdatesTo(this)
                } ?: kotlin.run {
                    recyclerView.apply {
                        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        layoutManager = linearLayoutManager
                        listAdapter = TemplateDataSublistAdapter(onItemClickListener)
                        listAdapter?.apply {
                            setData(data)
                        }
                        adapter = listAdapter
                        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                        configItemDecorator()
                    }
                }
            }
    }

    private fun configItemDecorator() {
        itemView.findViewById<RecyclerView>(R.id.item_template_rv).apply {
            val marginStart = resources.getDimensionPixelSize(R.dimen.margin_3)
            val marginEnd = resources.getDimensionPixelSize(R.dimen.margin_16)

            // If a decorator already exists it is removed and then added again, so only one copy
            // stays on the RecyclerView and offsets do not stack.
            itemDecorator?.let { itemDecor ->
                this.apply {
                    removeItemDecoration(itemDecor)
                    addItemDecoration(itemDecor)
                }
            } ?: kotlin.run {
                // marginEnd is passed first and marginStart second.
                itemDecorator = ChooseTemplateHorizontalListItemDecoration(marginEnd, marginStart)
                this.apply {
                    addItemDecoration(itemDecorator!!)
                }
            }
        }
    }
}
