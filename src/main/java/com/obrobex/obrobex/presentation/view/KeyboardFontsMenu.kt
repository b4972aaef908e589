/*
 * Shows a horizontal, scrollable strip of font choices inside the keyboard and remembers which one
 * is selected. The layout is inflated and the list is set up at construction. setData then
 * installs an adapter over the given models and click listener. setCurrentItemPos stores the
 * selection and passes it on to that adapter.
 */
package com.obrobex.obrobex.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.FontMenuModel
import com.obrobex.obrobex.domain.intefraces.OnItemClickListener
import com.obrobex.obrobex.presentation.adapter.KeyboardFontRvAdapter
import com.obrobex.obrobex.presentation.adapter.decorator.KeyboardFontMenuItemDecoration

import kotlinx.android.synthetic.main.keyboard_fonts_menu_layout.view.*

class KeyboardFontsMenu(context: Context, attr: AttributeSet? = null) :
    FrameLayout(context, attr) {

    private val margin: Int = context.resources.getDimensionPixelSize(R.dimen.margin_10)
    private var fontMenuAdapter: KeyboardFontRvAdapter? = null
    private var currentItemPos: Int = 0

    init {
        // Inflation must come first, because fonts_menu_rv is looked up in the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.keyboard_fonts_menu_layout, this)

        fonts_menu_rv.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(KeyboardFontMenuItemDecoration(margin, margin))
            setHasFixedSize(true)
            (itemAnimator as? SimpleItemAnimator)?.let {
                // Changed items are rebound without the default change animation.
                it.supportsChangeAnimations = false
            }
        }


    }

    fun setData(list: List<FontMenuModel>, listener: OnItemClickListener<FontMenuModel>) {
        fontMenuAdapter = KeyboardFontRvAdapter(list, listener)
        fonts_menu_rv.adapter = fontMenuAdapter
    }

    fun setCurrentItemPos(fontMenuPosition: Int) {
        currentItemPos = fontMenuPosition
        // Before setData has run the adapter is null, so only the stored position changes. Call
        // this after setData for the list to receive it.
        fontMenuAdapter?.setCurrentPosition(fontMenuPosition)
    }

    fun getCurrentFontPosition() = currentItemPos
}
