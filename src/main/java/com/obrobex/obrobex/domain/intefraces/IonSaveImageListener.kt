package com.obrobex.obrobex.domain.intefraces

import android.net.Uri

/**
 * Called after an image save completes, with the Uri of the result, or null when it failed.
 */
interface IonSaveImageListener {

    fun saveImageCompleteListener(uri: Uri?)
}
