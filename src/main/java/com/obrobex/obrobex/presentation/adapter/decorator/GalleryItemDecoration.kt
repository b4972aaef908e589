/*
 * Adds spacing and a slight 1.02 scale to grid items at or after the position set through
 * setStartPhotoPosition; earlier items get no offsets or scaling from it. Positions are counted
 * from that start, so the first photo always begins column 0.
 */
package com.obrobex.obrobex.presentation.adapter.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class GalleryItemDecoration(
        private val spacing: Int,
        private val extraPadding: Int,
        private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    private var startPhotoPosition: Int = 0

    fun setStartPhotoPosition(position: Int) {
        startPhotoPosition = position
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        if (parent.getChildAdapterPosition(view) >= startPhotoPosition) {
            val position = parent.getChildAdapterPosition(view) - startPhotoPosition
            val column = position % spanCount

            // Horizontal space is shared between neighbours: with spacing 12 and spanCount 3,
            // columns 0, 1 and 2 get left/right of 12/4, 8/8 and 4/12.
            val left = spacing - (column % spanCount) * spacing / spanCount
            val right = (column % spanCount + 1) * spacing / spanCount


            outRect.top = (extraPadding * LINE_SCALE).roundToInt()
            outRect.bottom = (extraPadding * LINE_SCALE).roundToInt()

            // Column 0 moves extraPadding from its right side to its left, and column 2 moves it
            // from left to right, widening the outer margins of a three-column grid.
            when (position % spanCount) {
                FIRST_IN_ROW -> {
                    outRect.left = left + extraPadding
                    outRect.right = right - extraPadding
                }
                LAST_IN_ROW -> {
                    outRect.right = right + extraPadding
                    outRect.left = left - extraPadding
                }
                else -> {
                    outRect.left = left
                    outRect.right = right
                }

            }
            view?.scaleX = SCALE
            view?.scaleY = SCALE
        }
    }

    companion object {
        private const val SCALE = 1.02f
        private const val LINE_SCALE = 0.7f
        private const val FIRST_IN_ROW = 0
        private const val LAST_IN_ROW = 2
    }
}
