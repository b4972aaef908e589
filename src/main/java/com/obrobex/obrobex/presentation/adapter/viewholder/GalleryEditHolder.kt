/*
 * Holds the camera and gallery buttons of the photo-editing list and routes their taps to the
 * adapter's OnItemClickListener. It does not override bindData, so its owner must call
 * initListeners before the buttons react.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder

import android.net.Uri
import android.view.View

import butterknife.BindView

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.adapter.EditPhotoGalleryRecyclerAdapter
import com.obrobex.obrobex.presentation.base.BaseViewHolder

class GalleryEditHolder(v: View, val listener: EditPhotoGalleryRecyclerAdapter.OnItemClickListener) : BaseViewHolder<Uri>(v) {

    @BindView(R.id.ic_camera)
    lateinit var cameraButton: View

    @BindView(R.id.ic_gallery)
    lateinit var galleryButton: View

    fun initListeners() {
        cameraButton.setOnClickListener {
            listener.onCameraClick()
        }

        galleryButton.setOnClickListener {
            listener.onGalleryClick()
        }
    }

}
