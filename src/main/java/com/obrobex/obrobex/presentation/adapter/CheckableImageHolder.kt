/*
 * Shows one image Uri with a checkbox whose state is kept per adapter position in a shared
 * SparseBooleanArray, so recycled holders restore it on bind. setListener must be called for user
 * toggles to be reported and saved, and a binding flag stops programmatic checks from being
 * reported.
 */
package com.obrobex.obrobex.presentation.adapter

import android.net.Uri
import android.util.SparseBooleanArray
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import butterknife.BindView
import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.intefraces.OnItemClickListener
import com.obrobex.obrobex.presentation.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class CheckableImageHolder(itemView: View, private val itemStateArray: SparseBooleanArray) : BaseViewHolder<Uri>(itemView) {

    @BindView(R.id.sticker_checkbox)
    lateinit var stickerCb: CheckBox

    @BindView(R.id.sticker_title)
    lateinit var stickerIv: ImageView

    private var data: Uri? = null

    private var binding = false

    override fun bindData(data: Uri) {
        super.bindData(data)
        this.data = data
        Glide.with(stickerIv.context)
                .asBitmap()
                .load(data)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.placeholder))
                .into(stickerIv)
        binding = true
        // The flag is raised around this assignment so the checked-change listener ignores the
        // restore. Positions missing from the array read as unchecked.
        stickerCb.isChecked = itemStateArray.get(adapterPosition, false)
        binding = false
        itemView.setOnClickListener {
            // Tapping anywhere on the row toggles the checkbox, which then fires the same
            // checked-change listener as a direct tap.
            stickerCb.isChecked = !stickerCb.isChecked
        }
    }

    fun setListener(itemClickListener: OnItemClickListener<Uri>) {
        stickerCb.setOnCheckedChangeListener { _, isChecked ->
            if (binding) return@setOnCheckedChangeListener
            data?.let {
                itemClickListener.onItemClick(it, adapterPosition)
                itemStateArray.put(adapterPosition, isChecked)
            }
        }
    }
}
