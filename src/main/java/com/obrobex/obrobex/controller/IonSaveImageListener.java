/*
 * Declares a callback that receives the Uri of a saved image.
 */
package com.obrobex.obrobex.controller;

import android.net.Uri;

public interface IonSaveImageListener {

    void saveImageCompleteListener(Uri uri);
}
