/*
 * Adds top margin to set headers in the choose-template list, leaving the first row alone.
 */
package com.obrobex.obrobex.presentation.adapter.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obrobex.obrobex.presentation.model.chooseTemplateList.IChooseTemplateListItem

/** Puts margin (px) above every set header but the first. */
class ChooseTemplateHeaderItemDecoration(private val margin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // position > 0 skips row 0 and NO_POSITION (-1) for detached views. A null adapter gives
        // null, which never equals the header type.
        if (position > 0 && parent.adapter?.getItemViewType(position) == IChooseTemplateListItem.TYPE.HEADER.value) {
            outRect.top = margin
        }
    }
}
