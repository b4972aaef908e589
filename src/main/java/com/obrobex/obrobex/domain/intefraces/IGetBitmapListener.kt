/*
 * Callback that receives a Bitmap, which may be null.
 */
package com.obrobex.obrobex.domain.intefraces

import android.graphics.Bitmap

interface IGetBitmapListener {
    fun onGetBitmap(bitmap: Bitmap?)
}
