/*
 * Shows a page sub-header from low_header, on a background taken from the color field or else
 * white.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder.pageView

import android.graphics.Color
import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.ContentWrapper
import com.obrobex.obrobex.presentation.base.BaseViewHolder

class SubHeaderPageHolder(v: View) : BaseViewHolder<ContentWrapper>(v) {

    @BindView(R.id.page_subheader)
    lateinit var textView: TextView

    /**
     * A non-empty color goes through Color.parseColor, which throws on unparseable input, and
     * returns before the white fallback. A null or empty color gives white.
     */
    override fun bindData(data: ContentWrapper) {
        textView.text = data.low_header
        data.color?.let {
            if (it.isNotEmpty()) {
                textView.setBackgroundColor(Color.parseColor(it))
                return
            }
        }
        textView.setBackgroundColor(Color.WHITE)
    }
}
