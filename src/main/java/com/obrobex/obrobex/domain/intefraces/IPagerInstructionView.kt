/*
 * Contract for a pager instruction screen: receive pages, jump to a position, toggle its left and
 * right arrows, and close.
 */
package com.obrobex.obrobex.domain.intefraces

import com.obrobex.obrobex.data.api.model.PageWrapperModel
import com.obrobex.obrobex.presentation.base.interfaces.IBaseView

interface IPagerInstructionView : IBaseView {

    fun setData(pageList: List<PageWrapperModel>)

    fun navigatePagerToPosition(position: Int)

    fun closeView()

    fun enableLeftArrow(isEnable: Boolean)

    fun enableRightArrow(isEnable: Boolean)
}
