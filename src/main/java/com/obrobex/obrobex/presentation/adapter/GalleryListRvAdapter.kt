/*
 * Builds one gallery list from fixed header rows and two Uri lists: a banner, an optional drafts
 * block, a recent title, a camera tile, then the recent photos. getItemViewType maps each position
 * to a row type and, as a side effect, records where the recent photos begin. onBindViewHolder
 * relies on that value to turn positions into list indices. The bound banner holder is kept so
 * that touches and stop requests from outside reach it, and holders are unbound when detached. Any
 * change to drafts, recents or the album name redraws the whole list.
 */
package com.obrobex.obrobex.presentation.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.adapter.viewholder.bannerScreen.GalleryHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.bannerScreen.ImageHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.homeTab.BannerHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.homeTab.DraftTitleHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.homeTab.RecentTitleHolder
import com.obrobex.obrobex.presentation.base.BaseAdapter
import com.obrobex.obrobex.presentation.base.BaseViewHolder
import com.obrobex.obrobex.presentation.view.GalleryPhotoTouchListener
import moxy.MvpDelegate

class GalleryListRvAdapter(
    private var onItemClickListener: OnItemClickListener,
    private var galleryImageTouchListener: GalleryPhotoTouchListener.OnPhotoPreviewTouchListener,
    private val childFragmentManager: FragmentManager? = null,
    private val mvpDelegate: MvpDelegate<*>? = null
) :
    BaseAdapter<Uri, BaseViewHolder<Uri>>() {

    /**
     * Set when position 0 is bound and null until then; handleBannerMotionEvent and
     * stopBannerMoving do nothing while it is null.
     */
    private var bannerHolder: BannerHolder? = null

    /**
     * Album name handed to the recent title row on each bind; may be null.
     */
    private var album: String? = null

    private var draftList: List<Uri> = listOf()
    private var recentList: List<Uri> = listOf()

    /**
     * Adapter position of the first recent photo: 7 with drafts, 3 without. Only getItemViewType
     * writes it.
     */
    private var startPhotoPosition: Int = 0
    /**
     * Adapter position of the first draft slot, 4 / 2 = 2, right after the banner and the drafts
     * title.
     */
    private val startDraftPosition: Int = DRAFT_ITEMS_COUNT / 2

    /**
     * Setting an empty list removes the whole drafts block, which moves every later row up by
     * four.
     */
    fun setDraftsPhoto(draftList: List<Uri> = listOf()) {
        this.draftList = draftList
        notifyDataSetChanged()
    }

    fun setRecentPhoto(recentList: List<Uri> = listOf()) {
        this.recentList = recentList
        notifyDataSetChanged()
    }

    /**
     * With drafts the rows are banner, drafts title, three draft slots at positions 2 to 4, recent
     * title, camera, then recent photos from 7. Without drafts they are banner, recent title,
     * camera, then photos from 3.
     */
    override fun getItemViewType(position: Int): Int {
        if (draftList.isNotEmpty()) {
            startPhotoPosition = PHOTO_START_POSITION_FULL_DATA
            return when {
                position == 0 -> BANNERS
                position == 1 -> DRAFTS_TITLE
                position in 2..4 -> DRAFTS_DATA
                position == 5 -> RECENT_TITLE
                position == 6 -> CAMERA
                else -> RECENT_DATA
            }
        } else {
            startPhotoPosition = PHOTO_START_POSITION_SHORT_DATA
            return when (position) {
                0 -> BANNERS
                1 -> RECENT_TITLE
                2 -> CAMERA
                else -> RECENT_DATA
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Uri> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            BANNERS -> {
                val view = inflater.inflate(R.layout.banner_list_item, parent, false)
                BannerHolder(view, childFragmentManager, mvpDelegate)
            }

            DRAFTS_TITLE -> {
                val view = inflater.inflate(R.layout.item_draft_title, parent, false)
                DraftTitleHolder(view)
            }

            RECENT_TITLE -> {
                val view = inflater.inflate(R.layout.item_recent_title, parent, false)
                RecentTitleHolder(view)
            }

            CAMERA -> {
                val view = inflater.inflate(R.layout.item_camera, parent, false)
                GalleryHolder(view, onItemClickListener)
            }

            else -> {
                val view = inflater.inflate(R.layout.item_gallery_image, parent, false)
                ImageHolder(view, galleryImageTouchListener)
            }
        }
    }

    /**
     * The 3 fixed rows (banner, recent title, camera) are counted with the value of RECENT_TITLE,
     * and the drafts block adds 4 more. For example, 10 recent photos with drafts give 10 + 4 + 3
     * = 17 rows; the last is position 16, which maps to recentList[9].
     */
    override fun getItemCount(): Int {
        if (draftList.isNotEmpty()) {
            return recentList.size + DRAFT_ITEMS_COUNT + Companion.RECENT_TITLE
        }
        return recentList.size + Companion.RECENT_TITLE
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Uri>, position: Int) {

        // getItemViewType runs first so that startPhotoPosition matches the current drafts state
        // before RECENT_DATA indexes with it.
        when (getItemViewType(position)) {
            BANNERS -> {
                (holder as? BannerHolder)?.let {
                    bannerHolder = it
                    holder.bindData(Uri.EMPTY)
                }
            }

            DRAFTS_DATA -> {
                // Positions 2, 3 and 4 read draftList[0], [1] and [2]. With fewer than three
                // drafts, the missing slots bind Uri.EMPTY instead of throwing.
                holder.bindData(draftList.getOrNull(position - startDraftPosition) ?: Uri.EMPTY)
            }

            RECENT_TITLE -> {
                (holder as? RecentTitleHolder)?.setData(album, onItemClickListener)
            }

            // For example, position 9 with drafts reads recentList[2]; without drafts, position 3
            // reads recentList[0].
            RECENT_DATA -> holder.bindData(recentList[position - startPhotoPosition])

            else -> {
                // The drafts title and camera rows carry no photo and get Uri.EMPTY.
                holder.bindData(Uri.EMPTY)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<Uri>) {
        super.onViewDetachedFromWindow(holder)
        // Each holder, the banner included, is unbound as soon as it leaves the window, not only
        // when it is recycled.
        holder.unbindData()
    }

    /**
     * The touch goes straight to the bound banner, so its pager keeps its page and adapter.
     */
    fun handleBannerMotionEvent(bannerEvent: MotionEvent) {
        bannerHolder?.handleMotionEvent(bannerEvent)
    }

    fun stopBannerMoving() {
        // Unbinds the stored banner holder but keeps the reference; a later bind of position 0
        // replaces it.
        bannerHolder?.unbindData()
    }

    fun updateAlbumName(name: String?) {
        album = name
        // A full refresh, so the recent title row rebinds with the new name.
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onCameraClick()
        /**
         * onStickerCreateClick has an empty default, so implementers need only handle camera and
         * recent clicks.
         */
        @Suppress("EmptyFunctionBlock")
        fun onStickerCreateClick() = Unit
        fun onRecentClick()
    }

    /**
     * The first four view types are public; CAMERA and RECENT_DATA are used only inside the
     * adapter.
     */
    companion object {
        const val BANNERS = 0
        const val DRAFTS_TITLE = 1
        const val DRAFTS_DATA = 2
        const val RECENT_TITLE = 3
        private const val CAMERA = 4
        private const val RECENT_DATA = 5

        private const val PHOTO_START_POSITION_SHORT_DATA = 3
        private const val PHOTO_START_POSITION_FULL_DATA = 7
        /**
         * One drafts title plus three draft slots.
         */
        private const val DRAFT_ITEMS_COUNT = 4
    }
}
