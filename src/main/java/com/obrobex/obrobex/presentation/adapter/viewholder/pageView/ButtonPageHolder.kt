/*
 * Shows a page button from ContentWrapper.button and reports taps to an optional listener, passing
 * the tapped model.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder.pageView

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import butterknife.BindView

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.ButtonWrapModel
import com.obrobex.obrobex.data.api.model.ContentWrapper
import com.obrobex.obrobex.domain.intefraces.OnItemClickListener
import com.obrobex.obrobex.presentation.base.BaseViewHolder

class ButtonPageHolder(v: View, private var listener: OnItemClickListener<ButtonWrapModel>? = null) :
        BaseViewHolder<ContentWrapper>(v) {

    @BindView(R.id.page_button_tv)
    lateinit var button: AppCompatTextView

    /**
     * When data.button is null, neither the label nor the click listener is set here.
     */
    override fun bindData(data: ContentWrapper) {
        val buttonWrapModel: ButtonWrapModel? = data.button

        buttonWrapModel?.let {
            button.text = it.getLabel()
            // adapterPosition is read at click time, so it follows later moves of the row. With no
            // listener, the click does nothing.
            button.setOnClickListener { listener?.onItemClick(buttonWrapModel, adapterPosition) }
        }
    }

    override fun unbindData() {
        super.unbindData()
    }

}
