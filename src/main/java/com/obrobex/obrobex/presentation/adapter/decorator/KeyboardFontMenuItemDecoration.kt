package com.obrobex.obrobex.presentation.adapter.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the keyboard font strip: space after each item, edgeSpace before the first one.
 */
class KeyboardFontMenuItemDecoration(
        private val space: Int,
        private val edgeSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = if (parent.getChildAdapterPosition(view) == 0) edgeSpace else 0
        outRect.right = space
    }
}
