/*
 * Stores a font record in Realm, keyed by id, and parses the server's font JSON through the nested
 * Gson Wrapper. The secondary constructor copies a Wrapper's fields into the Realm object. It also
 * turns the spacing wrappers into Realm LineSpacing and LetterSpacing objects with the Wrapper's
 * convert methods. Wrapper equality and hashing cover the same fields and leave out language.
 */
package com.obrobex.obrobex.data.api.model

import com.obrobex.obrobex.data.database.supportModel.LetterSpacing
import com.obrobex.obrobex.data.database.supportModel.LineSpacing
import com.google.common.base.Objects
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class Fonts : RealmObject {

    /**
     * Realm needs a no-argument constructor to create managed instances.
     */
    @Suppress("LeakingThis")
    constructor()

    /**
     * Both spacing wrappers must be non-null here, since the convert methods dereference them with
     * !! and throw otherwise.
     */
    @Suppress("LeakingThis")
    constructor(font: Wrapper) {
        id = font.id
        isOnlyCaps = font.isOnlyCaps
        fontUrl = font.fontUrl
        language = font.language
        previewImage = font.previewImage
        orderNumber = font.orderNumber
        isShowInTheApp = font.isShownInTheApp
        lineSpacing = font.convertLineSpaceToRealmObject(font.lineSpacing)
        letterSpacing = font.convertLetterSpaceToRealmObject(font.letterSpacing)
    }

    /**
     * Realm primary key, so no two stored fonts share an id.
     */
    @PrimaryKey
    var id: Int = 0

    var isOnlyCaps = false

    var fontUrl: String? = null

    var language: String? = null

    var previewImage: String? = null

    var orderNumber: Int = 0

    var isShowInTheApp: Boolean = false

    var lineSpacing: LineSpacing? = null

    var letterSpacing: LetterSpacing? = null

    /**
     * Free status comes only from a fixed set of three ids and depends on no other field.
     */
    fun isFreeFont(): Boolean {
        return id == 15 || id == 62 || id == 63
    }

    class Wrapper {

        @SerializedName("file_url")
        var fontUrl: String? = null

        @SerializedName("id")
        var id = 0

        @SerializedName("only_caps")
        var isOnlyCaps = false

        /**
         * Gson fills this by reflection despite the private setter; other code changes it through
         * setShowInTheApp.
         */
        @SerializedName("show_in_the_app")
        var isShownInTheApp = false
            private set

        @SerializedName("language")
        var language: String? = null

        /**
         * Kept as Gson wrappers here and turned into Realm objects only when a Fonts is built.
         */
        @SerializedName("letter_spacing")
        var letterSpacing: LetterSpacing.Wrapper? = null

        @SerializedName("line_spacing")
        var lineSpacing: LineSpacing.Wrapper? = null

        @SerializedName("order_number")
        var orderNumber = 0

        @SerializedName("preview_image")
        var previewImage: String? = null

        fun setShowInTheApp(showInTheApp: Boolean) {
            isShownInTheApp = showInTheApp
        }

        /**
         * Uses Guava's Objects.hashCode over the same fields that equals compares, so language
         * affects neither.
         */
        override fun hashCode(): Int {
            return Objects.hashCode(
                id,
                isOnlyCaps,
                fontUrl,
                previewImage,
                orderNumber,
                isShownInTheApp,
                lineSpacing,
                letterSpacing
            )
        }

        override fun equals(o: Any?): Boolean {
            if (o == null) return false
            if (javaClass != o.javaClass) return false
            if (this === o) return true
            val other = o as Wrapper
            return id == other.id && isOnlyCaps == other.isOnlyCaps && fontUrl == other.fontUrl && isShownInTheApp == other.isShownInTheApp && previewImage == other.previewImage && orderNumber == other.orderNumber && lineSpacing == other.lineSpacing && letterSpacing == other.letterSpacing
        }

        override fun toString(): String {
            return "Font Wrapper " +
                    "id: $id " +
                    "onlyCaps: $isOnlyCaps " +
                    "fontUrl: $fontUrl " +
                    "showInTheApp: $isShownInTheApp " +
                    "order number: $orderNumber " +
                    "previewImage $previewImage " +
                    "lineSpacing:$lineSpacing " +
                    "letterSpacing:$letterSpacing"
        }

        /**
         * Copies default, min and max into a new unmanaged LineSpacing; the receiver's own fields
         * are not read, so the argument is the only source.
         */
        fun convertLineSpaceToRealmObject(lineSpacingWrapper: LineSpacing.Wrapper?):
                LineSpacing {

            val lineSpacing = LineSpacing()

            lineSpacing.defaultValue = lineSpacingWrapper!!.defaultValue
            lineSpacing.minValue = lineSpacingWrapper.minValue
            lineSpacing.maxValue = lineSpacingWrapper.maxValue

            return lineSpacing
        }

        /**
         * Works the same way as the line spacing conversion but produces a LetterSpacing; a null
         * argument throws NullPointerException.
         */
        fun convertLetterSpaceToRealmObject(letterSpacingWrapper: LetterSpacing.Wrapper?):
                LetterSpacing {

            val lineSpacing = LetterSpacing()

            lineSpacing.defaultValue = letterSpacingWrapper!!.defaultValue
            lineSpacing.minValue = letterSpacingWrapper.minValue
            lineSpacing.maxValue = letterSpacingWrapper.maxValue

            return lineSpacing
        }

    }
}
