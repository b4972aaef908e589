/*
 * Holds one template as parsed from JSON and passed between Android components as a Parcelable,
 * and converts it to and from TemplateRealmModel. getImagesUrlList maps each non-empty subview
 * image URL to the name returned by getTemplateFileName, the same helper TemplateProductWrapper
 * uses. writeToParcel and the nested Creator share one field order, with the optional content
 * preceded by a 1 or 0 presence flag.
 */
package com.obrobex.obrobex.data.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

open class TemplateWrapper(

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
        var content: ContentTemplateWrapper? = null

) : Parcelable {

    /**
     * Rebuilds content through getContentFromDB, which gives null when no content is stored.
     */
    constructor(templateRealmModel: TemplateRealmModel) : this() {
        this.id = templateRealmModel.id
        this.orderNumber = templateRealmModel.orderNumber
        this.isShowInTheApp = templateRealmModel.isShowInTheApp
        this.artBoardSize = templateRealmModel.artBoardSize
        this.coverImage = templateRealmModel.coverImage
        this.content = templateRealmModel.getContentFromDB()
    }

    fun getRealmContent(): TemplateContentRealmModel?  {
        return this.content?.let { TemplateContentRealmModel(it) }
    }

    /**
     * Unlike TemplateProductWrapper.imagesUrlList, this does not check isShowInTheApp. Null
     * content, null subviews or a subview without context add nothing, and a repeated URL keeps
     * one entry.
     */
    fun getImagesUrlList(): HashMap<String, String> {

        val stringDictionary = hashMapOf<String, String>()

        content?.takeIf { it.subviews != null }?.subviews?.run {
            for (subview in this) {
                subview.context?.run {
                    imageURL?.takeIf { it.isNotEmpty() }?.let {
                        stringDictionary[it] = getTemplateFileName(it)
                    }
                }
            }
        }

        return stringDictionary
    }

    // Returns the part of the URL after the last '/', or an empty string
    fun getTemplateFileName(url: String): String {

        val fullUrl = url.takeUnless { it.isEmpty() } ?: return ""

        // Example: in "img/bg/sky.png" the last '/' is at index 6, so the result is "sky.png". A
        // URL with no '/' gives an empty string, and so does one ending in '/', since the
        // substring then starts at the end.
        val startIndex = fullUrl.lastIndexOf('/').takeUnless { it == -1 || it == fullUrl.length }
                ?: return ""

        return fullUrl.substring(startIndex + 1, fullUrl.length)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TemplateWrapper

        if (id != other.id) return false
        if (orderNumber != other.orderNumber) return false
        if (isShowInTheApp != other.isShowInTheApp) return false
        if (artBoardSize != other.artBoardSize) return false
        if (coverImage != other.coverImage) return false
        if (content != other.content) return false

        return true
    }

    /**
     * Combines the same six fields as equals, with null values counting as 0, so equal objects get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + orderNumber
        result = 31 * result + isShowInTheApp.hashCode()
        result = 31 * result + (artBoardSize?.hashCode() ?: 0)
        result = 31 * result + (coverImage?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Content is written inline through its own writeToParcel, not through writeParcelable, so no
     * class name precedes it. That is why the reader calls ContentTemplateWrapper.CREATOR directly
     * after checking the flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(orderNumber)
        parcel.writeInt(if (isShowInTheApp) 1 else 0)
        parcel.writeString(artBoardSize)
        parcel.writeString(coverImage)
        val content = this.content
        if (content != null) {
            parcel.writeInt(1)
            content.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateWrapper> = Creator()
    }

    class Creator : Parcelable.Creator<TemplateWrapper> {
        override fun createFromParcel(parcel: Parcel): TemplateWrapper {
            // Kotlin evaluates these arguments left to right, so the reads follow writeToParcel's
            // order. Reordering the constructor parameters would break that.
            return TemplateWrapper(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) ContentTemplateWrapper.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<TemplateWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
