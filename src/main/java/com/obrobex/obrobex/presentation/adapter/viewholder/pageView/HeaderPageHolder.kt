/*
 * Shows a page header's text on a background taken from its color field, falling back to white.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder.pageView

import android.graphics.Color
import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.ContentWrapper
import com.obrobex.obrobex.presentation.base.BaseViewHolder

class HeaderPageHolder(v: View) : BaseViewHolder<ContentWrapper>(v) {

    @BindView(R.id.page_header_tv)
    lateinit var headerTextView: TextView

    /**
     * Color.parseColor throws IllegalArgumentException on an unrecognised string. A value such as
     * "#FF0000" gives red and returns early, while a null or empty color reaches the white
     * fallback.
     */
    override fun bindData(data: ContentWrapper) {
        headerTextView.text = data.header
        data.color?.let {
            if (it.isNotEmpty()) {
                headerTextView.setBackgroundColor(Color.parseColor(it))
                return
            }
        }
       headerTextView.setBackgroundColor(Color.WHITE)
    }

}
