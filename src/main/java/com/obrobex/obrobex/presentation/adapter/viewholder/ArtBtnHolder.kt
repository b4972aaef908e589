/*
 * Holds the artboard size button and forwards its clicks to the listener kept in the bound
 * ArtBtnData.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder

import android.view.View
import butterknife.BindView
import butterknife.OnClick
import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.adapter.StickerColorAdapter
import com.obrobex.obrobex.presentation.base.BaseViewHolder
import com.obrobex.obrobex.presentation.view.ArtboardSizeButton

class ArtBtnHolder(v: View) : BaseViewHolder<ArtBtnHolder.ArtBtnData>(v) {

    @BindView(R.id.artboard_icon)
    lateinit var artboardSizeButton: ArtboardSizeButton

    private var data: ArtBtnData? = null

    override fun bindData(data: ArtBtnData) {
        this.data = data
    }

    /**
     * Dropping the data here means clicks after unbinding reach no listener.
     */
    override fun unbindData() {
        super.unbindData()
        data = null
    }

    @OnClick(R.id.artboard_icon)
    fun onClickArtButton() {
        // The state is advanced before the callback, so the listener sees the button's new state.
        artboardSizeButton.setNextButtonState()
        data?.stickerColorClickListener?.onArtBtnClick(artboardSizeButton)
    }

    class ArtBtnData(var stickerColorClickListener: StickerColorAdapter.StickerColorAdapterClickListener?)
}
