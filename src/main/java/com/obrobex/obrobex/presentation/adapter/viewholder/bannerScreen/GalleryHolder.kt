/*
 * Holds the gallery entry cell of a Uri list. A tap on gallery_img_view reaches the adapter
 * listener's onCameraClick through ButterKnife's OnClick binding, and the bound Uri is not used.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder.bannerScreen

import android.net.Uri
import android.view.View

import butterknife.OnClick

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.adapter.GalleryListRvAdapter
import com.obrobex.obrobex.presentation.base.BaseViewHolder

class GalleryHolder(v: View, private val onCameraClickListener: GalleryListRvAdapter.OnItemClickListener) :
    BaseViewHolder<Uri>(v) {

    @OnClick(R.id.gallery_img_view)
    fun onClickGallery() {
        onCameraClickListener.onCameraClick()
    }
}
