/*
 * Puts one string under the key "item_id", the same key IntArgsBuilder uses for an int, so the
 * reader must use the matching getter. Without appendKey, the value written is an empty string.
 */
package com.obrobex.obrobex.domain.controller.argbuilders

import android.os.Bundle

open class StringArgsBuilder {

    private var id = ""

    fun appendKey(setId: String): StringArgsBuilder {
        this.id = setId
        return this
    }

    fun build(): Bundle {
        return Bundle().apply {
            putString(ITEM_ID, id)
        }
    }

    companion object {
        const val ITEM_ID = "item_id"
    }
}
