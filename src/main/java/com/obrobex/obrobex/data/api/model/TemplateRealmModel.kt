/*
 * Stores one template as a Realm object keyed by id and converts it to and from TemplateWrapper.
 * The content conversion goes through TemplateContentRealmModel and ContentTemplateWrapper. The
 * defaults on every field provide the no-argument constructor that the secondary constructor
 * delegates to.
 */
package com.obrobex.obrobex.data.api.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class TemplateRealmModel(

        @PrimaryKey
        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("order_number")
        var orderNumber: Int = 0,

        @SerializedName("show_in_the_app")
        var isShowInTheApp: Boolean = false,

        @SerializedName("art_board_size")
        var artBoardSize: String? = null,

        @SerializedName("cover_image")
        var coverImage: String? = null,

        @SerializedName("content")
        var content: TemplateContentRealmModel? = null

) : RealmObject() {

    constructor(wrapper: TemplateWrapper) : this() {
        this.id = wrapper.id
        this.orderNumber = wrapper.orderNumber
        this.isShowInTheApp = wrapper.isShowInTheApp
        this.artBoardSize = wrapper.artBoardSize
        this.coverImage = wrapper.coverImage
        this.content = wrapper.getRealmContent()
    }

    /**
     * The local val lets Kotlin smart-cast after the null check. Null content gives null;
     * otherwise the result is rebuilt from type, background color and the subviews read back from
     * Realm.
     */
    fun getContentFromDB(): ContentTemplateWrapper? {
        val content = this.content
        return if (content == null) null
        else {
            ContentTemplateWrapper(
                    content.type,
                    content.backgroundColor,
                    content.getSubviewsFromRealm()
            )
        }
    }
}
