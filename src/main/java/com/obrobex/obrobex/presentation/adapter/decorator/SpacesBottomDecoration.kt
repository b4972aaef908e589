/*
 * Pads the end of a list with spaceBottom below its final item.
 */
package com.obrobex.obrobex.presentation.adapter.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Adds spaceBottom (px) below the last item only. */
class SpacesBottomDecoration(private val spaceBottom: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With 10 items, only the view at position 9 gets the bottom offset.
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.bottom = spaceBottom
        }
    }
}
