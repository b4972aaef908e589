/*
 * Spaces a horizontal template list by giving each item marginStart on its left and only the last
 * item marginEnd on its right.
 */
package com.obrobex.obrobex.presentation.adapter.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Horizontal list: marginStart (px) before every item, marginEnd after the last one. */
class ChooseTemplateHorizontalListItemDecoration(private val marginEnd: Int, private val marginStart: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = marginStart
        // state.itemCount counts items in this layout pass, so with 5 items only position 4 gets
        // marginEnd.
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.right = marginEnd
        }
    }
}
