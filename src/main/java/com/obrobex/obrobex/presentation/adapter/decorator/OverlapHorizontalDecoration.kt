package com.obrobex.obrobex.presentation.adapter.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the items of a horizontal list overlapping by a quarter of their width. The first
 * startPositionOffset items (e.g. a pipette button) and the item after them keep their place.
 */
class OverlapHorizontalDecoration : RecyclerView.ItemDecoration() {

    var startPositionOffset = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > startPositionOffset) {
            outRect.left = -view.layoutParams.width / 4
        }
    }
}
