/*
 * Shows a page's first image. It sizes the view to the image's width and height, then
 * FileStoreController loads the image url into it. When there is no first image, nothing is
 * changed.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder.pageView

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.ContentWrapper
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.presentation.base.BaseViewHolder

class ImagePageHolder(v: View) : BaseViewHolder<ContentWrapper>(v) {

    @BindView(R.id.page_iv)
    lateinit var imagePage: ImageView

    override fun bindData(data: ContentWrapper) {
        val firstImage = data.firstImage

        firstImage?.let {
            setViewSize(imagePage, firstImage.width, firstImage.height)
            FileStoreController(itemView.context).setImage(firstImage.url, imagePage)
        }
    }

    private fun setViewSize(imageView: ImageView, width: Int, height: Int) {
        // The cast holds only when the ImageView is the item root directly inside the
        // RecyclerView. Width and height are applied as pixels, and reassigning layoutParams
        // triggers a new layout.
        val params = imageView.layoutParams as RecyclerView.LayoutParams
        params.width = width
        params.height = height
        imageView.layoutParams = params
    }
}
