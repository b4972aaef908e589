/*
 * Contract for a sticker preparation fragment: dialogs, progress, background sizing from a bitmap
 * Uri, saving, leaving and low-memory notice.
 */
package com.obrobex.obrobex.domain.intefraces

import android.net.Uri

import com.obrobex.obrobex.presentation.base.interfaces.ImvpFragment

interface IPrepareStickerView : ImvpFragment {

    fun showErrorDialog()

    fun setBackgroundSize(width: Int, height: Int, tempUriBitmap: Uri)

    fun showPurchaseDialog()

    fun goBack()

    fun showProgress(isVisible: Boolean)

    fun saveAndCloseScreen()

    fun notifyLowMemory()
}
