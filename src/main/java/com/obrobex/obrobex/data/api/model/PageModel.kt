/*
 * Stores a page record in Realm and is filled from JSON by Gson. Each SerializedName maps a
 * property to its JSON key, such as order_number to orderNumber. id is the Realm primary key, so
 * each stored page needs a distinct id. Category, devices and content are held as Realm lists.
 */
package com.obrobex.obrobex.data.api.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PageModel(

        @SerializedName("id")
        @PrimaryKey
        var id: Int = 0,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("language")
        var language: String? = null,
        @SerializedName("category")
        var category: RealmList<RealmString>? = null,
        @SerializedName("order_number")
        var orderNumber: Int = 0,
        @SerializedName("devices")
        var devices: RealmList<RealmString>? = null,
        @SerializedName("image")
        var image: String? = null,
        @SerializedName("image_width")
        var imageWidth: Int = 0,
        @SerializedName("image_height")
        var imageHeight: Int = 0,
        @SerializedName("content")
        var content: RealmList<ContentModel>? = null,
        @SerializedName("type")
        var type: String? = null) : RealmObject() {
}
