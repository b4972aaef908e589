/*
 * Implements a bottom-menu panel with a seek bar for template opacity. Its seek bar and back and
 * save buttons report to an UpdateTemplateOpacityMenuListener. Only changes made by the user reach
 * updateProgress. A value set through setProgress moves the bar without notifying the listener.
 * openedItem stops repeated show or hide calls from restarting the animation.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuTemlate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.obrobex.obrobex.R
import com.obrobex.obrobex.util.startAlphaAnimation

class SeekBarTemplateMenu(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private var updateOpacityMenuListener: UpdateTemplateOpacityMenuListener? = null

    private var openedItem = false
    private var progressPercent = 100

    init {
        initLayout()
    }

    interface UpdateTemplateOpacityMenuListener {
        fun updateProgress(value: Int)
        fun cancelChanges()
        fun applyChanges()
    }

    /**
     * This change is programmatic, so fromUser is false and updateProgress is not called. SeekBar
     * clamps values outside its range.
     */
    fun setProgress(progress: Int) {
        progressPercent = progress
        findViewById<AppCompatSeekBar>(R.id.seek_bar_template).progress = progressPercent
    }

    fun setChangeListener(listenerOpacity: UpdateTemplateOpacityMenuListener) {
        updateOpacityMenuListener = listenerOpacity
    }

    fun showMenuItem() {
        // Returning early when already open avoids resetting alpha in the middle of the animation.
        if (openedItem) return

        openedItem = true
        // The animation starts from a fully transparent view.
        this.alpha = 0f
        startAlphaAnimation(false)
    }

    fun hideMenuItem() {
        if (!openedItem) return
        openedItem = false
        startAlphaAnimation(true)
    }

    /**
     * Runs the back button's handler, which calls cancelChanges on the listener.
     */
    fun performBackClick() { findViewById<AppCompatImageView>(R.id.back_font_edit).performClick() }

    private fun initLayout() {
        LayoutInflater.from(context).inflate(
            R.layout.layout_template_seekbar_menu,
            this,
            true
        )

        // Listeners are attached only after inflation, because the lookups need the inflated
        // views.
        initListener()
    }

    private fun initListener() {
        findViewById<AppCompatSeekBar>(R.id.seek_bar_template).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // takeIf gives null for programmatic changes, and the elvis return exits before the
            // listener is called.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // only user-driven changes are reported
                updateOpacityMenuListener?.updateProgress(progress.takeIf { fromUser } ?: return)
            }
            // Start and stop of a drag are ignored. Each step is already reported through
            // onProgressChanged.
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        findViewById<AppCompatImageView>(R.id.back_font_edit)
            .setOnClickListener { updateOpacityMenuListener?.cancelChanges() }

        findViewById<AppCompatImageView>(R.id.save_font_edit)
            .setOnClickListener { updateOpacityMenuListener?.applyChanges() }
    }
}
