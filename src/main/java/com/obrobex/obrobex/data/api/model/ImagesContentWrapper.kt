/*
 * Holds an image's name, url, width, height and id as a plain Parcelable that does not extend
 * RealmObject. writeToParcel and Creator.createFromParcel must use the same field order: name,
 * url, width, height, id.
 */
package com.obrobex.obrobex.data.api.model

import android.os.Parcel
import android.os.Parcelable

class ImagesContentWrapper(

            var name: String = "",
            var url: String = "",
            var width: Int = 0,
            var height: Int = 0,
            var id: String = "") : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(id)
    }


    class Creator : Parcelable.Creator<ImagesContentWrapper> {
        override fun createFromParcel(source: Parcel): ImagesContentWrapper? {
            return ImagesContentWrapper(source.readString(), source.readString(), source.readInt(), source.readInt(), source.readString())
        }

        override fun newArray(size: Int): Array<ImagesContentWrapper?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<*> = Creator()
    }

    /**
     * Copies all five fields from a Realm model into this plain object.
     */
    constructor(imageModel: ImagesContentModel) : this() {

        this.name = imageModel.name
        this.url = imageModel.url
        this.width = imageModel.width
        this.height = imageModel.height
        this.id = imageModel.id
    }
}
