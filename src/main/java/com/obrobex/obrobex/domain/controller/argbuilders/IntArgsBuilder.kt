/*
 * Puts a single int id into a Bundle under ITEM_ID. If appendKey is never called, build writes 0.
 */
package com.obrobex.obrobex.domain.controller.argbuilders

import android.os.Bundle

open class IntArgsBuilder {

    private var id = 0

    fun appendKey(setId: Int): IntArgsBuilder {
        this.id = setId
        return this
    }

    fun build(): Bundle {
        return Bundle().apply {
            putInt(ITEM_ID, id)
        }
    }

    companion object {
        const val ITEM_ID = "item_id"
    }
}
