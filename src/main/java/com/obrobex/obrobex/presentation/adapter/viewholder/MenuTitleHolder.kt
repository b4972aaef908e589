/*
 * Shows a menu title in a radio button and lets the adapter mark it selected and receive its taps.
 * setSelected changes the selected and checked states together. The click callback reads
 * adapterPosition when the tap happens, not when the callback is registered.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder

import android.view.View

import androidx.appcompat.widget.AppCompatRadioButton

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.base.BaseViewHolder

class MenuTitleHolder(itemView: View) : BaseViewHolder<String>(itemView) {

    override fun bindData(data: String) {
        itemView.findViewById<AppCompatRadioButton>(R.id.set_name).text = data
    }

    fun setSelected(isSelected: Boolean) {
        itemView.findViewById<AppCompatRadioButton>(R.id.set_name).isSelected = isSelected
        itemView.findViewById<AppCompatRadioButton>(R.id.set_name).isChecked = isSelected

    }

    fun actionClickListener(function: (Int) -> Unit) {
        itemView.findViewById<AppCompatRadioButton>(R.id.set_name).setOnClickListener {
            function.invoke(adapterPosition)
        }
    }
}
