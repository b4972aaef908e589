/*
 * Builds a bottom-menu panel that shows fonts in a three-column grid above a buy button. Inflation
 * binds the views with ButterKnife, registers a one-shot layout listener that pushes the grid down
 * out of view, and loads the buy-button animation. Callers then pass in data through setFontData,
 * which picks a Russian or English adapter by locale. showMenuItem and hideMenuItem slide the grid
 * to zero or back down by the panel's height, and openedItem makes repeated calls do nothing.
 * Hiding the grid also hides the buy button, which only becomes visible when its animation starts.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuView

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.Fonts
import com.obrobex.obrobex.domain.intefraces.IOnTouchFonts
import com.obrobex.obrobex.presentation.adapter.BaseFontLanguageAdapter
import com.obrobex.obrobex.presentation.adapter.ListENFontRvAdapter
import com.obrobex.obrobex.presentation.adapter.ListRUFontRvAdapter
import com.obrobex.obrobex.util.AnimationWrapper
import com.obrobex.obrobex.util.AppUtils
import com.obrobex.obrobex.util.startTranslationYAnimation

@SuppressLint("ViewConstructor")
class FontMenuItem constructor(context: Context,
                               attrs: AttributeSet? = null) : LinearLayout(context, attrs), IBottomMenuItem {

    @BindView(R.id.recycler_view_font_edit)
    lateinit var fontRecyclerView: RecyclerView

    @BindView(R.id.btn_buy)
    lateinit var buyFontBtn: AppCompatTextView

    private var listener: BottomMenuView.UpdateMenuListener? = null
    private var fontAdapter: BaseFontLanguageAdapter<*>? = null

    private var buyBtnAnimation: Animation? = null
    /**
     * Read once at construction; it picks the adapter and decides whether the Russian divider row
     * also spans the full grid width.
     */
    private val localeIsRU = AppUtils.isRuLocale()

    /**
     * True while the grid is slid into view, so showMenuItem and hideMenuItem each act only on a
     * real change of state.
     */
    private var openedItem = false

    init {
        initLayout()
    }


    override fun initLayout() {
        LayoutInflater.from(context)
                .inflate(R.layout.layout_menu_item_font, this, true)
                .apply {
                    // Binding must happen first, because initStartPosition touches the lateinit
                    // fontRecyclerView right away and would throw if it were unbound.
                    ButterKnife.bind(this@FontMenuItem, rootView)
                    initStartPosition()
                    initPurchaseAnim()
                }
    }

    @OnClick(R.id.btn_buy)
    fun onClickBuyButton() {
        // Does nothing before setChangeListener is called or after releaseListener clears the
        // listener.
        listener?.showItem(27, true)
    }


    /**
     * Creates the adapter, so setFontSelectPosition has no effect until this has run.
     */
    fun setFontData(list: List<Fonts>,
                    ruFontDividerPosition: Int,
                    paidFontDividerPosition: Int,
                    onTouchFonts: IOnTouchFonts) {
        initFontRecyclerView(localeIsRU, list, ruFontDividerPosition,
                paidFontDividerPosition, onTouchFonts)
    }

    private fun initFontRecyclerView(
            localeIsRU: Boolean,
            list: List<Fonts>,
            ruFontDividerPosition: Int,
            paidFontDividerPosition: Int,
            onClickListener: IOnTouchFonts) {

        val manager = GridLayoutManager(context, COLUMN_FONT_NUMBER)

        fontAdapter = if (localeIsRU) {
            ListRUFontRvAdapter(list, onClickListener, ruFontDividerPosition, paidFontDividerPosition)
        } else {
            ListENFontRvAdapter(list, onClickListener, paidFontDividerPosition)
        }

        // Divider rows take the full row width
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // For example, with 3 columns, a Russian locale and ruFontDividerPosition 5, item
                // 5 returns span 3 and sits alone on its row while other items take 1 column; in
                // other locales only paidFontDividerPosition is widened.
                return if (localeIsRU && position == ruFontDividerPosition) manager.spanCount
                else if (position == paidFontDividerPosition) manager.spanCount
                else 1
            }
        }
        fontRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = manager
            adapter = fontAdapter
        }

    }

    private fun initPurchaseAnim() {
        buyBtnAnimation = AnimationUtils.loadAnimation(context, R.anim.buy_font_btn).apply {
            setAnimationListener(object : AnimationWrapper() {
                override fun onAnimationStart(animation: Animation?) {
                    // The button is made visible only when the animation starts, so
                    // showBuyButton's INVISIBLE check stops a second start while the button is
                    // showing.
                    buyFontBtn.visibility = View.VISIBLE
                }
            })
        }
    }

    // After the first layout, move the list below the visible area
    private fun initStartPosition() {
        fontRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener on its first call applies the offset once, so later
                // layouts do not move the grid back off-screen.
                fontRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // measuredHeight is this panel's height, which puts the grid fully below the
                // panel's top edge; showMenuItem later brings it back to 0.
                fontRecyclerView.animate().translationY(measuredHeight.toFloat()).start()
            }
        })
    }

    override fun setChangeListener(listener: BottomMenuView.UpdateMenuListener) {
        this.listener = listener
    }

    override fun showMenuItem() {
        if (!openedItem) {
            openedItem = true
            makeVisibleIfNot()
            fontRecyclerView.startTranslationYAnimation(0F)
        }
    }

    override fun hideMenuItem() {
        if (openedItem) {
            openedItem = false
            // The buy button is hidden together with the grid, so it never stays on screen over a
            // closed panel.
            fontRecyclerView.startTranslationYAnimation(measuredHeight.toFloat())
            hideBuyButton()
        }
    }

    override fun releaseListener() {
        listener = null
    }

    override fun toggleMenuItem(isChecked: Boolean) {
        if (isChecked)
            showMenuItem() else hideMenuItem()
    }

    private fun makeVisibleIfNot() {
        // Only INVISIBLE is switched back; a list set to GONE by setVisibilityFontList stays
        // hidden even while the panel is open.
        if (fontRecyclerView.visibility == View.INVISIBLE) {
            fontRecyclerView.visibility = View.VISIBLE
        }
    }

    fun setFontSelectPosition(currentFontPosition: Int) {
        fontAdapter?.setSelectPosition(currentFontPosition)
    }

    fun showBuyButton() {
        // A GONE button is left as it is, and a VISIBLE one is not animated again.
        if (buyFontBtn.visibility == View.INVISIBLE) {
            buyFontBtn.startAnimation(buyBtnAnimation)
        }
    }

    fun hideBuyButton() {
        if (buyFontBtn.visibility == View.VISIBLE) {
            buyFontBtn.visibility = View.INVISIBLE
        }
    }

    fun setFontPrice(fontPrice: String?) {
        // fontPrice is put into the buy_all_fonts_btn format string taken from resources.
        val text = String.format(context.resources.getString(R.string.buy_all_fonts_btn), fontPrice)
        buyFontBtn.text = text
    }

    fun setVisibilityFontList(isVisible: Boolean) {
        // GONE is used rather than INVISIBLE, so makeVisibleIfNot will not show the list again on
        // the next showMenuItem.
        fontRecyclerView.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (!isVisible) {
            hideBuyButton()
        }
    }

    companion object {
        /**
         * The grid's span count; divider rows take all 3 spans.
         */
        private const val COLUMN_FONT_NUMBER = 3
    }
}
