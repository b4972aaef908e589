package com.obrobex.obrobex.presentation.adapter.clickListeners

/**
 * Interface for enabling color click listening.
 * */
interface IColorMenuListener {

    /**
     * Click color.
     *
     * @param colorId - id of the clicked color.
     * */
    fun onColorClick(colorId: Int)

    /**
     * Pick color.
     *
     * @param colorId - id of the long-clicked color.
     * */
    fun onColorLongClick(colorId: Int)

    /**
     * Select or unselect pipette tool.
     *
     * @param isSelected - defines whether the pipette is selected.
     * */
    fun onPipetClick(isSelected: Boolean)
}
