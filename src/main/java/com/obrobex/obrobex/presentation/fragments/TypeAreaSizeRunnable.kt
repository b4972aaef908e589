/*
 * When run, measures the visible screen height through AppUtils, sizes the text input view to it,
 * and stores the same height in the presenter. The fragment's view must exist when this runs.
 */
package com.obrobex.obrobex.presentation.fragments

import androidx.fragment.app.FragmentActivity

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.view.InputTextView
import com.obrobex.obrobex.util.AppUtils

internal class TypeAreaSizeRunnable(
    private val activity: FragmentActivity,
    private val fragment: EditImageFragment
) : Runnable {

    override fun run() {
        val viewHeight: Int = AppUtils.getVisibleSpace(activity)
        val writeTextView: InputTextView = fragment.view!!.findViewById(R.id.write_text_view)
        writeTextView.applyHeight(viewHeight)
        fragment.presenter.saveFontVisibleSize(viewHeight)
    }

}
