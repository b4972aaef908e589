/*
 * Holder base that inflates layoutId into parent without attaching it and binds data together with
 * selection state and 1-based order.
 */
package com.obrobex.obrobex.presentation.base

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

abstract class BaseSelectableViewHolder<T>(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<Uri>(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {
    abstract fun bind(data: T, isSelected: Boolean, selectedOrder: Int?)
}
