/*
 * Parceler converter base for List values, rebuilding each unparcelled list as a fresh ArrayList.
 */
package com.obrobex.obrobex.data.api.extention

import org.parceler.converter.CollectionParcelConverter

abstract class ListParcelConverter<T> : CollectionParcelConverter<T, List<T>>() {

    override fun createCollection(): MutableList<T> {
        return ArrayList()
    }
}
