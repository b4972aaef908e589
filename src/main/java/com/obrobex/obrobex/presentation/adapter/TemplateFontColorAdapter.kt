/*
 * Lays out a color picker as a pipet entry at position 0, a gradient button at position 1, and the
 * colors of colorList from position 2 on. Selection is one adapter position kept in
 * selectedColorPosition, with -2 meaning that nothing is selected. A click on a color or on the
 * pipet updates the selection, redraws the rows and then reports to the
 * TemplateColorAdapterClickListener. A pipet colour is stored separately and is cleared when a
 * color is chosen or the selection is dropped. Callers can also select a color by its value, clear
 * the selection or set the pipet colour.
 */
package com.obrobex.obrobex.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.intefraces.OnItemClickListener
import com.obrobex.obrobex.domain.intefraces.OnListItemClickListener
import com.obrobex.obrobex.presentation.adapter.clickListeners.IColorMenuListener
import com.obrobex.obrobex.presentation.adapter.viewholder.ColorHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.GradientDiskBtnHolder
import com.obrobex.obrobex.presentation.adapter.viewholder.PipetHolder
import com.obrobex.obrobex.presentation.base.BaseViewHolder

class TemplateFontColorAdapter(private val clickListener: TemplateColorAdapterClickListener) :
        RecyclerView.Adapter<BaseViewHolder<*>>() {
    companion object {
        /**
         * Number of fixed rows ahead of the colors: the color at colorList index i is shown at
         * position i + 2.
         */
        private const val PIPET_AND_GRADIENT_SIZE = 2
        private const val PIPET_SIZE = 1

        /**
         * Negative, so it matches no adapter position.
         */
        private const val NO_FOCUS_POSITION = -2

        /**
         * These type values double as positions: the pipet type 0 equals the pipet's position 0,
         * so selectedColorPosition can be compared with PIPET_ITEM_TYPE.
         */
        private const val PIPET_ITEM_TYPE = 0
        private const val GRADIENT_ITEM_TYPE = 1
        private const val COLOR_ITEM_TYPE = 2
    }

    private val colorList = ArrayList<Int?>()
    private var pipetColor: Int? = null
    /**
     * Holds an adapter position, not a colorList index.
     */
    var selectedColorPosition = NO_FOCUS_POSITION
        private set

    private val colorClickListener: OnListItemClickListener<ColorHolder.ColorHolderData> =
        object : OnListItemClickListener<ColorHolder.ColorHolderData> {
            override fun onClick(data: ColorHolder.ColorHolderData, position: Int) {
                // The selection is updated and redrawn before the color is reported, so the
                // listener sees the new state.
                selectPosition(position)
                clickListener.onColorClick(data.color)
            }

            override fun onLongClick(data: ColorHolder.ColorHolderData, position: Int) {
                selectPosition(position)
                clickListener.onColorLongClick(data.color)
            }
        }
    private val pipetClickListener: OnItemClickListener<PipetHolder.PipetHolderData> =
        object : OnItemClickListener<PipetHolder.PipetHolderData> {
            override fun onItemClick(data: PipetHolder.PipetHolderData, position: Int) {
                // Toggles the pipet selection
                val isSelectionNoExist = selectedColorPosition != PIPET_ITEM_TYPE
                // If another row or nothing was selected, the pipet becomes selected and true is
                // reported; a second click clears the selection and reports false.
                selectedColorPosition = if(isSelectionNoExist) PIPET_ITEM_TYPE
                else NO_FOCUS_POSITION
                // The whole list redraws, because the previously selected color row is not kept
                // anywhere else.
                notifyDataSetChanged()
                clickListener.onPipetClick(isSelectionNoExist)
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)

        return when(viewType) {
            PIPET_ITEM_TYPE -> {
                val view = inflater.inflate(
                        R.layout.item_pipet,
                        parent,
                        false
                )
                PipetHolder(view)
            }
            GRADIENT_ITEM_TYPE -> {
                val view = inflater.inflate(
                        R.layout.item_gragient_disk,
                        parent,
                        false
                )
                GradientDiskBtnHolder(view)
            }
            else -> {
                val view = inflater.inflate(
                        R.layout.item_circle,
                        parent,
                        false
                )
                ColorHolder(view)
            }
        }
    }

    private fun selectPosition(position: Int) {
        selectedColorPosition = position
        // Choosing a color drops any stored pipet colour.
        pipetColor = null
        notifyDataSetChanged()
    }

    fun setSelectedColorPosition(colorId: Int) {
        // 0 doubles as "not found"; this works because a match always yields a position of at
        // least 2.
        var selectedPosition = 0
        colorList.forEachIndexed { index, e ->
            if (selectedPosition == 0 && e != null && e == colorId) {
                selectedPosition = PIPET_AND_GRADIENT_SIZE + index
                return@forEachIndexed
            }
        }
        if(selectedPosition == 0) {
            selectedColorPosition = NO_FOCUS_POSITION
        }
        else selectedColorPosition = selectedPosition
        notifyDataSetChanged()
    }

    fun unselectPipetIcon() {
        // Does nothing unless the pipet is the current selection.
        if(selectedColorPosition == PIPET_ITEM_TYPE) {
            selectedColorPosition = NO_FOCUS_POSITION
            pipetColor = null
            notifyItemChanged(PIPET_ITEM_TYPE)
        }
    }

    fun unselectColor() {
        val prevSelectedPos = selectedColorPosition
        selectedColorPosition = NO_FOCUS_POSITION
        pipetColor = null
        // Only the previously selected row is refreshed, since after the reset no row is selected.
        notifyItemChanged(prevSelectedPos)
    }

    fun setPipetColor(colorId: Int) {
        // The selection is left unchanged; only the pipet row redraws to show the colour.
        pipetColor = colorId
        notifyItemChanged(PIPET_ITEM_TYPE)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when(getItemViewType(position)) {
            PIPET_ITEM_TYPE -> {
                holder as PipetHolder
                // The pipet is drawn as selected only while selectedColorPosition is 0.
                holder.bindData(
                        PipetHolder.PipetHolderData(
                                selectedColorPosition == PIPET_ITEM_TYPE,
                                pipetColor,
                                pipetClickListener
                        )
                )
            }
            GRADIENT_ITEM_TYPE -> {
                holder as GradientDiskBtnHolder
                holder.bindData(null)
                // The listener is attached again on every bind.
                holder.setListener(clickListener)
            }
            else -> {
                holder as ColorHolder
                // Shifts past the two fixed rows to reach the colorList index.
                val color = colorList[position - PIPET_AND_GRADIENT_SIZE]
                holder.bindData(
                        ColorHolder.ColorHolderData(
                                color!!,
                                selectedColorPosition == position,
                                colorClickListener
                        )
                )
            }
        }
    }

    /**
     * An empty list still shows the pipet and gradient rows.
     */
    override fun getItemCount() = colorList.size + PIPET_AND_GRADIENT_SIZE

    fun setData(data: ArrayList<Int?>) {
        colorList.clear()
        colorList.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) = when(position) {
        0 -> PIPET_ITEM_TYPE
        1 -> GRADIENT_ITEM_TYPE
        else -> COLOR_ITEM_TYPE
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<*>) {
        super.onViewDetachedFromWindow(holder)
        // Holders release their bound data as soon as their view leaves the window.
        holder.unbindData()
    }

    /**
     * Extends the color menu callbacks with one for the gradient button.
     */
    interface TemplateColorAdapterClickListener : IColorMenuListener {
        fun onGradientBtnClick(isChecked: Boolean, colorId: Int?)
    }
}
