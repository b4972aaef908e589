/*
 * Holds an optional Parcelable and an optional type string and writes them into a Bundle under
 * DATA and TYPE. build is open, so a subclass can add entries to the Bundle it returns.
 */
package com.obrobex.obrobex.domain.controller.argbuilders

import android.os.Bundle
import android.os.Parcelable

open class ParcelableArgsBuilder<T : Parcelable> {

    private var data: T? = null
    private var type: String? = null

    fun appendKey(parcelableData: T?, type: String? = null): ParcelableArgsBuilder<T> {
        data = parcelableData
        this.type = type
        return this
    }

    open fun build(): Bundle {
        return Bundle().apply {
            // Null values are skipped, so the key is left out of the Bundle rather than mapped to
            // null.
            data?.let { putParcelable(DATA, it) }
            type?.let { putString(TYPE, it) }
        }
    }

    companion object {
        const val DATA = "data"
        const val TYPE = "type"
    }
}
