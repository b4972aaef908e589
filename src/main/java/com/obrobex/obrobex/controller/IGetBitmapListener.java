/*
 * Declares a callback that hands a Bitmap to its receiver.
 */
package com.obrobex.obrobex.controller;

import android.graphics.Bitmap;

public interface IGetBitmapListener {

    void onGetBitmap(Bitmap bitmap);
}
