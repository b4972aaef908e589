/*
 * Reads "item_id" from the fragment arguments and asks the view to load that bitmap. The radius
 * passed along is 10 dp, converted to pixels through ConverterUtil. If the bundle is null or has
 * no "item_id", nothing is requested.
 */
package com.obrobex.obrobex.presentation.presenters

import android.os.Bundle

import com.obrobex.obrobex.domain.intefraces.ITemplateInPagerView
import com.obrobex.obrobex.presentation.base.BasePresenter
import com.obrobex.obrobex.util.ConverterUtil

import moxy.InjectViewState

@InjectViewState
class TemplateInPagerPresenter : BasePresenter<ITemplateInPagerView>() {

    companion object {
        private const val TEMPLATE_RADIUS = 10
    }

    fun setParams(arguments: Bundle?) {
        arguments?.let {
            it.getString("item_id")?.let {
                viewState.loadBitmap(it, ConverterUtil.dpToPx(TEMPLATE_RADIUS))
            }
        }
    }
}
