/*
 * Holds one template set as parsed from JSON under the Gson field names, and carries it between
 * Android components as a Parcelable. It can be built from a TemplateProductModel, whose stored
 * templates become TemplateWrapper objects, and it also converts wrapper templates into Realm
 * models. imagesUrlList walks each template's content subviews and reuses
 * TemplateWrapper.getTemplateFileName for the values. writeToParcel and the nested Creator must
 * use the same field order, with the template list sent as a count followed by each template.
 */
package com.obrobex.obrobex.data.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.realm.RealmList

open class TemplateProductWrapper(

        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("name")
        var templateSetName: String = "",

        @SerializedName("show_in_the_app")
        var isShowInTheApp: Boolean = false,

        @SerializedName("cover_image")
        var templateSetCoverImage: String? = null,

        @SerializedName("product_id")
        var templateProductId: String? = null,

        @SerializedName("order_number")
        var templateOrderNumber: Int = 0,

        @SerializedName("templates")
        var templates: List<TemplateWrapper> = mutableListOf()

) : Parcelable {

    /**
     * Calls this() first, which works because every parameter has a default, then copies fields
     * one by one. The templates go through the private overload below, the one that takes stored
     * templates and returns a plain List.
     */
    constructor(model: TemplateProductModel) : this() {
        this.id = model.id
        templateSetName = model.templateSetName
        isShowInTheApp = model.isShowInTheApp
        templateSetCoverImage = model.templateSetCoverImage
        templateProductId = model.productId
        templateOrderNumber = model.orderNumber
        templates = convertTemplateList(model.templates)
    }

    /**
     * Returns a new RealmList with one TemplateRealmModel per wrapper, in input order. An empty
     * input gives an empty list.
     */
    fun convertTemplateList(wrapperTemplates: List<TemplateWrapper>): RealmList<TemplateRealmModel> {
        val realmTemplateList = RealmList<TemplateRealmModel>()
        for (wrapperTemplate in wrapperTemplates) {
            realmTemplateList.add(TemplateRealmModel(wrapperTemplate))
        }
        return realmTemplateList
    }

    private fun convertTemplateList(realmTemplates: RealmList<TemplateRealmModel>): List<TemplateWrapper> {
        val wrapperList = mutableListOf<TemplateWrapper>()
        for (realmTemplate in realmTemplates) {
            wrapperList.add(TemplateWrapper(realmTemplate))
        }
        return wrapperList
    }

    // Maps every non-empty image URL of the visible templates to its file name
    val imagesUrlList: HashMap<String, String> get() {

        // Keys are URLs, so a URL used by several subviews or templates is stored once. The value
        // is the same either way, because the file name depends only on the URL.
        val stringDictionary: HashMap<String, String> = hashMapOf()

        templates.takeIf { it.isNotEmpty() }?.run {
            for (template in templates) {
                // Templates that are hidden, or that have null content, null subviews or subviews
                // without context, add nothing. An empty template list gives an empty map.
                template.takeIf { it.isShowInTheApp }?.run {
                    content?.takeIf { it.subviews != null }?.run {
                        subviews?.run {
                            for (subview in this) {
                                subview.context?.run {
                                    imageURL?.takeIf { it.isNotEmpty() }?.let {
                                        stringDictionary[it] = template.getTemplateFileName(it)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return stringDictionary
    }

    fun isFree(): Boolean {
        // Only a null or empty product id counts as free; any other value, even spaces, does not.
        return templateProductId == null || templateProductId!!.isEmpty()
    }

    /**
     * Compares all seven fields. The templates lists match only with the same size and order,
     * checked element by element through TemplateWrapper.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TemplateProductWrapper

        if (id != other.id) return false
        if (templateSetName != other.templateSetName) return false
        if (isShowInTheApp != other.isShowInTheApp) return false
        if (templateSetCoverImage != other.templateSetCoverImage) return false
        if (templateProductId != other.templateProductId) return false
        if (templateOrderNumber != other.templateOrderNumber) return false
        if (templates != other.templates) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + templateSetName.hashCode()
        result = 31 * result + isShowInTheApp.hashCode()
        result = 31 * result + (templateSetCoverImage?.hashCode() ?: 0)
        result = 31 * result + (templateProductId?.hashCode() ?: 0)
        result = 31 * result + templateOrderNumber
        result = 31 * result + templates.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order is the format that Creator.createFromParcel reads back. The boolean is sent
     * as 1 or 0, and the list as its size followed by each template.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(templateSetName)
            writeInt(if (isShowInTheApp) 1 else 0)
            writeString(templateSetCoverImage)
            writeString(templateProductId)
            writeInt(templateOrderNumber)
            writeInt(templates.size)
            for (template in templates) {
                // writeParcelable stores the class name before the data, so the reader can restore
                // each TemplateWrapper through its CREATOR.
                writeParcelable(template, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateProductWrapper> = Creator()
    }

    class Creator : Parcelable.Creator<TemplateProductWrapper> {
        override fun createFromParcel(source: Parcel): TemplateProductWrapper {
            val id = source.readInt()
            // Throws on null; writeToParcel always writes a non-null name here.
            val templateSetName = source.readString()!!
            val isShowInTheApp = source.readInt() != 0
            val templateSetCoverImage = source.readString()
            val templateProductId = source.readString()
            val templateOrderNumber = source.readInt()
            val size = source.readInt()
            val templates = ArrayList<TemplateWrapper>(size)
            repeat(size) {
                templates.add(source.readParcelable<TemplateWrapper>(TemplateProductWrapper::class.java.classLoader) as TemplateWrapper)
            }
            return TemplateProductWrapper(id, templateSetName, isShowInTheApp, templateSetCoverImage,
                    templateProductId, templateOrderNumber, templates)
        }

        override fun newArray(size: Int): Array<TemplateProductWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
