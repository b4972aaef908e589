/*
 * Binds one template card in the template chooser: the cover image, a status icon for download or
 * purchase, a progress bar, and a cover height taken from the template's aspect ratio. The free,
 * downloaded and purchased flags select one of three status states. setEmptyUi, setDownloadUi and
 * setPurchaseUi all reuse the same iv_status_image view, so each state sets that view's visibility
 * itself, or a recycled holder would show the previous item's icon. Items that are not
 * TemplateDataModelItem are skipped.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder.chooseTemplates

import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.adapter.TemplateDataSublistAdapter
import com.obrobex.obrobex.presentation.base.BaseViewHolder
import com.obrobex.obrobex.presentation.model.chooseTemplateList.IChooseTemplateListItem
import com.obrobex.obrobex.presentation.model.chooseTemplateList.TemplateDataModelItem
import com.obrobex.obrobex.util.setGlideImage
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class ChooseDataTemplateHolder(
    v: View, val onItemClickListener: TemplateDataSublistAdapter.OnItemClickListener
) : BaseViewHolder<IChooseTemplateListItem>(v) {

    override fun bindData(data: IChooseTemplateListItem) {
        // Other item kinds leave the view exactly as it was last bound, because nothing is reset
        // here.
        if (data is TemplateDataModelItem) {
            itemView.findViewById<FrameLayout>(R.id.template_choose_item_fl).apply {
                // Clipping to the background outline makes the container's background shape cut
                // off its children, including the cover.
                outlineProvider = ViewOutlineProvider.BACKGROUND
                clipToOutline = true
            }
            itemView.setOnClickListener {
                onItemClickListener.onItemClick(data)
            }
            itemView.findViewById<AppCompatImageView>(R.id.choose_template_img).setGlideImage(
                url = data.templateCover,
                transform = RequestOptions().transform(
                    RoundedCorners(itemView.context.resources.getDimension(R.dimen.margin_8).toInt())
                )
            )
            // The key is ((free, downloaded), purchased). Downloaded items that are free or
            // purchased show no icon. Undownloaded items that are free-and-unpurchased or
            // paid-and-purchased show download. The other three combinations show purchase: free
            // and purchased but not downloaded, paid and downloaded but not purchased, and paid
            // with nothing owned.
            when ((data.isFreeItem to data.isDownloaded) to data.isPurchasedItem) {
                (true to true) to true -> {
                    setEmptyUi()
                }
                (true to true) to false -> {
                    setEmptyUi()
                }
                (false to true) to true -> {
                    setEmptyUi()
                }
                (true to false) to false -> {
                    setDownloadUi(data)
                }
                (false to false) to true -> {
                    setDownloadUi(data)
                }
                else -> {//free/downloaded/purchased or ...
                    setPurchaseUi(data)
                }
            }

            itemView.findViewById<ProgressBar>(R.id.download_progress_bar).apply {
                // A downloadProgress of -1 hides the bar. The download and purchase icons only
                // appear at -1, so the bar and the status icon are never visible together.
                visibility = if (data.downloadProgress == -1) View.GONE else View.VISIBLE
                progress = data.downloadPercents
            }

            // Sizing runs on every bind so that a recycled view takes the current item's ratio
            // rather than the last one's.
            setItemParams(data)
        }
    }

    private fun setItemParams(data: TemplateDataModelItem) {
        val coverWidth = itemView.resources.getDimensionPixelSize(R.dimen.template_cover_width)
        itemView.findViewById<AppCompatImageView>(R.id.choose_template_img)
            .also { imageView ->
                val params = imageView.layoutParams
                params.width = coverWidth
                params.height = calculateHeight(coverWidth, data.template?.artBoardSize)
                imageView.layoutParams = params
            }
    }

    /**
     * The division happens before the multiplication, so the result rounds down. For example,
     * width 250 with "3:4" gives 250/3 = 83, times 4 = 332 rather than 333. A null or unknown
     * ratio gives a square.
     */
    private fun calculateHeight(coverWidth: Int, size: String?): Int {
        return when (size) {
            "4:3" -> coverWidth / 4 * 3
            "3:4" -> coverWidth / 3 * 4
            "9:16" -> coverWidth / 9 * 16
            else -> coverWidth
        }
    }


    private fun setEmptyUi() {
        itemView.findViewById<AppCompatImageView>(R.id.iv_status_image).visibility = View.GONE
        itemView.findViewById<AppCompatImageView>(R.id.iv_status_image).setOnClickListener(null)
    }

    private fun setDownloadUi(data: IChooseTemplateListItem) {
        // The download icon requires both no running progress (-1) and a positive maxProgress;
        // otherwise it is hidden.
        val showDownload = data.downloadProgress == -1 && data.maxProgress > 0
        itemView.findViewById<AppCompatImageView>(R.id.iv_status_image).visibility =
            if (showDownload) View.VISIBLE else View.GONE
        if (showDownload) {
            itemView.findViewById<AppCompatImageView>(R.id.iv_status_image).setOnClickListener {
                onItemClickListener.onDownloadClick(data)
            }
            itemView.findViewById<AppCompatImageView>(R.id.iv_status_image)
                .setImageResource(R.drawable.ic_templ_download_circle)
        }
    }

    /**
     * Unlike download, the purchase icon shows whenever downloadProgress is -1, without checking
     * maxProgress, and a tap on it calls onBuyClick.
     */
    private fun setPurchaseUi(data: IChooseTemplateListItem) {
        itemView.findViewById<AppCompatImageView>(R.id.iv_status_image).visibility =
            if (data.downloadProgress == -1) View.VISIBLE else View.GONE
        itemView.findViewById<AppCompatImageView>(R.id.iv_status_image).setOnClickListener {
            onItemClickListener.onBuyClick(data)
        }
        itemView.findViewById<AppCompatImageView>(R.id.iv_status_image)
            .setImageResource(R.drawable.ic_templ_buy_circle)
    }
}
