/*
 * Shows a list of string names as selectable menu rows and keeps exactly one selected position. A
 * tap on a row stores that position, redraws the whole list and then reports the position to the
 * listener.
 */
package com.obrobex.obrobex.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.intefraces.IItemMenuClickListener
import com.obrobex.obrobex.presentation.adapter.viewholder.MenuTitleHolder
import com.obrobex.obrobex.presentation.base.BaseAdapter

class SetNameRecyclerViewAdapter(private val listener: IItemMenuClickListener) : BaseAdapter<String, MenuTitleHolder>() {

    /**
     * Starts at 0, so the first row is shown as selected before any tap.
     */
    private var selectedPosition: Int = 0

    private fun setSelectedItem(position: Int) {
        setSelectedItemPosition(position)
        // Runs after the selection is stored and the redraw is requested, so the listener sees the
        // new selection already applied.
        listener.onPositionClick(position)
    }

    override fun getItemId(position: Int): Long {
        // Uses the position as a stable id, so ids move with the rows if items are inserted or
        // removed.
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuTitleHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_set_name, parent, false)
        return MenuTitleHolder(view)
    }

    override fun onBindViewHolder(holder: MenuTitleHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // A new click handler is attached on every bind, replacing the one from the holder's
        // earlier binding.
        holder.actionClickListener { pos -> setSelectedItem(pos) }
        holder.setSelected(selectedPosition == position)
    }

    // Set Selected Position
    fun setSelectedItemPosition(position: Int) {
        selectedPosition = position
        // A full redraw is needed because both the old and the new selected rows must change their
        // look.
        notifyDataSetChanged()
    }

}
