/*
 * Drives a placeholder thumbnail in the template menu. A drop on the item reports its itemOrder
 * through dropCompleteFun, and setImageUri loads the photo into the item's image view with Glide.
 * The empty and filled setters each replace both the click and the long-click handler, so the item
 * never keeps actions from its other state.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder

import android.net.Uri
import android.view.DragEvent
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.view.templateView.BaseSubviewTemplate

/**
 * Thumbnail of a template placeholder: shows its photo, opens the gallery when empty, and takes a
 * dragged photo (dropCompleteFun gets this item's order).
 */
class TemplatePlaceholderMenuItemHolder(
    view: View,
    private val listener: BaseSubviewTemplate.TemplateActionListener?
) : BaseTemplateMenuItemHolder(view) {

    /**
     * While this is null, a drop is still accepted but does nothing.
     */
    var dropCompleteFun: ((Int) -> Unit)? = null

    init {
        itemView.setOnDragListener { _, event ->
            if (event.action == DragEvent.ACTION_DROP) dropCompleteFun?.invoke(itemOrder)
            // Returning true for every event, ACTION_DRAG_STARTED included, keeps this item
            // receiving the drag up to the drop.
            true
        }
    }

    override fun setImageUri(uri: Uri) {
        val imageView = itemView.findViewById<ImageView>(R.id.iv_user_image)
        Glide.with(imageView).load(uri).into(imageView)
    }

    override fun setDefaultTypeImage() {
        itemView.findViewById<ImageView>(R.id.iv_item_type).setImageResource(R.drawable.ic_placeholder_gallery_icon)
    }

    override fun setListenersForEmptyItem() {
        itemView.setOnClickListener { listener?.onEmptyItemClick(itemOrder) }
        itemView.setOnLongClickListener(null)
    }

    override fun setListenersForFilledItem() {
        itemView.setOnClickListener { listener?.onContentClick(itemOrder, true) }
        itemView.setOnLongClickListener {
            listener?.onLongClick(itemOrder, itemView.findViewById(R.id.iv_user_image), true)
            true
        }
    }
}
