/*
 * Holds a page divider row; it binds no data beyond what BaseViewHolder does.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder.pageView

import android.view.View

import com.obrobex.obrobex.data.api.model.ContentWrapper
import com.obrobex.obrobex.presentation.base.BaseViewHolder

class DividerPageHolder(v: View) : BaseViewHolder<ContentWrapper>(v)
