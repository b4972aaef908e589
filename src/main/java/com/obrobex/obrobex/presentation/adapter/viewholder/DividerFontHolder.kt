/*
 * Holds a Fonts row with no binding logic beyond what BaseViewHolder provides.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder

import android.view.View
import com.obrobex.obrobex.data.api.model.Fonts
import com.obrobex.obrobex.presentation.base.BaseViewHolder

class DividerFontHolder(v: View) : BaseViewHolder<Fonts>(v)
