/*
 * Lists shop entries in one row layout, using each entry's shopItemType to set its view type.
 * Every holder takes the same listener and two pixel sizes read from resources when the adapter is
 * built. Download progress updates look up the matching entry in the current list by equality,
 * copy the new progress onto that entry and redraw only that row.
 */
package com.obrobex.obrobex.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.intefraces.ShopDownloadableItem
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface
import com.obrobex.obrobex.presentation.adapter.viewholder.ShopItemHolder
import com.obrobex.obrobex.presentation.base.BaseAdapter

/**
 * Adapter for Shop menu
 */

class ShopRecyclerAdapter(context: Context, private val onShopClickListener: OnShopClickListener) : BaseAdapter<ShopItemInterface, ShopItemHolder>() {

    private val resources = context.resources
    /**
     * Read once from dimension resources and handed to every holder as it is created.
     */
    private val maxProgressViewWidth = resources.getDimensionPixelSize(R.dimen.material_component_shop_set_status)
    private val setCoverHeight = resources.getDimensionPixelSize(R.dimen.material_layout_shop_item_height)


    override fun getItemViewType(position: Int): Int {
        // Maps the domain item type to an int view type; a type not listed gives NO_TYPE.
        return when (list[position].shopItemType) {
            ShopItemInterface.ShopItemType.PAGE_TYPE -> {
                PAGE_TYPE
            }
            ShopItemInterface.ShopItemType.TEMPLATE_TYPE -> {
                TEMPLATE_TYPE
            }
            ShopItemInterface.ShopItemType.SET_TYPE -> {
                SET_TYPE
            }
            else -> NO_TYPE
        }
    }

    companion object {
        private const val NO_TYPE = -1
        private const val TEMPLATE_TYPE = 2
        private const val PAGE_TYPE = 0
        private const val SET_TYPE = 1
    }

    /**
     * Replaces the list wholesale through the base adapter's setData.
     */
    fun updateSetShopData(list: List<ShopItemInterface>) {
        this.setData(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopItemHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView: View = inflater.inflate(R.layout.item_shop, parent, false)
        return ShopItemHolder(itemView, maxProgressViewWidth, setCoverHeight)
    }

    override fun onBindViewHolder(holder: ShopItemHolder, position: Int) {
        // Set before the base bind so the holder has the listener whenever that bind runs.
        holder.onItemClickListener = onShopClickListener
        super.onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    interface OnShopClickListener {
        fun onBuyClick(productId: String)
        fun startDownloadProduct(setShop: ShopDownloadableItem)
        fun onPreviewSetClick(item: ShopItemInterface)
    }

    fun updateDownloadProgressItem(wrapperModel: ShopItemInterface) {
        // Only downloadable entries carry progress; other entries are ignored.
        if (wrapperModel !is ShopDownloadableItem) return
        // indexOf uses equals, so the incoming model may be a different object that compares equal
        // to the stored entry.
        val index = list.indexOf(wrapperModel)
        if (index > -1) {
            val shopItem = list[index] as ShopDownloadableItem
            // Copies the progress onto the stored entry, so the list keeps the value for later
            // rebinds.
            shopItem.downloadProgress = wrapperModel.downloadProgress
            notifyItemChanged(index)
        }
    }

    /**
     * Exposes the adapter's live list, not a copy.
     */
    fun data() = list

    override fun onViewRecycled(holder: ShopItemHolder) {
        super.onViewRecycled(holder)
        // Releases the holder's bound data once RecyclerView recycles it; a detached row that comes
        // back from the cache is attached again without a new bind, so it keeps its data.
        holder.unbindData()
    }
}
