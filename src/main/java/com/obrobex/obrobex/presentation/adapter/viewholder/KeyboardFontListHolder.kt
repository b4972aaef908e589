/*
 * Shows one font's preview in the keyboard font list, with a purchase badge when the font is not
 * free. A tap hands the bound FontMenuModel and its position to the OnItemClickListener.
 * selectCurrentItem tints the preview to mark the current font.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder

import android.graphics.PorterDuff
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.FontMenuModel
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.domain.intefraces.OnItemClickListener
import com.obrobex.obrobex.presentation.base.BaseViewHolder

class KeyboardFontListHolder(val v: View, private val listener: OnItemClickListener<FontMenuModel>) : BaseViewHolder<FontMenuModel>(v) {

    override fun bindData(data: FontMenuModel) {
        super.bindData(data)

        // Cancels the previous load into the recycled image view before starting an optional new
        // one, so a font without a preview leaves the view empty.
        Glide.with(itemView).clear(itemView.findViewById<AppCompatImageView>(R.id.iv_font))
        data.font.previewImage?.let {
            val fileStoreController = FileStoreController(itemView.context)
            fileStoreController.setImage(it, itemView.findViewById<AppCompatImageView>(R.id.iv_font))
        }

        itemView.setOnClickListener {
            listener.onItemClick(data, adapterPosition)
        }

        // the purchase badge is shown only for paid fonts
        itemView.findViewById<AppCompatImageView>(R.id.iv_purchase_font).visibility = if (!data.isFree) View.VISIBLE else View.GONE

    }

    fun selectCurrentItem(isCurrent: Boolean) {
        // Full white marks the current font and white_50 marks the others; SRC_IN keeps the
        // preview's shape and replaces its color with the tint.
        val color = if (isCurrent) R.color.white else R.color.white_50
        itemView.findViewById<AppCompatImageView>(R.id.iv_font).setColorFilter(ContextCompat.getColor(itemView.context, color), PorterDuff.Mode.SRC_IN)

    }
}
