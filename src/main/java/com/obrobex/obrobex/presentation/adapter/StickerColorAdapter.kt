/*
 * Shows a strip of color swatches that starts with a pipet item and, when withArtboardButton is
 * true, an artboard button before it. With the button the layout is art at 0, pipet at 1 and
 * colors from 2; without it the layout is pipet at 0 and colors from 1, and every position
 * calculation adds or removes this offset. Swatch clicks and pipet clicks both write one shared
 * selectedColorPosition, so at most one item is highlighted at a time. Each click goes out through
 * stickerColorItemClickListener, and the host can also drive the selection through
 * setSelectedColorPosition, unselectPipetIcon and setPipetColor.
 */
package com.obrobex.obrobex.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.intefraces.OnItemClickListener
import com.obrobex.obrobex.domain.intefraces.OnListItemClickListener
import com.obrobex.obrobex.presentation.adapter.clickListeners.IColorMenuListener
import com.obrobex.obrobex.presentation.adapter.viewholder.ArtBtnHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.ArtBtnHolder.ArtBtnData
import com.obrobex.obrobex.presentation.adapter.viewholder.ColorHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.ColorHolder.ColorHolderData
import com.obrobex.obrobex.presentation.adapter.viewholder.PipetHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.PipetHolder.PipetHolderData
import com.obrobex.obrobex.presentation.base.BaseViewHolder
import com.obrobex.obrobex.presentation.view.ArtboardSizeButton

class StickerColorAdapter(
    private val colorList: IntArray,
    private val stickerColorItemClickListener: StickerColorAdapterClickListener,
    private val withArtboardButton: Boolean
) : RecyclerView.Adapter<BaseViewHolder<*>>() {

    /**
     * Adds the artboard button callback to the color and pipet callbacks. The whole listener is
     * passed into ArtBtnData.
     */
    interface StickerColorAdapterClickListener : IColorMenuListener {
        fun onArtBtnClick(artboardSizeButton: ArtboardSizeButton)
    }

    /**
     * When the artboard button holds position 0, both the pipet and the first color move down by
     * one. startColorPosition also equals the number of rows before the first color.
     */
    private val pipetItemPosition = if (withArtboardButton) 1 else 0
    private val startColorPosition = if (withArtboardButton) 2 else 1

    /**
     * The color drawn inside the pipet item, or null when none is set. Picking a swatch or calling
     * unselectPipetIcon clears it.
     */
    private var pipetColor: Int? = null

    /**
     * Holds an adapter position, not a colorList index; -1 means nothing is highlighted. Code
     * outside the adapter can read it but not set it.
     */
    var selectedColorPosition = NO_FOCUS_POSITION
        private set

    /**
     * Picking a swatch clears any pipet color. The full rebind removes the highlight from
     * whichever item held it before, and the chosen color value, not its position, goes to the
     * listener.
     */
    private val colorClickListener = object : OnListItemClickListener<ColorHolderData> {
        override fun onClick(data: ColorHolderData, position: Int) {
            selectedColorPosition = position
            pipetColor = null
            notifyDataSetChanged()
            stickerColorItemClickListener.onColorClick(data.color)
        }

        override fun onLongClick(data: ColorHolderData, position: Int) {}
    }

    private val pipetClickListener = object : OnItemClickListener<PipetHolderData> {
        override fun onItemClick(data: PipetHolderData, position: Int) {
            // The pipet click toggles. With the artboard button and swatch 3 selected, a click
            // sets the selection to 1 and reports true; a second click sets it to -1 and reports
            // false.
            val isPipet = selectedColorPosition != pipetItemPosition
            selectedColorPosition = if (isPipet) pipetItemPosition else NO_FOCUS_POSITION
            notifyDataSetChanged()
            stickerColorItemClickListener.onPipetClick(isPipet)
        }
    }

    /**
     * The view type depends only on position, and it must agree with the offsets used in
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (withArtboardButton) {
            when (position) {
                0 -> ART_ITEM_TYPE
                1 -> PIPET_ITEM_TYPE
                else -> COLOR_ITEM_TYPE
            }
        } else {
            if (position == 0) PIPET_ITEM_TYPE else COLOR_ITEM_TYPE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val inflater = LayoutInflater.from(viewGroup.context)
        return when (viewType) {
            ART_ITEM_TYPE -> ArtBtnHolder(
                inflater.inflate(
                    R.layout.item_artboard,
                    viewGroup,
                    false
                )
            )

            PIPET_ITEM_TYPE -> PipetHolder(
                inflater.inflate(
                    R.layout.item_pipet,
                    viewGroup,
                    false
                )
            )

            else -> ColorHolder(inflater.inflate(R.layout.item_circle, viewGroup, false))
        }
    }

    /**
     * Converts a color value to an adapter position. For example, with colorList [A, B], the
     * artboard button on and colorId B, index 1 becomes position 3. Only the first match is used,
     * and a color not in the list leaves nothing selected.
     */
    fun setSelectedColorPosition(colorId: Int) {
        selectedColorPosition = NO_FOCUS_POSITION
        for (i in colorList.indices) {
            if (colorList[i] == colorId) {
                selectedColorPosition = i + startColorPosition
                break
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Acts only when the pipet is the current selection. Only the pipet row is rebound because it
     * is the only row that was highlighted.
     */
    fun unselectPipetIcon() {
        if (selectedColorPosition == pipetItemPosition) {
            pipetColor = null
            selectedColorPosition = NO_FOCUS_POSITION
            notifyItemChanged(pipetItemPosition)
        }
    }

    /**
     * Changes only the color inside the pipet item and leaves the selection as it is.
     */
    fun setPipetColor(color: Int) {
        pipetColor = color
        notifyItemChanged(pipetItemPosition)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // The casts depend on onCreateViewHolder having built the matching holder class for each
        // view type.
        when (getItemViewType(position)) {
            ART_ITEM_TYPE -> {
                val artBtnHolder = holder as ArtBtnHolder
                artBtnHolder.bindData(ArtBtnData(stickerColorItemClickListener))
            }

            PIPET_ITEM_TYPE -> {
                val pipetHolder = holder as PipetHolder
                pipetHolder.bindData(
                    PipetHolderData(
                        isSelected = selectedColorPosition == position,
                        color = pipetColor,
                        pipetClickListener = pipetClickListener
                    )
                )
            }

            else -> {
                val colorHolder = holder as ColorHolder
                // Subtracting startColorPosition turns the adapter position back into a colorList
                // index. For example, position 2 with the artboard button on maps to index 0.
                colorHolder.bindData(
                    ColorHolderData(
                        color = colorList[position - startColorPosition],
                        isSelected = selectedColorPosition == position,
                        listener = colorClickListener
                    )
                )
            }
        }

    }

    override fun getItemCount(): Int {
        // An empty colorList still shows the pipet item and the artboard button if it is enabled.
        return colorList.size + startColorPosition
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<*>) {
        super.onViewDetachedFromWindow(holder)
        // Holders release their bound data when they leave the window, not when they are recycled.
        holder.unbindData()
    }

    /**
     * NO_FOCUS_POSITION is -1 so that it can never equal a real adapter position.
     */
    companion object {
        private const val PIPET_ITEM_TYPE = 1
        private const val COLOR_ITEM_TYPE = 2
        private const val NO_FOCUS_POSITION = -1
        private const val ART_ITEM_TYPE = 0
    }
}
