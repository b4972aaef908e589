/*
 * Base RecyclerView holder that binds ButterKnife views to itemView on construction and offers
 * empty bind and unbind hooks.
 */
package com.obrobex.obrobex.presentation.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        ButterKnife.bind(this, itemView)
    }

    open fun bindData(data: T) {}
    open fun unbindData() {}
}
