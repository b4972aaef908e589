/*
 * A Parcelable model of one content block, with header, text, color, video, a divider flag, an
 * optional button and images, built from a ContentModel or a Parcel. Building from the model
 * converts the nested button and image models into their wrapper types. In the parcel the divider
 * is an int, the button is a nested Parcelable, and images carry a presence flag before their
 * count, so a null list and an empty list stay distinct.
 */
package com.obrobex.obrobex.data.api.model

import android.os.Parcel
import android.os.Parcelable

import io.realm.RealmList

@Suppress("UNCHECKED_CAST")
open class ContentWrapper (
    var type : String? = null,
    var header : String? = null,
    var text : String? = null,
    var color : String? = null,
    var low_header : String? = null,
    var video : String? = null,
    var grey_divider : Boolean = false,
    var button : ButtonWrapModel? = null,
    var images : List<ImagesContentWrapper>? = null,
    var id: String? = null
): Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ContentWrapper> = object : Parcelable.Creator<ContentWrapper> {
            override fun createFromParcel(parcel: Parcel): ContentWrapper {
                return ContentWrapper(parcel)
            }

            override fun newArray(size: Int): Array<ContentWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(contentModel: ContentModel) : this() {
        type = contentModel.type
        header= contentModel.header
        text= contentModel.text
        color= contentModel.color
        low_header= contentModel.low_header
        video= contentModel.video
        grey_divider= contentModel.grey_divider
        button = getButtonWrapper(contentModel.button)
        images = getImageWrapperList(contentModel.images)
        id = contentModel.id
    }

    /**
     * A null model button gives a null wrapper button.
     */
    private fun getButtonWrapper(button: ButtonContentModel?): ButtonWrapModel? {
        button?.let { return ButtonWrapModel(it) }
        return null
    }

    /**
     * Never returns null: a null RealmList or null entries are skipped, so a model with no images
     * gets an empty list; map is used only for its adding side effect.
     */
    private fun getImageWrapperList(images: RealmList<ImagesContentModel>?): List<ImagesContentWrapper> {
        val list = arrayListOf<ImagesContentWrapper>()
        images?.map { it?.let { realm -> list.add(ImagesContentWrapper(realm)) } }
        return list
    }

    /**
     * Null when images is null or empty, otherwise the element at index 0.
     */
    val firstImage: ImagesContentWrapper? get() {
        images?.takeIf {
            it.isNotEmpty()
        }?.let {
            return it.get(0)
        }
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the same sequence writeToParcel writes; any nonzero divider int is true, and an image
     * flag of 0 yields null rather than an empty list.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readParcelable(ContentWrapper::class.java.classLoader),
        images = if (parcel.readInt() != 0) arrayListOf<ImagesContentWrapper>().also {
            val size = parcel.readInt()
            repeat(size) { index ->
                it.add(parcel.readParcelable(ContentWrapper::class.java.classLoader))
            }
        } else {
            null
        },
        id = parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.let { parce ->
        parce.writeString(type)
        parce.writeString(header)
        parce.writeString(text)
        parce.writeString(color)
        parce.writeString(low_header)
        parce.writeString(video)
        parce.writeInt(if (grey_divider) 1 else 0)
        parce.writeParcelable(button, flags)
        // Writes flag 1, the size and each image; for a null list only the flag 0 is written,
        // which the constructor reads as null.
        images?.let { list ->
            parce.writeInt(1)
            parce.writeInt(list.size)
            list.forEach { parce.writeParcelable(it, flags) }
        } ?: parce.writeInt(0)
        parce.writeString(id)
    }
}
