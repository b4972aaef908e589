/*
 * Backs a grid widget with the title images of one set, one square thumbnail per cell. Cells reuse
 * recycled views, with a view holder kept in the view's tag. A downloaded set loads thumbnails
 * from stored files by set id and image id; any other set loads each cell's thumbnail URL. Every
 * touch on a thumbnail goes to the listener along with the cell position.
 */
package com.obrobex.obrobex.presentation.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.presentation.view.SquareImageView

/**
 * Adapter for shop sets grid preview
 */

class ShopSetGridRecyclerAdapter(private val onGridTitleClickListener: OnGridTitleClickListener,
                                 private val set: Sets,
                                 private val isDownloadedSet: Boolean,
                                 private val fileStoreController: FileStoreController) : BaseAdapter() {

    override fun getCount(): Int {
        return set.titleImages.size
    }

    override fun getItem(position: Int): String {
        // A null entry gives an empty string, which is then passed to setImage as the URL.
        return set.titleImages.get(position)?.thumbNails ?: ""
    }

    override fun getItemId(position: Int): Long {
        // A missing entry or id gives -1, and loadThumbFromMemory receives that value for such a
        // cell.
        return set.titleImages.get(position)?.id?.toLong() ?: -1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ShopDetailsGridHolder
        // A recycled view already holds its holder in the tag set when it was first inflated.
        if (convertView != null) {
            view = convertView
            holder = view.tag as ShopDetailsGridHolder
        } else {
            val inflater: LayoutInflater = LayoutInflater.from(parent.context)
            view = inflater.inflate(R.layout.grid_view_shop_set, parent, false)
            holder = ShopDetailsGridHolder(view)
            view.setTag(holder)
        }

        holder.iv.let { iv ->

            if (isDownloadedSet) {
                // The image id from getItemId selects which stored thumbnail of this set to load.
                fileStoreController.loadThumbFromMemory(set.id, getItemId(position), iv)
            } else {
                val url = getItem(position)
                fileStoreController.setImage(url, iv)
            }

            iv.setOnTouchListener { v, event ->
                onGridTitleClickListener.onTouchListener(position, v, event)
                // Returning true consumes every touch event, so the view's own click handling does
                // not run.
                true
            }

        }

        return view
    }

    class ShopDetailsGridHolder(view: View) {
        /**
         * The cast requires the grid layout's iv_thumb view to be a SquareImageView.
         */
        var iv: SquareImageView = view.findViewById<View>(R.id.iv_thumb) as SquareImageView
    }

    interface OnGridTitleClickListener {
        fun onTouchListener(position: Int, v: View, event: MotionEvent)
    }


}
