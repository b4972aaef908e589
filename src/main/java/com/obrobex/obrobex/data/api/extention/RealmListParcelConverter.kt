package com.obrobex.obrobex.data.api.extention

import io.realm.RealmList

import org.parceler.converter.CollectionParcelConverter

/**
 * ListParcelConverter's counterpart for Realm list fields: reading rebuilds a RealmList; subclasses
 * supply how each item is written and read.
 */
abstract class RealmListParcelConverter<T> : CollectionParcelConverter<T, RealmList<T>>() {

    override fun createCollection(): RealmList<T> {
        return RealmList()
    }
}
