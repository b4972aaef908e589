/*
 * Keyed by position and a nullable Uri; the long click returns a Boolean and takes a nullable
 * View.
 */
package com.obrobex.obrobex.domain.intefraces

import android.net.Uri
import android.view.View

interface IOnTouchUserTitle {
    fun onClickUserStickerListener(position: Int, uri: Uri?)
    fun onLongClickUserStickerListener(position: Int, uri: Uri?, view: View?): Boolean
}
