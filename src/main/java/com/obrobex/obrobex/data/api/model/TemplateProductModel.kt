/*
 * Realm-stored template set whose fields also map to JSON keys through Gson annotations, with id
 * as the Realm primary key. toTemplateWrapper and the secondary constructor convert it to and from
 * a TemplateProductWrapper, and the constructor also turns the wrapper's template list into a
 * RealmList.
 */
package com.obrobex.obrobex.data.api.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class TemplateProductModel(

    @PrimaryKey
    @SerializedName("id") var id: Int = 0,
    @SerializedName("name") var templateSetName: String = "",
    @SerializedName("show_in_the_app") var isShowInTheApp: Boolean = false,
    @SerializedName("cover_image") var templateSetCoverImage: String = "",
    @SerializedName("product_id") var productId: String? = null,
    @SerializedName("order_number") var orderNumber: Int = 0,
    @SerializedName("templates") var templates: RealmList<TemplateRealmModel> = RealmList(),

) : RealmObject() {

    fun toTemplateWrapper(): TemplateProductWrapper {
        return TemplateProductWrapper(this)
    }

    /**
     * The primary constructor's defaults apply first, then every field is copied from the wrapper.
     */
    constructor(item: TemplateProductWrapper) : this() {
        this.id = item.id
        this.templateSetName = item.templateSetName
        this.isShowInTheApp = item.isShowInTheApp
        // A null cover image is stored as an empty string because this field is non-null.
        this.templateSetCoverImage = item.templateSetCoverImage ?: ""
        this.productId = item.templateProductId
        this.orderNumber = item.templateOrderNumber
        this.templates = item.convertTemplateList(item.templates)
    }
}
