/*
 * Parcelable model of one gallery album: its id, display name, item count, cover, folder path and
 * the content URIs it holds. writeToParcel flattens the fields in a fixed order, and Creator reads
 * them back in exactly that order to rebuild the model. The URI list is sent as its size followed
 * by each entry.
 */
package com.obrobex.obrobex.data.uiModel

import android.os.Parcel
import android.os.Parcelable

data class AlbumGalleryModel(
    var id: Int,
    var name: String,
    var count: Int,
    var cover: String,
    var folderPath: String,
    var contentUriList: ArrayList<String>
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlbumGalleryModel> = Creator()
    }

    class Creator: Parcelable.Creator<AlbumGalleryModel> {
        override fun createFromParcel(parcel: Parcel): AlbumGalleryModel {

            val id = parcel.readInt()
            // The non-null assertions throw if a string slot holds null; writeToParcel only writes
            // non-null String properties into these slots.
            val name = parcel.readString()!!
            val count = parcel.readInt()
            val cover = parcel.readString()!!
            val dirPath = parcel.readString()!!

            // The size prefix tells how many strings follow, so an empty list reads 0 and the loop
            // never runs.
            val listSize = parcel.readInt()
            val contentUriList = ArrayList<String>(listSize)
            for (i in 0 until listSize)
                contentUriList.add(parcel.readString().toString())

            return AlbumGalleryModel(
                id = id,
                name = name,
                count = count,
                cover = cover,
                folderPath = dirPath,
                contentUriList = contentUriList
            )
        }

        override fun newArray(size: Int): Array<AlbumGalleryModel?> {
            return arrayOfNulls(size)
        }

    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeInt(id)
            it.writeString(name)
            it.writeInt(count)
            it.writeString(cover)
            it.writeString(folderPath)

            // Writing the count first is what lets createFromParcel know where the list ends.
            it.writeInt(contentUriList.size)
            for (contentUri in contentUriList)
                it.writeString(contentUri)
        }
    }
}
