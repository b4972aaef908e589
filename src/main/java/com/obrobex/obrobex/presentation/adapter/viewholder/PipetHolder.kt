/*
 * Drives a color-picker toggle made of a selectable background view and a circle tinted with the
 * picked color. bindData copies the selection flag and color from PipetHolderData. A tap flips the
 * shown state and hands the data back to its own pipetClickListener. Switching from selected to
 * unselected clears the tint, and after unbindData taps notify no one.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView

import butterknife.BindView
import butterknife.OnClick

import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.intefraces.OnItemClickListener
import com.obrobex.obrobex.presentation.base.BaseViewHolder

class PipetHolder(v: View) : BaseViewHolder<PipetHolder.PipetHolderData>(v) {

    class PipetHolderData(
            var isSelected: Boolean,
            var color: Int?,
            var pipetClickListener: OnItemClickListener<PipetHolderData>
    )

    @BindView(R.id.background_view)
    lateinit var backgroundView: ImageView

    @BindView(R.id.circle)
    lateinit var circle: ImageView

    private var data: PipetHolderData? = null

    /**
     * Color 0 is fully transparent, so the circle starts with no visible tint.
     */
    init {
        cleanColor()
    }

    fun isSelectButton() = backgroundView.isSelected

    override fun bindData(data: PipetHolderData) {
        this.data = data
        selectButton(data.isSelected)

        if (data.color != null) {
            setColor(data.color!!)
        } else {
            cleanColor()
        }
    }

    @OnClick(R.id.background_view)
    fun clickOnBackgroundView() {
        // The new state is the opposite of data.isSelected, not of the view's current selection.
        data?.let {
            selectButton(!data!!.isSelected)
            data!!.pipetClickListener.onItemClick(data!!, adapterPosition)
        }
    }

    override fun unbindData() {
        super.unbindData()
        data = null
    }

    private fun setColor(color: Int) {
        circle.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
    }

    private fun cleanColor() {
        circle.setColorFilter(PorterDuffColorFilter(0, PorterDuff.Mode.SRC_IN))
    }

    fun unSelectPipet() {
        // Acts only when the view is selected, so calling it on an unselected row neither changes
        // the row nor notifies the listener.
        if (isSelectButton()) {
            selectButton(false)
            data?.let {
                data!!.pipetClickListener.onItemClick(data!!, adapterPosition)
            }
        }
    }

    private fun selectButton(isSelected: Boolean) {
        if (isSelectButton() && !isSelected) cleanColor()
        backgroundView.isSelected = isSelected
    }
}
