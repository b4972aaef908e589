/*
 * Shows a horizontal strip of palette colors as a slide-up bottom-menu panel and forwards color,
 * artboard and pipet taps to the menu listener. Construction reads one optional boolean styled
 * attribute, inflates the layout, builds the adapter from the palette resource, and after the
 * first layout pass parks the strip below the panel. showMenuItem and hideMenuItem slide the strip
 * in and out, with openedItem preventing a repeated call from restarting the animation. setColorId
 * and setPipetColor pass outside state into the adapter.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.adapter.StickerColorAdapter
import com.obrobex.obrobex.presentation.adapter.decorator.OverlapHorizontalDecoration
import com.obrobex.obrobex.presentation.view.ArtboardSizeButton
import com.obrobex.obrobex.util.startTranslationYAnimation
import kotlinx.android.synthetic.main.layout_menu_item_color.view.*

class ColorMenuItem(context: Context, val attrs: AttributeSet? = null) : ConstraintLayout(context, attrs),
    IBottomMenuItem {

    private var updateMenuListener: BottomMenuView.UpdateMenuListener? = null

    private var stickerColorAdapter: StickerColorAdapter? = null

    private var openedItem: Boolean = false

    private var decoration: OverlapHorizontalDecoration? = null

    init {
        initLayout(attrs)
    }

    override fun initLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_menu_item_color, this, true)
        decoration = OverlapHorizontalDecoration()
    }

    // Order matters: initLayout() creates the decoration that initColorRecyclerView needs. Without
    // it, the decoration?.let block is skipped and no adapter is attached. The start position can
    // only be applied once the strip exists.
    override fun initLayout(attrs: AttributeSet?) {
        val formEditable = if (attrs == null) {
            false
        } else {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorMenuItem)
            // Reads index 0 of the ColorMenuItem styleable. If the attribute is absent, the value
            // falls back to false, which is the same result as passing no attrs at all.
            val isFormEditable = typedArray.getBoolean(0, false)
            // The TypedArray must be recycled once the value has been read out.
            typedArray.recycle()
            isFormEditable
        }
        initLayout()
        initColorRecyclerView(formEditable)
        initStartPosition()
    }

    fun isItemOpened(): Boolean {
        return openedItem
    }

    private fun initStartPosition() {
        val observer = recycler_color_edit.viewTreeObserver
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener unregisters itself on its first call, so the off-screen offset is
                // applied only once, after sizes are known.
                recycler_color_edit.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // measuredHeight here is the panel's own height. For example, a 120 px panel moves
                // the strip 240 px down, out of view.
                recycler_color_edit.animate().translationY(measuredHeight * 2f).start()
            }
        })
    }

    private fun initColorRecyclerView(formEditable: Boolean) {
        val colorArray = resources.getIntArray(R.array.color_menu_pallet)
        stickerColorAdapter = StickerColorAdapter(colorArray, getAdapterClickListenerSticker(), formEditable)
        recycler_color_edit.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            decoration?.let {
                // An editable form shifts the decoration's start by one position. Otherwise it
                // starts at 0.
                it.startPositionOffset = if (formEditable) 1 else 0
                // Removing before adding keeps the same decoration instance from being attached
                // twice if this runs again.
                removeItemDecoration(it)
                addItemDecoration(it)
                adapter = stickerColorAdapter
            }
        }
    }

    private fun getAdapterClickListenerSticker(): StickerColorAdapter.StickerColorAdapterClickListener {
        return object : StickerColorAdapter.StickerColorAdapterClickListener {
            override fun onArtBtnClick(artboardSizeButton: ArtboardSizeButton) {
                updateMenuListener?.onArtBtnClick(artboardSizeButton)
            }

            override fun onColorClick(colorId: Int) {
                updateMenuListener?.getColorUpdate(colorId)
            }

            override fun onColorLongClick(colorId: Int) {
            }

            override fun onPipetClick(isSelected: Boolean) {
                updateMenuListener?.onPipetChecked(isSelected)
            }
        }
    }

    override fun setChangeListener(listener: BottomMenuView.UpdateMenuListener) {
        updateMenuListener = listener
    }

    override fun showMenuItem() {
        // A disabled panel never opens, and a panel that is already open ignores the call.
        if (!openedItem && isEnabled) {
            openedItem = true
            makeVisibleIfNot()
            recycler_color_edit.startTranslationYAnimation(0f)
        }
    }

    override fun hideMenuItem() {
        if (openedItem) {
            openedItem = false
            // Uses the same twice-height offset as the start position, so a hidden strip ends up
            // where it began.
            recycler_color_edit.startTranslationYAnimation(measuredHeight * 2f)
            // Closing the panel also clears the pipet selection in the adapter.
            stickerColorAdapter?.unselectPipetIcon()
        }
    }

    override fun releaseListener() {
        updateMenuListener = null
    }

    override fun toggleMenuItem(isChecked: Boolean) {
        if (isChecked) {
            showMenuItem()
        } else {
            hideMenuItem()
        }
    }

    fun setPipetColor(pxColor: Int) {
        stickerColorAdapter?.setPipetColor(pxColor)
    }

    private fun makeVisibleIfNot() {
        if (recycler_color_edit.visibility == View.INVISIBLE) {
            recycler_color_edit.visibility = View.VISIBLE
        }
    }

    fun setColorId(colorId: Int) {
        stickerColorAdapter?.let {
            it.setSelectedColorPosition(colorId)
            // The position is read back from the adapter after the set. NO_POSITION (-1) means
            // nothing is selected, and in that case the scroll is skipped.
            it.selectedColorPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                recycler_color_edit.smoothScrollToPosition(it)
            }
        }
    }
}
