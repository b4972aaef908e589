/*
 * Extends the parcelable argument builder with a downloaded flag and an id, and is itself
 * Parcelable so the builder can be passed along and rebuilt. The constructor hands data and type
 * to appendKey, so build needs no further calls. build adds the two extra entries to the parent's
 * Bundle. writeToParcel and createFromParcel must keep the same field order: data, type, flag, id.
 */
package com.obrobex.obrobex.domain.controller.argbuilders

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class EditFragmentBuilder<T : Parcelable>(
    private val parcelableData: T?,
    private val type: String? = null,
    private val isDownloaded: Boolean = false,
    private val id: Int = 0
) : ParcelableArgsBuilder<T>(), Parcelable {

    init {
        // Runs at construction so the parent's private data and type fields are set before any
        // build call.
        appendKey(parcelableData, type)
    }

    override fun build(): Bundle {
        return super.build().apply {
            putBoolean(IS_DOWNLOADED_DATA, isDownloaded)
            putInt(ID_DATA, id)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(parcelableData, flags)
        parcel.writeString(type)
        // The boolean is stored as an int, 1 for true and 0 for false. On reading, any nonzero
        // value counts as true.
        parcel.writeInt(if (isDownloaded) 1 else 0)
        parcel.writeInt(id)
    }

    class Creator : Parcelable.Creator<EditFragmentBuilder<Parcelable>> {
        override fun createFromParcel(parcel: Parcel): EditFragmentBuilder<Parcelable> {
            // Restores the nested parcelable with this class's class loader. A null result is
            // accepted, because the constructor takes a nullable value.
            val parc = parcel.readParcelable<Parcelable>(EditFragmentBuilder::class.java.classLoader)
            val type = parcel.readString()
            val isDownloaded = parcel.readInt() != 0
            val id = parcel.readInt()
            return EditFragmentBuilder(parc,type,isDownloaded,id)
        }

        override fun newArray(size: Int): Array<EditFragmentBuilder<Parcelable>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val IS_DOWNLOADED_DATA = "is_downloaded"
        const val ID_DATA = "id_data"

        @JvmField
        val CREATOR: Parcelable.Creator<EditFragmentBuilder<Parcelable>> = Creator()
    }

}
