/*
 * Collects a dialog's title, message and button labels through a chained appendKey call and writes
 * them into a Bundle under the companion keys. If build runs without appendKey, the title and
 * message are written as empty strings.
 */
package com.obrobex.obrobex.domain.controller.argbuilders

import android.os.Bundle

open class DialogArgBuilders {

    private var title = ""
    private var message = ""
    private var positiveButton: String? = ""
    private var negativeButton: String? = ""

    fun appendKey(
        title: String,
        message: String?,
        positiveButton: String?,
        negativeButton: String?
    ): DialogArgBuilders {
        this.title = title
        // A null message becomes an empty string, but null button labels stay null and go into the
        // Bundle as null.
        this.message = message ?: ""
        this.positiveButton = positiveButton
        this.negativeButton = negativeButton
        return this
    }

    fun build(): Bundle {
        return Bundle().apply {
            putString(TITLE, title)
            putString(MESSAGE, message)
            putString(POSITIVE_BUTTON, positiveButton)
            putString(NEGATIVE_BUTTON, negativeButton)
        }
    }

    companion object {
        const val TITLE = "title"
        const val MESSAGE = "message"
        const val POSITIVE_BUTTON = "positive_button"
        const val NEGATIVE_BUTTON = "negative_button"
    }
}
