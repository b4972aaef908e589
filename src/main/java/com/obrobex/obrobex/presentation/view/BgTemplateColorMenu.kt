/*
 * Background color panel for template editing that slides up from the bottom and passes color
 * actions to its ColorTemplateMenuItem child. addContent runs from the base constructor: it sets
 * the swipe listener, inflates the layout and pushes the panel down by its height. swipeView then
 * toggles between open and closed after a short delay.
 */
package com.obrobex.obrobex.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.view.bottomMenuTemlate.ColorTemplateMenuItem
import com.obrobex.obrobex.util.SwipeDownListener
import com.obrobex.obrobex.util.startTranslationYAnimation

class BgTemplateColorMenu(context: Context, attributeSet: AttributeSet? = null) :
        BaseFadePanelView(context, attributeSet) {

    private var isSwipedUp = false

    /**
     * Calls the primary constructor first, so the layout is already inflated and color_font_item
     * can be found.
     */
    constructor(
            context: Context,
            listener: ColorTemplateMenuItem.UpdateTemplateColorMenuListener,
            customPaletteColors: ArrayList<Int>
    ): this(context) {
        findViewById<ColorTemplateMenuItem>(R.id.color_font_item).setChangeListener(listener)
        setCustomColors(customPaletteColors)
    }

    /**
     * A getter rather than a stored property, so it works even when read during the base
     * constructor, before this class's fields are set.
     */
    private val swipeDownPanel: SwipeDownListener.OnSwipeListener
        get() = object : SwipeDownListener.OnSwipeListener {
            override fun swipeDown() {
                findViewById<ColorTemplateMenuItem>(R.id.color_font_item).performBackClick()
            }
        }

    override fun addContent() {
        setListeners()

        LayoutInflater.from(context).inflate(R.layout.edit_template_bg_menu, this, true)
        // Moves the panel down by one panel height, so it starts hidden below its resting place.
        animate().translationY(resources.getDimensionPixelSize(R.dimen.bottom_panel_area_height).toFloat()).start()
    }

    private fun setListeners() = with(rootView) {
        // One listener keeps the touch-down point until the finger is lifted.
        setOnTouchListener(SwipeDownListener(swipeDownPanel))
    }

    fun addCustomColors(list: ArrayList<Int>) {
        findViewById<ColorTemplateMenuItem>(R.id.color_font_item).setCustomColors(list)
    }

    fun swipeView() {
        postDelayed({
            // The flag flips only when the delayed block runs, so isMenuOpened keeps the old value
            // for about 100 ms after the call.
            isSwipedUp = !isSwipedUp
            visibility = VISIBLE
            if (isSwipedUp) {
                startTranslationYAnimation(0f)
            } else if (!isSwipedUp) {
                startTranslationYAnimation(measuredHeight.toFloat())
            }
        }, SWIPE_MENU_DELAY)
    }

    fun isMenuOpened(): Boolean {
        return isSwipedUp
    }

    fun selectColorValue(pxColor: Int) {
        findViewById<ColorTemplateMenuItem>(R.id.color_font_item).selectColorValue(pxColor)
    }

    fun hideMenuItem() {
        // Closes only an open menu, because swipeView toggles.
        if (isSwipedUp) {
            swipeView()
        }
    }

    fun unselectPipet() {
        findViewById<ColorTemplateMenuItem>(R.id.color_font_item).unselectPipet()
    }

    fun unselectColor() {
        findViewById<ColorTemplateMenuItem>(R.id.color_font_item).unselectColor()
    }

    companion object {
        private const val SWIPE_MENU_DELAY = 100L
    }

    fun setCustomColors(customPaletteColors: ArrayList<Int>) {
        findViewById<ColorTemplateMenuItem>(R.id.color_font_item).setCustomColors(customPaletteColors)
    }

    fun addFirstTemplateColor(color: Int) {
        findViewById<ColorTemplateMenuItem>(R.id.color_font_item).addFirstTemplateColor(color)
    }
}
