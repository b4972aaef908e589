/*
 * appendKey stores one Serializable value and build puts it under DATA. When the value is null,
 * the Bundle stays empty.
 */
package com.obrobex.obrobex.domain.controller.argbuilders

import android.os.Bundle
import java.io.Serializable

open class SerializableArgsBuilder<T : Serializable> {

    private var data: T? = null

    fun appendKey(serializableData: T?): SerializableArgsBuilder<T> {
        data = serializableData
        return this
    }

    fun build(): Bundle {
        return Bundle().apply {
            data?.let { putSerializable(DATA, it) }
        }
    }

    companion object {
        const val DATA = "data"
    }
}
