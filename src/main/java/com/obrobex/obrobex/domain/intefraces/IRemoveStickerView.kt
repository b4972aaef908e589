/*
 * View contract extending IBaseView with delete-button visibility and closing, forwarded by
 * IRemoveStickerView$$State.
 */
package com.obrobex.obrobex.domain.intefraces

import com.obrobex.obrobex.presentation.base.interfaces.IBaseView

interface IRemoveStickerView : IBaseView {

    fun showDeleteButton(isVisible: Boolean)

    fun closeView()
}
