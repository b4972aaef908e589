/*
 * Shows one color circle, marks it selected from the bound data and passes clicks and long clicks,
 * with the holder's adapter position, to the data's listener.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder

import android.view.View
import android.widget.ImageView
import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.intefraces.OnListItemClickListener
import com.obrobex.obrobex.presentation.base.BaseViewHolder
import com.obrobex.obrobex.util.ColorExtentions

class ColorHolder(v: View) : BaseViewHolder<ColorHolder.ColorHolderData>(v) {

    override fun bindData(data: ColorHolderData) {
        val colorCircle = itemView.findViewById<ImageView>(R.id.color_circle)
        with(ColorExtentions) { colorCircle.applyColor(data.color) }
        val circleBackground = itemView.findViewById<ImageView>(R.id.color_circle_background)
        // Selection is shown through the background view's selected state, so its drawable decides
        // the look.
        circleBackground.isSelected = data.isSelected
        data.listener?.let { listener ->
            circleBackground.setOnClickListener { listener.onClick(data, adapterPosition) }
            circleBackground.setOnLongClickListener {
                // Returning false leaves the long press unconsumed, so Android can still deliver
                // the normal click when the touch is released.
                listener.onLongClick(data, adapterPosition); false
            }
        }
    }

    public override fun unbindData() {
        super.unbindData()
        itemView.findViewById<ImageView>(R.id.color_circle_background).setOnClickListener(null)
    }

    class ColorHolderData(
            var color: Int,
            var isSelected: Boolean,
            var listener: OnListItemClickListener<ColorHolderData>?
    )
}
