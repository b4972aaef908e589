/*
 * Holds a draft data row; all binding is inherited from BaseViewHolder.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder.homeTab

import android.net.Uri
import android.view.View

import com.obrobex.obrobex.presentation.base.BaseViewHolder

class DraftDataHolder(v: View) : BaseViewHolder<Uri>(v)
