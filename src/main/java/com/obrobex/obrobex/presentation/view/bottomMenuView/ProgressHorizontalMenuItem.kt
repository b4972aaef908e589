package com.obrobex.obrobex.presentation.view.bottomMenuView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout

import com.obrobex.obrobex.R

/**
 * Class presents progress item.
 * When center gravity is enabled, user values between MIN_CENTER_GRAVITY and MAX_CENTER_GRAVITY
 * snap to CENTER_BAR and the center point is shown.
 */
class ProgressHorizontalMenuItem constructor(context: Context,
                                             attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), IBottomMenuItem {

    interface OnTouchSeekBarListener {
        fun isTouched(isTouched: Boolean)
    }

    private var withCenterGravity: Boolean = false
    private var openedItem: Boolean = false
    private var progressPercent: Int = FULL_BAR
    private var updateMenuListener: BottomMenuView.UpdateMenuListener? = null
    var touchSeekBarListener: OnTouchSeekBarListener? = null

    companion object {
        /**
         * Both bounds are exclusive, so only 46..54 snap to CENTER_BAR. Values 45 and 55 pass
         * through unchanged.
         */
        private const val MIN_CENTER_GRAVITY = 45
        private const val MAX_CENTER_GRAVITY = 55
        const val FULL_BAR = 100
        const val CENTER_BAR = 50
    }

    init {
        initLayout()
    }

    override fun initLayout(set: AttributeSet?) {
        super.initLayout(set)
    }

    /**
     * Enables or disables snapping to the center value
     *
     * @param withCenterGravity indicate whether values near the center snap to it and the center point is shown
     */
    fun setWithCenterGravity(withCenterGravity: Boolean) {
        this.withCenterGravity = withCenterGravity
        configCenterGravity(withCenterGravity)
    }

    /**
     * @param progress indicate value of progress bar for root view
     */
    fun setProgress(progress: Int) {
        progressPercent = progress
        findViewById<AppCompatSeekBar>(R.id.seek_bar).progress = progressPercent
    }

    override fun initLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_seekbar, this, true)
        initListener()
        initStartPosition()
    }

    /**
     * After the first layout moves the progress content below the view so that it is hidden
     */
    private fun initStartPosition() {
        // The listener removes itself on the first call, so the offset is applied once. It uses
        // this view's measured height with the default animation duration.
        findViewById<FrameLayout>(R.id.seekbar_content_view).viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        findViewById<FrameLayout>(R.id.seekbar_content_view).viewTreeObserver.removeOnGlobalLayoutListener(this)
                        findViewById<FrameLayout>(R.id.seekbar_content_view)
                                .animate()
                                .translationY(measuredHeight.toFloat())
                                .start()
                    }
                }
        )
    }

    /**
     * Listens to seek bar progress changes and touches
     */
    private fun initListener() {
        findViewById<AppCompatSeekBar>(R.id.seek_bar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                var progress: Int = value
                // Only user drags are reported and snapped. Calls to setProgress, including the
                // snap below, come back here with fromUser false and are not reported a second
                // time. With no listener set, nothing snaps.
                updateMenuListener?.takeIf { fromUser }?.let {
                    if (withCenterGravity && progress > MIN_CENTER_GRAVITY && progress < MAX_CENTER_GRAVITY) {
                        progress = CENTER_BAR
                        // Moves the thumb to CENTER_BAR so it matches the value reported below. It
                        // also stores that value in progressPercent.
                        setProgress(CENTER_BAR)
                    }
                    it.getProgressBarUpdate(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        findViewById<AppCompatSeekBar>(R.id.seek_bar).setOnTouchListener { v, event ->
            when (event.action) {
                // Reports true on every DOWN and MOVE and false on UP or CANCEL.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE ->
                    touchSeekBarListener?.isTouched(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    touchSeekBarListener?.isTouched(false)
            }
            // Returning false leaves the event unconsumed, so the SeekBar still handles the drag.
            return@setOnTouchListener false
        }
    }

    /**
     * Shows or hides the center point
     *
     * @param withCenterPoint indicate whether the center point is visible
     */
    private fun configCenterGravity(withCenterPoint: Boolean) {
        findViewById<ImageView>(R.id.center_point).visibility =
                if (withCenterPoint)
                    View.VISIBLE else View.GONE
    }

    override fun setChangeListener(listener: BottomMenuView.UpdateMenuListener) {
        updateMenuListener = listener
    }

    override fun showMenuItem() {
        // openedItem makes repeated show calls no-ops, so a running animation is not restarted.
        if (!openedItem) {
            openedItem = true
            // Only INVISIBLE is changed to VISIBLE. A GONE content view stays GONE.
            makeVisibleIfNot()
            animateSeekBarHeight(0f)
        }
    }

    override fun hideMenuItem() {
        if (openedItem) {
            openedItem = false
            // Hiding only translates the content down by this view's height. Visibility is left as
            // it is.
            animateSeekBarHeight(measuredHeight.toFloat())
        }
    }

    override fun releaseListener() {
        updateMenuListener = null
    }

    override fun toggleMenuItem(isChecked: Boolean) {
        if (isChecked) showMenuItem() else hideMenuItem()
    }

    /**
     * Animates vertical translation of the progress content
     *
     * @param toY indicate end position of view (animation result value)
     */
    private fun animateSeekBarHeight(toY: Float) {
        // Open and close both animate over 250 ms, unlike the first positioning.
        findViewById<FrameLayout>(R.id.seekbar_content_view)
                .animate()
                .translationY(toY)
                .setDuration(IBottomMenuItem.ANIMATION_DURATION)
                .start()
    }

    private fun makeVisibleIfNot() {
        if (findViewById<FrameLayout>(R.id.seekbar_content_view).visibility == View.INVISIBLE) {
            findViewById<FrameLayout>(R.id.seekbar_content_view).visibility = View.VISIBLE
        }
    }

}
