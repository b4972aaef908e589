/*
 * Reports each check change of a toggle button to a TemplateColorAdapterClickListener through
 * onGradientBtnClick, always with null as the second argument. The listener is optional: changes
 * that happen before setListener, or after unbindData clears it, are skipped.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder

import android.view.View

import androidx.appcompat.widget.AppCompatToggleButton

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.adapter.TemplateFontColorAdapter
import com.obrobex.obrobex.presentation.base.BaseViewHolder

class GradientDiskBtnHolder(v: View) : BaseViewHolder<Void?>(v) {

    private var clickListener: TemplateFontColorAdapter.TemplateColorAdapterClickListener? = null

    /**
     * Sets the checked-change listener again on every bind; the Void? data is not read.
     */
    override fun bindData(data: Void?) {
        itemView.findViewById<AppCompatToggleButton>(R.id.item_gradient_button).setOnCheckedChangeListener { buttonView, isChecked ->
            clickListener?.onGradientBtnClick(isChecked, null)
        }
    }

    override fun unbindData() {
        super.unbindData()
        clickListener = null
    }

    fun setListener(clickListener: TemplateFontColorAdapter.TemplateColorAdapterClickListener) {
        this.clickListener = clickListener
    }
}
