/*
 * Implements a bottom-menu panel for picking a template color. It inflates its layout, sets up a
 * horizontal list of color swatches, and passes swatch taps and the back and save buttons on to an
 * UpdateTemplateColorMenuListener. The palette is rebuilt each time the first background color or
 * the custom colors change. openedItem records whether the panel is shown, so repeated show or
 * hide calls are ignored. Events that arrive before setChangeListener is called are dropped,
 * because every forward uses a safe call.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuTemlate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.adapter.TemplateFontColorAdapter
import com.obrobex.obrobex.presentation.adapter.decorator.OverlapHorizontalDecoration
import com.obrobex.obrobex.util.ConverterUtil
import com.obrobex.obrobex.util.startAlphaAnimation
import java.util.ArrayList
import java.util.LinkedHashSet

class ColorTemplateMenuItem(
    context: Context,
    val attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Read from resources once at construction and reused on every palette rebuild.
     */
    private val defaultColors: IntArray = resources.getIntArray(R.array.color_menu_pallet)

    private var decoration: OverlapHorizontalDecoration? = null
    private var openedItem = false

    private var templateColorAdapter: TemplateFontColorAdapter? = null

    private var updateMenuListener: UpdateTemplateColorMenuListener? = null

    private var customPaletteColors: ArrayList<Int>? = null
    /**
     * When set, this color leads the palette ahead of the resource colors.
     */
    private var firstBgColor: Int? = null

    /**
     * Order matters here. initLayout inflates the views and creates the decoration. The later
     * steps look up views and use that decoration.
     */
    init {
        initLayout()
        initColorRecyclerView()
        initListeners()
    }

    interface UpdateTemplateColorMenuListener {
        fun onPipetClick(isChecked: Boolean)
        fun onGradientDiskClick(isChecked: Boolean, colorId: Int?)
        fun updateColor(value: Int)
        fun cancelChanges()
        fun applyChanges()
    }

    fun setChangeListener(listener: UpdateTemplateColorMenuListener) {
        updateMenuListener = listener
    }

    fun showMenuItem() {
        // The guard means a second show call does not reset alpha or restart the animation.
        if (!openedItem) {
            openedItem = true
            // Alpha is set to 0 so the animation starts from a transparent view.
            this.alpha = 0f
            startAlphaAnimation(false)
        }
    }

    fun hideMenuItem() {
        if (openedItem) {
            openedItem = false
            // Hiding the panel also tells the listener that the pipette is off.
            updateMenuListener?.onPipetClick(false)
            startAlphaAnimation(true)
        }
    }

    fun isMenuOpened() = openedItem

    /**
     * Goes through the back button's click handler, so the listener receives cancelChanges.
     */
    fun performBackClick() { findViewById<AppCompatImageView>(R.id.back_color_edit).performClick() }

    private fun initLayout() {
        LayoutInflater.from(context).inflate(
            R.layout.layout_template_menu_color,
            this,
            true
        )

        // If decoration were null, initColorRecyclerView would never attach the adapter, since
        // that assignment sits inside the let block.
        decoration = OverlapHorizontalDecoration()
    }

    private fun initColorRecyclerView() {
        templateColorAdapter = TemplateFontColorAdapter(getAdapterClickListenerSticker())

        findViewById<RecyclerView>(R.id.template_color_rv).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        (decoration)?.let { _decoration ->
            findViewById<RecyclerView>(R.id.template_color_rv).removeItemDecoration(_decoration)
            // Removing the decoration first keeps it from being attached twice if this block runs
            // again.
            findViewById<RecyclerView>(R.id.template_color_rv).addItemDecoration(_decoration)
            findViewById<RecyclerView>(R.id.template_color_rv).adapter = templateColorAdapter
        }

        // At init, firstBgColor and customPaletteColors are still null, so the list holds only the
        // resource colors.
        updatePaletteColors()
    }

    private fun updatePaletteColors() {
        // Builds the list in this order: first background color, then resource colors, then custom
        // colors. For example, first=R, defaults [A,B] and custom [C,A,C] give [R,A,B,C,A].
        // Duplicates are removed only among the custom colors, not against the defaults.
        val designList = ArrayList<Int?>()
        if (firstBgColor != null) {
            designList.add(firstBgColor!!)
        }
        designList.addAll(with(ConverterUtil) { defaultColors.toArrayList() })

        customPaletteColors?.let {
            // LinkedHashSet drops repeated custom colors and keeps the order in which they first
            // appear.
            designList.addAll(LinkedHashSet(it))
        }

        templateColorAdapter?.setData(designList)
    }

    private fun initListeners() {
        findViewById<AppCompatImageView>(R.id.back_color_edit).setOnClickListener {
            updateMenuListener?.cancelChanges()
        }
        findViewById<AppCompatImageView>(R.id.save_color_edit).setOnClickListener {
            updateMenuListener?.applyChanges()
        }
    }

    /**
     * The adapter works out selectedColorPosition from the color. The list scrolls only when that
     * color was found.
     */
    fun selectColorValue(color: Int) {
        templateColorAdapter?.apply {
            setSelectedColorPosition(color)
            // -1 means the color is not in the palette
            selectedColorPosition.takeIf { it != -1 }?.let { findViewById<RecyclerView>(R.id.template_color_rv).smoothScrollToPosition(it) }
        }
    }

    fun moveMenuItem() {
        if (isMenuOpened()) {
            hideMenuItem()
        } else {
            showMenuItem()
        }
    }

    fun unselectPipet() {
        templateColorAdapter?.unselectPipetIcon()
    }

    fun unselectColor() {
        templateColorAdapter?.unselectColor()
    }

    /**
     * Passing null removes the custom colors from the palette.
     */
    fun setCustomColors(customPaletteColors: ArrayList<Int>?) {
        this.customPaletteColors = customPaletteColors
        updatePaletteColors()
    }

    /**
     * Replaces any earlier first color and rebuilds the palette straight away.
     */
    fun addFirstTemplateColor(color: Int) {
        firstBgColor = color
        updatePaletteColors()
    }

    /**
     * Color and gradient taps also turn the pipette off. A long press calls updateColor(id), then
     * onGradientDiskClick(true, id), then onPipetClick(false), in that order.
     */
    private fun getAdapterClickListenerSticker(): TemplateFontColorAdapter.TemplateColorAdapterClickListener {
        return object : TemplateFontColorAdapter.TemplateColorAdapterClickListener {
            override fun onColorClick(colorId: Int) {
                updateMenuListener?.updateColor(colorId)
                updateMenuListener?.onPipetClick(false)
            }

            override fun onPipetClick(isSelected: Boolean) {
                updateMenuListener?.onPipetClick(isSelected)
            }

            override fun onGradientBtnClick(isChecked: Boolean, colorId: Int?) {
                updateMenuListener?.onGradientDiskClick(isChecked, colorId)
                updateMenuListener?.onPipetClick(false)
            }

            override fun onColorLongClick(colorId: Int) {
                updateMenuListener?.updateColor(colorId)
                onGradientBtnClick(true, colorId)
            }
        }
    }
}
