package com.obrobex.obrobex.presentation.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** LinearLayoutManager without predictive item animations, for lists updated through DiffUtil. */
class LinearLayoutManagerWrapper(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
