/*
 * Provides a slide-up bottom-menu panel holding brush and eraser radio buttons, an eye toggle, a
 * size seek bar and a circle size preview. Construction inflates the layout, binds the views with
 * ButterKnife, waits for the first layout to set up the seek bar and hide the content, then wires
 * the buttons. Button state changes and the back click are reported to the shared
 * UpdateMenuListener as showItem calls with fixed numbers. Show and hide drive both the seek bar
 * and the content panel, guarded by openedItem.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.view.DynamicCircleView
import com.obrobex.obrobex.util.startTranslationYAnimation

class EraserMenuItem(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), IBottomMenuItem {

    private var listener: BottomMenuView.UpdateMenuListener? = null

    private var openedItem: Boolean = false

    @BindView(R.id.eraser_size_seekbar)
    lateinit var eraserSizeSeekBar: ProgressHorizontalMenuItem

    @BindView(R.id.eraser_content_view)
    lateinit var eraserContent: View

    @BindView(R.id.brush_edit)
    lateinit var brushButton: RadioButton

    @BindView(R.id.eraser_edit)
    lateinit var eraserButton: RadioButton

    @BindView(R.id.eye_button)
    lateinit var eyeButton: ToggleButton

    @BindView(R.id.dynamic_circle_view)
    lateinit var dynamicCircleView: DynamicCircleView

    /**
     * The attrs constructor parameter is not used; only the no-argument initLayout runs.
     */
    init {
        initLayout()
    }

    override fun initLayout(attrs: AttributeSet?) {
        super.initLayout(attrs)
    }

    fun getEraserBrushSize(): Float {
        // The brush size comes from the circle preview, not from the seek bar's progress.
        return dynamicCircleView.getCurrentCircleSize()
    }

    override fun initLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_menu_item_eraser, this, true)
        // Binding must happen before the next two calls, because they touch lateinit views. An
        // unbound access throws UninitializedPropertyAccessException.
        ButterKnife.bind(this, rootView)
        initStartPosition()
        initItemListeners()
    }

    private fun initStartPosition() {
        val observer = eraserContent.viewTreeObserver
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                eraserSizeSeekBar.setWithCenterGravity(false)
                // The seek bar's left-anchored mode and its initial progress of 50 are set only
                // after layout, so they apply to a measured bar.
                eraserSizeSeekBar.setProgress(50)
                eraserContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Unlike the color panel, the content is pushed down by exactly one panel height.
                // For example, a 200 px panel moves it 200 px.
                eraserContent.animate().translationY(measuredHeight.toFloat()).start()
            }
        })
    }

    private fun initItemListeners() {
        eraserButton.setOnCheckedChangeListener(getMenuCheckedChangeListener())
        brushButton.setOnCheckedChangeListener(getMenuCheckedChangeListener())
        eyeButton.setOnCheckedChangeListener(getMenuCheckedChangeListener())
    }

    // Forwards the checked state of each tool button as its menu item type
    private fun getMenuCheckedChangeListener(): CompoundButton.OnCheckedChangeListener {
        return object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                when (buttonView.id) {
                    // The listener fires on unchecking as well as checking, so each number is
                    // reported with false too.
                    R.id.brush_edit -> listener?.showItem(132, isChecked)
                    R.id.eraser_edit -> listener?.showItem(131, isChecked)
                    R.id.eye_button -> listener?.showItem(133, isChecked)
                }
            }
        }
    }

    @OnClick(R.id.edit_back)
    fun onBackClick() {
        // The back button always reports 13 with false.
        listener?.showItem(13, false)
    }

    override fun setChangeListener(listener: BottomMenuView.UpdateMenuListener) {
        this.listener = listener
        // The seek bar gets the same listener, so its changes reach it without going through this
        // view.
        eraserSizeSeekBar.setChangeListener(listener)
    }

    override fun showMenuItem() {
        if (!openedItem) {
            openedItem = true
            makeVisibleIfNot()
            eraserSizeSeekBar.showMenuItem()
            eraserContent.startTranslationYAnimation(0f)
            // If the eraser button was unchecked, this fires the checked-change listener, which
            // reports showItem(131, true).
            eraserButton.isChecked = true
        }
    }

    override fun hideMenuItem() {
        if (openedItem) {
            openedItem = false
            eraserSizeSeekBar.hideMenuItem()
            eraserContent.startTranslationYAnimation(measuredHeight.toFloat())
            // If the eye button was checked, this reports showItem(133, false) through the same
            // listener.
            eyeButton.isChecked = false
        }
    }

    override fun releaseListener() {
        listener = null
    }

    override fun toggleMenuItem(isChecked: Boolean) {
        if (isChecked) {
            showMenuItem()
        } else {
            hideMenuItem()
        }
    }

    private fun makeVisibleIfNot() {
        if (eraserContent.visibility == View.INVISIBLE) {
            eraserContent.visibility = View.VISIBLE
        }
    }

    fun setEraserSizeTouchListener(onTouchSeekBarListener: ProgressHorizontalMenuItem.OnTouchSeekBarListener) {
        eraserSizeSeekBar.touchSeekBarListener = onTouchSeekBarListener
    }

    // a non-positive size hides the circle
    fun showEraserSizeView(value: Int) {
        if (value > 0) {
            dynamicCircleView.visibility = View.VISIBLE
            dynamicCircleView.setCurrentSize(value)
        } else {
            // GONE rather than INVISIBLE, so the hidden circle takes up no layout space.
            dynamicCircleView.visibility = View.GONE
        }
    }

    fun setVisibleEraserCircle(isVisible: Boolean) {
        dynamicCircleView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
