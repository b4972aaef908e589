/*
 * Sends an image to Instagram with a send intent aimed at its package, and lets the user pick an
 * app when no installed activity answers that intent.
 */
package com.obrobex.obrobex.util

import android.content.Context
import android.content.Intent
import android.net.Uri

class ShareUtils(private val context: Context) {

    /** Sends the image to Instagram; without Instagram installed the user picks the app. */
    fun shareInInstagram(uri: Uri) {
        var intent = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .setPackage(INSTAGRAM_PACKAGE)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (intent.resolveActivity(context.packageManager) == null) {
            // The package is cleared before wrapping, so the chooser offers every app that accepts
            // an image send.
            intent = Intent.createChooser(intent.setPackage(null), null)
        }
        // NEW_TASK is needed because the context need not be an activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        private const val INSTAGRAM_PACKAGE = "com.instagram.android"
    }
}
