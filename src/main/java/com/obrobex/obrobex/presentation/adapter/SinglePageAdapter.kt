/*
 * Shows the content items of one page in a RecyclerView and picks a layout and holder for each
 * item from its type string. getItemViewType turns each ContentWrapper's type into a view-type
 * constant, onCreateViewHolder inflates the matching layout and holder for that constant, and
 * onBindViewHolder hands the item at that position to bindData. The adapter reads
 * pageModel.content directly and never copies it, so hideItem changes that list and then tells
 * RecyclerView. Holders are unbound when recycled, and video holders stop playback when they leave
 * the window.
 */
package com.obrobex.obrobex.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.ButtonWrapModel
import com.obrobex.obrobex.data.api.model.ContentWrapper
import com.obrobex.obrobex.data.api.model.PageWrapperModel
import com.obrobex.obrobex.domain.intefraces.OnItemClickListener
import com.obrobex.obrobex.presentation.adapter.viewholder.pageView.ButtonPageHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.pageView.DividerPageHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.pageView.HeaderPageHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.pageView.ImagePageHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.pageView.SubHeaderPageHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.pageView.TextPageHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.pageView.VideoPageHolder
import com.obrobex.obrobex.presentation.base.BaseAdapter
import com.obrobex.obrobex.presentation.base.BaseViewHolder

class SinglePageAdapter(
    private val pageModel: PageWrapperModel,
    private val buttonClickListener: OnItemClickListener<ButtonWrapModel>,
    private val directClickListener: OnItemClickListener<String>
) : BaseAdapter<ContentWrapper, BaseViewHolder<ContentWrapper>>() {

    override fun getItemViewType(position: Int): Int {
        // Both "images" and "image" share one layout. A null content list, a null item or an
        // unknown type string falls to the else branch and throws, so every item must carry one of
        // these strings.
        return when (pageModel.content?.get(position)?.type) {
            "button" -> BUTTON_TYPE
            "header" -> HEADER_TYPE
            "images" -> IMAGE_TYPE
            "image" -> IMAGE_TYPE
            "video" -> VIDEO_TYPE
            "low_header" -> LOW_HEADER_TYPE
            "text" -> TEXT_TYPE
            "grey_divider" -> DIVIDER_TYPE
            else -> throw IllegalStateException("Unsupported view type")
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ContentWrapper> {
        // The inflater comes from the parent's context, so the inflated rows use the theme of the
        // list they sit in.
        val inflater: LayoutInflater = LayoutInflater.from(viewGroup.context)
        return when (viewType) {
            // attachToRoot is false because RecyclerView attaches each row itself; passing the
            // parent still lets its layout params apply.
            IMAGE_TYPE -> ImagePageHolder(
                inflater.inflate(
                    R.layout.item_page_image,
                    viewGroup,
                    false
                )
            )

            // Button rows get the listener typed on ButtonWrapModel, so a tap reports that item's
            // data.
            BUTTON_TYPE -> ButtonPageHolder(
                inflater.inflate(
                    R.layout.item_page_button,
                    viewGroup,
                    false
                ), buttonClickListener
            )

            // Text rows get the String listener; they are the only holders here that receive it.
            TEXT_TYPE -> TextPageHolder(
                inflater.inflate(
                    R.layout.item_page_text,
                    viewGroup,
                    false
                ), directClickListener
            )

            HEADER_TYPE -> HeaderPageHolder(
                inflater.inflate(
                    R.layout.item_page_header,
                    viewGroup,
                    false
                )
            )

            LOW_HEADER_TYPE -> SubHeaderPageHolder(
                inflater.inflate(
                    R.layout.item_page_subheader,
                    viewGroup,
                    false
                ),
            )

            VIDEO_TYPE -> VideoPageHolder(
                inflater.inflate(
                    R.layout.item_page_video,
                    viewGroup,
                    false
                )
            )

            DIVIDER_TYPE -> DividerPageHolder(
                inflater.inflate(
                    R.layout.item_page_divider,
                    viewGroup,
                    false
                )
            )

            else -> throw IllegalStateException("Unsupported view type")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ContentWrapper>, position: Int) {
        // A null content list binds nothing. An out-of-range position throws rather than yielding
        // null, so the position must come from getItemCount.
        pageModel.content?.get(position)?.let {
            holder.bindData(it)
        }
    }

    override fun getItemCount(): Int {
        // A null content list counts as empty, so the list shows no rows.
        return pageModel.content?.size ?: 0
    }

    /**
     * Removes the item from the page model itself, so content must be mutable and anything else
     * holding pageModel sees the removal. itemCount is read after removeAt, so it is already one
     * smaller; the range-changed call rebinds the rows after the gap, whose positions moved down
     * by one. A null content list does nothing.
     */
    fun hideItem(position: Int) {
        pageModel.content?.apply {
            this.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder<ContentWrapper>) {
        // Unbinding before super lets the holder drop its per-item state before RecyclerView puts
        // it back in the pool for reuse.
        holder.unbindData()
        super.onViewRecycled(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<ContentWrapper>) {
        super.onViewDetachedFromWindow(holder)

        // Only the video holder has a player to stop, so scrolling a video off screen halts it
        // even if the holder is later reattached.
        if (holder is VideoPageHolder) {
            holder.stopPlayer()
        }
    }

    /**
     * RecyclerView pools holders by these numbers, so each must be distinct; their order has no
     * meaning beyond that.
     */
    companion object {
        private const val BUTTON_TYPE = 1
        private const val IMAGE_TYPE = 0
        private const val HEADER_TYPE = 3
        private const val TEXT_TYPE = 2
        private const val LOW_HEADER_TYPE = 4
        private const val DIVIDER_TYPE = 6
        private const val VIDEO_TYPE = 5
    }
}
