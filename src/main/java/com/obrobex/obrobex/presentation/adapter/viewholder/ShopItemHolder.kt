/*
 * Binds one shop list row that may wrap a page, a set or a template, each with its own cover image
 * and status badge. bindData picks the type from its flags, casts, takes the cover URL and
 * delegates to a type-specific binder. The binders set the badge to buy, download, downloaded or
 * in-progress and size the cover. Clicks on the cover and badge go to onItemClickListener.
 * unbindData clears the item and listener, so later clicks do nothing.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.OnClick
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.PageWrapperModel
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.domain.intefraces.ShopDownloadableItem
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface
import com.obrobex.obrobex.presentation.adapter.ShopRecyclerAdapter
import com.obrobex.obrobex.presentation.base.BaseViewHolder
import com.obrobex.obrobex.presentation.model.SetShopWrapperModel
import com.obrobex.obrobex.presentation.model.TemplateShopWrapperModel

/**
 * maxProgressViewWidth is the pixel width of a full progress bar; setCoverHeight is the height
 * forced on set and template covers.
 */
class ShopItemHolder(view: View, private val maxProgressViewWidth: Int, private val setCoverHeight: Int) : BaseViewHolder<ShopItemInterface>(view) {
    @BindView(R.id.shop_img)
    lateinit var imageView: ImageView
    @BindView(R.id.iv_set_status)
    lateinit var statusView: View
    @BindView(R.id.iv_set_list_status)
    lateinit var statusImage: ImageView
    @BindView(R.id.progress_state)
    lateinit var progressLayout: FrameLayout
    @BindView(R.id.title_rv)
    lateinit var titleList: TextView
    var onItemClickListener: ShopRecyclerAdapter.OnShopClickListener? = null
    /**
     * Kept so onClickItem can hand the bound item back; null after unbindData.
     */
    private var data: ShopItemInterface? = null

    override fun bindData(data: ShopItemInterface) {
        this.data = data
        val url: String?
        when {
            data.isItPage -> {
                val pageModel = data as PageWrapperModel
                url = pageModel.image
                bindPageData(pageModel)
            }
            data.isItSet -> {
                val setModel = data as SetShopWrapperModel
                url = setModel.set.coverImage
                bindProductPurchaseData(setModel)
            }
            data.isItTemplate -> {
                val templateModel = data as TemplateShopWrapperModel
                url = templateModel.templateProductWrapper.templateSetCoverImage
                bindTemplateData(templateModel)
            }
            else -> {
                url = null
            }
        }
        // Null and empty URLs both fall through to the placeholder image.
        if (url?.isNotEmpty() == true) {
            val fileStoreController = FileStoreController(imageView.context)
            fileStoreController.setImage(url, imageView)
        } else {
            imageView.setImageResource(R.drawable.placeholder)
        }
    }

    private fun bindTemplateData(templateWrapper: TemplateShopWrapperModel) {
        when {
            // An item flagged both downloaded-first and other-first gets the downloaded header.
            // Every other row hides the header, so a recycled holder does not keep a previous
            // row's title.
            templateWrapper.isFirstDownloadedItem -> {
                titleList.visibility = View.VISIBLE
                titleList.text = itemView.context.getString(R.string.template_list_downloaded)
            }
            templateWrapper.isFirstOtherItem -> {
                titleList.visibility = View.VISIBLE
                titleList.text = itemView.context.getString(R.string.template_list_other)
            }
            else -> titleList.visibility = View.GONE
        }
        // After the header, templates get the same badge and sizing logic as sets.
        bindProductPurchaseData(templateWrapper)
    }

    @OnClick(R.id.shop_img_layout)
    fun onClickItem() {
        data?.let { onItemClickListener?.onPreviewSetClick(it) }
    }

    override fun unbindData() {
        super.unbindData()
        data = null
        onItemClickListener = null
    }

    private fun setImageHeight(data: ShopItemInterface, isScaleTypeRequire: Boolean) {
        if (!data.isItPage) {
            // Only set and template covers get the fixed height. Pages keep their current layout
            // height.
            val params = imageView.layoutParams as ConstraintLayout.LayoutParams
            params.height = setCoverHeight
            imageView.layoutParams = params
        }
        // Pages pass false here, so their scale type is not reset by this method.
        if (isScaleTypeRequire) {
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    private fun bindPageData(pageModel: PageWrapperModel) {
        // A page with no productId, or one already owned, shows no badge. Otherwise the buy badge
        // is bound to that productId.
        pageModel.productId?.let {
            if (pageModel.isMyProduct) {
                hideStatusView()
            } else {
                setReadyToBuyStatus(it)
            }
        } ?: hideStatusView()
        setImageHeight(pageModel, false)
    }

    private fun bindProductPurchaseData(item: ShopDownloadableItem) {
        val progress = item.downloadProgress
        // Hidden first so only the in-progress branch shows the bar; otherwise a recycled holder
        // could keep a stale bar.
        progressLayout.visibility = View.GONE
        // Ready-to-download is checked before downloaded and in-progress. In the else branch a
        // null productId changes nothing, so the badge keeps whatever state it had.
        when {
            item.isReadyForDownloading -> setReadyToDownloadStatus(item)
            item.isDownloaded -> setDownloadCompleteStatus()
            item.isDownloadContinue -> {
                setReadyToDownloadStatus(item)
                updateUiProgress(progress, item.maxProgress, maxProgressViewWidth)
                // The download icon stays visible, but its click is cleared so a running download
                // cannot be started again from the badge.
                statusImage.setOnClickListener(null)
            }
            else -> item.productId?.let { setReadyToBuyStatus(it) }
        }
        setImageHeight(item, true)
    }

    private fun hideStatusView() {
        statusView.visibility = View.GONE
    }

    private fun setReadyToBuyStatus(id: String) {
        statusView.visibility = View.VISIBLE
        statusImage.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_shop_buy))
        statusImage.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.ugly_purple))
        // The listener is read at click time, so a listener set after binding still gets the
        // click, and after unbindData the click is dropped.
        statusImage.setOnClickListener { onItemClickListener?.onBuyClick(id) }
    }

    private fun setDownloadCompleteStatus() {
        statusView.visibility = View.VISIBLE
        statusImage.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_ok_pink))
        statusImage.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
        statusImage.setOnClickListener(null)
    }

    private fun setReadyToDownloadStatus(shopItem: ShopDownloadableItem) {
        statusView.visibility = View.VISIBLE
        statusImage.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_download_cloud_white))
        statusImage.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.ugly_purple))
        statusImage.setOnClickListener { onItemClickListener?.startDownloadProduct(shopItem) }
    }

    // Scales the progress bar width proportionally to the download progress
    private fun updateUiProgress(progress: Int, maxProgress: Int, maxProgressViewWidth: Int) {
        // Pixels per progress unit, e.g. width 300 and maxProgress 100 give 3.0.
        val positionLength = maxProgressViewWidth / maxProgress.toFloat()
        progressLayout.visibility = View.VISIBLE
        val params = progressLayout.layoutParams as FrameLayout.LayoutParams
        // With 3.0 per unit, progress 40 gives 120 px; toInt truncates any fraction toward zero.
        params.width = (positionLength * progress).toInt()
        progressLayout.layoutParams = params
    }
}
