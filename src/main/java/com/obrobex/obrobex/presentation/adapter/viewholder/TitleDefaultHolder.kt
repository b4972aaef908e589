/*
 * Wraps a SquareImageView as a view holder for Sets items and adds no binding of its own beyond
 * BaseViewHolder.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder

import android.view.View

import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.presentation.base.BaseViewHolder
import com.obrobex.obrobex.presentation.view.SquareImageView

class TitleDefaultHolder(var view: SquareImageView) :
    BaseViewHolder<Sets>(view)
