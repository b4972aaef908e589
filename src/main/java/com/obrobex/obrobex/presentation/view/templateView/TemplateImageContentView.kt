/*
 * Shows one template subview as an image: showContent sizes an ImageView, sets its background and
 * loads the image URL with Glide. When a border is set, completion is signalled from the callback
 * that measures the image's non-transparent area; otherwise it is signalled at once.
 */
package com.obrobex.obrobex.presentation.view.templateView

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageView
import com.obrobex.obrobex.data.api.model.ContentSubviews
import com.bumptech.glide.Glide

class TemplateImageContentView(context: Context) : BaseSubviewTemplate(context) {
    /**
     * adjustViewBounds keeps the image's aspect ratio within the given bounds.
     */
    private var view: ImageView = ImageView(context).apply {
        adjustViewBounds = true
    }

    init {
        addView(view, getWrapContentLayoutParam())
    }

    override fun showContent(content: ContentSubviews) {
        isClickable = false
        isFocusable = false

        // Empty colour strings are skipped because Color.parseColor throws on them.
        content.backgroundColor.takeIf { it.isNotEmpty() }
            ?.let { view.setBackgroundColor(Color.parseColor(it)) }

        view.layoutParams.apply {
            // toInt truncates toward zero, so a width of 120.7 becomes 120.
            width = content.width.toInt()
            height = content.height.toInt()
        }

        Glide.with(context)
            .load(content.context?.imageURL)
            .into(view)
        // With a border, shrink the view to the image's non-transparent area first
        if (content.borderWidth > 0 && content.borderColor.isNotEmpty()) {
            getUntransparentImageSize(view, { width, height, _ ->
                updateViewSize(width, height)
            })
        } else
            childContentSetComplete()
    }

    override fun recycleData() {
        // Clears the bitmap so a reused view does not show the previous image.
        view.setImageBitmap(null)
    }

    private fun updateViewSize(width: Int, height: Int) {
        view.layoutParams.apply {
            this.width = width
            this.height = height
        }
        // Writes the measured size back so content agrees with the layout params.
        content.width = width
            .toFloat()
        content.height = height
            .toFloat()

        childContentSetComplete()
    }

    override fun applyContentColor(color: String) {
        if (color.isEmpty()) return

        // SRC_IN paints the colour over the image's opaque pixels and keeps its alpha.
        view.setColorFilter(PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN))
    }
}
