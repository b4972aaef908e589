package com.obrobex.obrobex.presentation.adapter.viewholder

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.view.templateView.BaseSubviewTemplate

/**
 * Thumbnail of a template text: shows the rendered text and selects the text on the artboard.
 */
class TemplateFontMenuItemHolder(
    view: View,
    private val listener: BaseSubviewTemplate.TemplateActionListener?
) : BaseTemplateMenuItemHolder(view) {

    init {
        itemView.setOnClickListener { listener?.onContentClick(itemOrder, true) }
    }

    override fun setUserBitmap(bitmap: Bitmap) {
        itemView.findViewById<ImageView>(R.id.iv_user_image).setImageBitmap(bitmap)
    }
}
