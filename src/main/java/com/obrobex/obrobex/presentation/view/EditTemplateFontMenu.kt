/*
 * Builds a bottom panel for a template's text, with edit, colour and opacity buttons. The colour
 * and opacity buttons each swap the button row for a strip view. Events from the strips and the
 * edit button go to the listener given to the secondary constructor, which also wires the strip
 * listeners and loads custom palette colours. addContent moves the panel down by the bottom panel
 * height, and swipeView slides it back to 0 or down again, closing any open strip.
 */
package com.obrobex.obrobex.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.view.bottomMenuTemlate.ColorTemplateMenuItem
import com.obrobex.obrobex.presentation.view.bottomMenuTemlate.SeekBarTemplateMenu
import com.obrobex.obrobex.util.SwipeDownListener
import com.obrobex.obrobex.util.startTranslationYAnimation

/**
 * Bottom menu of the selected template text: colour, opacity and edit buttons, each colour and
 * opacity opening its own strip over the buttons.
 */
class EditTemplateFontMenu(context: Context, attributeSet: AttributeSet? = null) :
        BaseFadePanelView(context, attributeSet) {

    /**
     * Both stay null when only the two-argument constructor is used, so the safe calls then drop
     * every forwarded event and swipe.
     */
    private var listener: EditTemplateFontMenuClickListener? = null
    private var onSwipeDown: (() -> Unit)? = null
    /**
     * Kept until the colour strip opens; setFontColor alone does not touch the palette.
     */
    private var fontColor = 0

    /**
     * Runs after the primary constructor and the property initializers, so both strip listeners
     * already exist here; the strip views must be inflated for findViewById to find them.
     */
    constructor(
            context: Context,
            listener: EditTemplateFontMenuClickListener,
            customPaletteColors: ArrayList<Int>,
            showExtendedPaletteAddIcon: () -> Unit
    ) : this(context) {
        this.listener = listener
        onSwipeDown = showExtendedPaletteAddIcon
        colorItem.setChangeListener(colorMenuListener)
        opacityItem.setChangeListener(opacityMenuListener)
        addCustomColors(customPaletteColors)
    }

    /**
     * Looked up again on every access, so it works only once addContent has inflated the layout.
     */
    private val colorItem: ColorTemplateMenuItem
        get() = findViewById(R.id.template_font_color_item)

    private val opacityItem: SeekBarTemplateMenu
        get() = findViewById(R.id.template_font_opacity_item)

    private val colorMenuListener = object : ColorTemplateMenuItem.UpdateTemplateColorMenuListener {
        override fun onPipetClick(isChecked: Boolean) {
            listener?.onPipetClick(isChecked)
        }

        override fun onGradientDiskClick(isChecked: Boolean, colorId: Int?) {
            listener?.onClickPallet(isChecked, colorId)
        }

        override fun updateColor(value: Int) {
            listener?.updateColor(value)
        }

        // Cancel and apply both notify the listener first and then close the strip, which shows
        // the button row again.
        override fun cancelChanges() {
            listener?.cancelColorChanges()
            showSubMenu(colorItem, false)
        }

        override fun applyChanges() {
            listener?.applyColorChanges()
            showSubMenu(colorItem, false)
        }
    }

    private val opacityMenuListener = object : SeekBarTemplateMenu.UpdateTemplateOpacityMenuListener {
        override fun updateProgress(value: Int) {
            listener?.updateOpacityProgress(value)
        }

        override fun cancelChanges() {
            listener?.cancelOpacityChanges()
            showSubMenu(opacityItem, false)
        }

        override fun applyChanges() {
            listener?.applyOpacityChanges()
            showSubMenu(opacityItem, false)
        }
    }

    /**
     * A new listener object is built on each read, and it is read once, in addContent.
     */
    private val swipeDownPanel: SwipeDownListener.OnSwipeListener
        get() = object : SwipeDownListener.OnSwipeListener {
            override fun swipeDown() {
                onSwipeDown?.invoke()
            }
        }

    /**
     * The edit button goes straight to the listener, while colour and opacity open their strips;
     * the colour button also selects the stored font colour in the palette.
     */
    override fun addContent() {
        LayoutInflater.from(context).inflate(R.layout.edit_template_font_menu, this, true)
        setOnTouchListener(SwipeDownListener(swipeDownPanel))
        findViewById<View>(R.id.template_font_edit_button).setOnClickListener { listener?.onClickEdit() }
        findViewById<View>(R.id.template_font_color_button).setOnClickListener {
            showSubMenu(colorItem, true)
            selectColorInHorizontalPalette()
        }
        findViewById<View>(R.id.template_font_opacity_button).setOnClickListener { showSubMenu(opacityItem, true) }
        // The panel starts hidden, shifted down by the bottom panel height, until swipeView(true)
        // animates it back to 0.
        animate().translationY(resources.getDimensionPixelSize(R.dimen.bottom_panel_area_height).toFloat()).start()
    }

    private fun showSubMenu(subMenu: View, isVisible: Boolean) {
        // INVISIBLE keeps the row's space while a strip covers it, whereas a closed strip is GONE.
        // Views of other types only have their visibility changed.
        findViewById<View>(R.id.template_font_buttons).visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
        subMenu.visibility = if (isVisible) View.VISIBLE else View.GONE
        when (subMenu) {
            is ColorTemplateMenuItem -> if (isVisible) subMenu.showMenuItem() else subMenu.hideMenuItem()
            is SeekBarTemplateMenu -> if (isVisible) subMenu.showMenuItem() else subMenu.hideMenuItem()
        }
    }

    /**
     * Slides the menu in or out; an open colour or opacity strip is closed on the way out.
     */
    fun swipeView(isVisible: Boolean) {
        visibility = View.VISIBLE
        startTranslationYAnimation(if (isVisible) 0f else resources.getDimensionPixelSize(R.dimen.bottom_panel_area_height).toFloat())
        if (!isVisible) {
            // The colour strip is checked by its own open flag, the opacity strip by its
            // visibility.
            if (colorItem.isMenuOpened()) showSubMenu(colorItem, false)
            if (opacityItem.visibility == View.VISIBLE) showSubMenu(opacityItem, false)
        }
    }

    fun setFontColor(color: Int) {
        fontColor = color
    }

    fun selectColorInHorizontalPalette() {
        colorItem.selectColorValue(fontColor)
    }

    fun setFontOpacity(percent: Int) {
        opacityItem.setProgress(percent)
    }

    /**
     * Colour and opacity apply only to typed text, not to the placeholder.
     */
    fun setTextExist(isTextExist: Boolean) {
        // Disabled buttons are drawn at half opacity.
        listOf(R.id.template_font_color_button, R.id.template_font_opacity_button).forEach {
            findViewById<View>(it).apply {
                isEnabled = isTextExist
                alpha = if (isTextExist) 1f else 0.5f
            }
        }
    }

    fun isTemplateItemColorViewOpened(): Boolean = colorItem.isMenuOpened()

    fun addCustomColors(customPaletteColors: ArrayList<Int>) {
        colorItem.setCustomColors(customPaletteColors)
    }

    /**
     * Receives events from the button row and both strips; the colour strip's pipet and
     * gradient-disk clicks arrive as onPipetClick and onClickPallet.
     */
    interface EditTemplateFontMenuClickListener {
        fun onClickEdit()
        fun cancelOpacityChanges()
        fun applyOpacityChanges()
        fun updateOpacityProgress(value: Int)
        fun cancelColorChanges()
        fun applyColorChanges()
        fun updateColor(value: Int)
        fun onClickPallet(isChecked: Boolean, colorId: Int?)
        fun applyPalletColor()
        fun updatePalletColor(value: Int)
        fun onPipetClick(isChecked: Boolean)
        fun onClickPaletteBack()
        fun onAddNewPaletteColor(color: Int)
    }
}
