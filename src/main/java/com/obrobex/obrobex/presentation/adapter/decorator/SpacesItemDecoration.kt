/*
 * Gives every item fixed left, right and bottom offsets, and a top offset only to items whose
 * layout position is below topMarginIndex.
 */
package com.obrobex.obrobex.presentation.adapter.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obrobex.obrobex.util.ConverterUtil

class SpacesItemDecoration(
        spaceBottom: Int,
        spaceTop: Int,
        spaceLeft: Int,
        spaceRight: Int) : RecyclerView.ItemDecoration() {

    /**
     * Constructor values are in dp and are turned into pixels once, here.
     */
    private var mSpaceBottom: Int = ConverterUtil.dpToPx(spaceBottom)
    private var mSpaceTop: Int = ConverterUtil.dpToPx(spaceTop)
    private var mSpaceLeft: Int = ConverterUtil.dpToPx(spaceLeft)
    private var mSpaceRight: Int = ConverterUtil.dpToPx(spaceRight)
    /**
     * With the default of 0 no item gets the top space; a value of 1 spaces only the first item.
     */
    var topMarginIndex = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = mSpaceLeft
        outRect.right = mSpaceRight
        outRect.bottom = mSpaceBottom
        if (parent.getChildLayoutPosition(view) < topMarginIndex) {
            outRect.top = mSpaceTop
        } else {
            outRect.top = 0
        }
    }
}
