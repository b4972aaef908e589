/*
 * Shows one font preview thumbnail in a list and forwards taps and long presses by adapter
 * position to an IOnTouchFonts listener. bindData loads the preview at a square size read once
 * from resources. unbindData drops both listeners, and selectPosition tints the thumbnail to mark
 * the chosen row.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder

import android.graphics.Color
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.bumptech.glide.Glide

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.Fonts
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.domain.intefraces.IOnTouchFonts
import com.obrobex.obrobex.presentation.base.BaseViewHolder
import com.obrobex.obrobex.util.ColorExtentions

class FontListHolder(val v: View, val listener: IOnTouchFonts) : BaseViewHolder<Fonts>(v) {

    @BindView(R.id.item_font_list_view)
    lateinit var fontView: AppCompatImageView
    /**
     * Pixel size used for both width and height of the preview; 0 means it has not been read yet,
     * so the resource lookup happens once per holder.
     */
    private var itemSize = 0

    override fun bindData(data: Fonts) {
        super.bindData(data)

        if (itemSize == 0) {
            itemSize = itemView.resources.getDimensionPixelSize(R.dimen.material_component_thumbnail_width)
        }

        // Clears any earlier Glide request on this recycled view, so a font without a preview does
        // not keep showing the previous row's image.
        Glide.with(fontView).clear(fontView)
        data.previewImage?.let {
            val fileStoreController = FileStoreController(fontView.context)
            fileStoreController.loadImageResize(it, fontView, itemSize, itemSize)
        }

        fontView.setOnClickListener {
            // adapterPosition is NO_POSITION while the row is being removed or laid out again;
            // taps in that state are dropped.
            if (adapterPosition != RecyclerView.NO_POSITION) listener.onClickListener(adapterPosition)
        }

        fontView.setOnLongClickListener {
            if (adapterPosition != RecyclerView.NO_POSITION) listener.onLongClickListener(adapterPosition, fontView)
            // Returning true consumes the long press, so no click follows the drag.
            return@setOnLongClickListener true
        }
    }

    override fun unbindData() {
        super.unbindData()
        fontView.setOnClickListener(null)
        fontView.setOnLongClickListener(null)
    }

    fun selectPosition(selectPosition: Int) {
        // Only the row whose adapterPosition equals the given index turns black: selectPosition(3)
        // makes the row at position 3 black, and this row gray otherwise.
        val color = if (selectPosition == adapterPosition) Color.BLACK else Color.GRAY
        with(ColorExtentions) { fontView.applyColor(color) }
    }
}
