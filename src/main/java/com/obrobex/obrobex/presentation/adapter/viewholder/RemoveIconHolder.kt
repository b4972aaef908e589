/*
 * Reports a tap on the whole row to IOnTouchUserTitle as a user sticker click with Uri.EMPTY.
 * unbindData removes the click listener, so setClickListener must be called again after each
 * rebind.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder

import android.net.Uri
import android.view.View

import com.obrobex.obrobex.domain.intefraces.IOnTouchUserTitle
import com.obrobex.obrobex.presentation.base.BaseViewHolder

class RemoveIconHolder(view: View) : BaseViewHolder<Uri>(view) {

    fun setClickListener(listener: IOnTouchUserTitle) {
        itemView.setOnClickListener { listener.onClickUserStickerListener(adapterPosition, Uri.EMPTY) }
    }

    override fun unbindData() {
        super.unbindData()
        itemView.setOnClickListener(null)
    }
}
