/*
 * Offsets and slightly enlarges the RecyclerView grid items that come after the first two adapter
 * positions. Each item's column comes from its adapter position minus two. The side margins are
 * split so neighbouring gaps add up to spacing, then items in columns 0 and 2 are shifted by
 * extraPadding.
 */
package com.obrobex.obrobex.presentation.adapter.decorator

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HomePageItemDecoration(private val spacing: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    /**
     * Integer division, so spacing 30 gives 10 and spacing 2 gives 0.
     */
    private val extraPadding = spacing / 3

    companion object {
        private const val PHOTO_ITEM_POS = 2
        private const val FIRST_IN_ROW = 0
        private const val LAST_IN_ROW = 2
        private const val SCALE_ITEM = 1.02f
    }

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        // Items before PHOTO_ITEM_POS are not part of the grid and get no offsets
        if (parent.getChildAdapterPosition(view) >= PHOTO_ITEM_POS) {
            val position = parent.getChildAdapterPosition(view) - PHOTO_ITEM_POS
            val column = position % spanCount

            // Example with spacing 30 and spanCount 3: column 0 gets left 30, right 10; column 1
            // gets 20 and 20; column 2 gets 10 and 30.
            val startOffset = column * spacing / spanCount
            val left = spacing - startOffset
            val right = (column + 1) * spacing / spanCount

            when (column % spanCount) {
                // Continuing the example, column 0 ends at left 40, right 0 and column 2 at left
                // 0, right 40, while the middle column stays at 20 and 20.
                FIRST_IN_ROW -> {
                    outRect.left = left + extraPadding
                    outRect.right = right - extraPadding
                }
                LAST_IN_ROW -> {
                    outRect.left = left - extraPadding
                    outRect.right = right + extraPadding
                }
                else -> {
                    outRect.left = left
                    outRect.right = right
                }
            }

            outRect.top = extraPadding
            outRect.bottom = extraPadding
            // Every grid item is drawn 2% larger, and items before position two are left unscaled.
            view.scaleX = SCALE_ITEM
            view.scaleY = SCALE_ITEM
        }
    }
}
