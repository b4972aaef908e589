/*
 * Keeps a RecyclerView adapter's rows in one mutable list that setData replaces as a whole, and
 * hands each row's item to its holder's bindData.
 */
package com.obrobex.obrobex.presentation.base

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<Data, ViewHolder : BaseViewHolder<Data>> :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * getData returns this same instance, so edits made through it, like clearData, reach the
     * adapter without any notify call.
     */
    protected var list = ArrayList<Data>()

    fun getData(): ArrayList<Data> {
        return list
    }

    open fun setData(data: List<Data>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    protected fun clearData() {
        list.clear()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val fontTemplate = list[position]
        holder.bindData(fontTemplate)
    }
}
