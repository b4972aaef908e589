/*
 * Shows a short message that says whether a color was saved to the palette or was already there.
 * The layout is inflated into this view, which starts fully transparent. showView sets the message
 * text, then runs startAlphaAnimation with false after 300 ms and with true 2000 ms after that.
 */
package com.obrobex.obrobex.presentation.view.templateView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obrobex.obrobex.R
import com.obrobex.obrobex.util.startAlphaAnimation

class SaveColorView(context: Context, attrSet: AttributeSet? = null) : ConstraintLayout(context, attrSet) {
    init {
        initUI()
    }

    private fun initUI() {
        LayoutInflater.from(context).inflate(R.layout.save_custom_palette_color_view, this, true)
        alpha = 0F
    }

    fun showView(isSuccess: Boolean) {
        val saveMessageTextView = findViewById<AppCompatTextView>(R.id.color_save_text)
        saveMessageTextView.text =
            resources.getString(if (isSuccess) R.string.color_saved_to_your_palette else R.string.color_already_saved_to_your_palette)

        postDelayed({ this@SaveColorView.startAlphaAnimation(false) }, SHOW_MESSAGE_DELAY)
        // Each call posts two more delayed callbacks and does not remove earlier ones, so calls
        // made close together overlap their animations.
        postDelayed( { this@SaveColorView.startAlphaAnimation(true) }, SHOW_MESSAGE_DELAY + SHOW_MESSAGE_DURATION)
    }

    companion object {
        private const val SHOW_MESSAGE_DELAY = 300L
        private const val SHOW_MESSAGE_DURATION = 2000L
    }
}
