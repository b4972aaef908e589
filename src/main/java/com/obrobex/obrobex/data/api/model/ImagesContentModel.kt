/*
 * Holds one image's name, url, pixel width and height, and id as a Realm-stored object that
 * Parceler serializes through its bean properties.
 */
package com.obrobex.obrobex.data.api.model

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import org.parceler.Parcel

@RealmClass
@Parcel(analyze = [ImagesContentModel::class], value = Parcel.Serialization.BEAN)
open class ImagesContentModel(

        var name: String = "",
        var url: String = "",
        var width: Int = 0,
        var height: Int = 0,
        var id: String = "") : RealmObject()
