/*
 * A clickable frame that shows a progress bar with a title and ignores clicks while a download
 * counts as running. progress and maxProgress push their values straight into progress_bar, and
 * buttonTitle pushes its value into progress_text.
 */
package com.obrobex.obrobex.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.StringRes

import com.obrobex.obrobex.R

import kotlinx.android.synthetic.main.progress_button_layout.view.*

class ProgressButton(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {


    companion object {
        enum class TEXT(@StringRes var textRes: Int) {
            DOWNLOAD(R.string.download_template),
            DOWNLOADING(R.string.downloading_template)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.progress_button_layout, this, true)
    }

    var maxProgress = 100
        set(value) {
            // Zero or negative values are dropped, and the previous maximum stays.
            if (value > 0) {
                field = value
                progress_bar.max = value
            }
        }

    var progress = 100
        set(value) {
            field = value
            progress_bar.progress = value
        }

    var buttonTitle = resources.getString(TEXT.DOWNLOAD.textRes)
        set(value) {
            field = value
            progress_text.text = value
        }

    fun setClickListener(listener: () -> Unit) {
        this@ProgressButton.setOnClickListener {
            // With the defaults, progress 100 equals maxProgress, so the listener fires.
            if (!isDownloadRun())
                listener.invoke()
        }
    }

    private fun updateDownloadText() {
        val text: TEXT =
            if (isDownloadRun()) TEXT.DOWNLOADING
            else TEXT.DOWNLOAD

        buttonTitle = resources.getString(text.textRes)
    }

    // Running means 0 <= progress < maxProgress. With max 100, progress 40 counts as running,
    // while 100 or -1 does not.
    private fun isDownloadRun() = (maxProgress > progress && progress >= 0)
}
