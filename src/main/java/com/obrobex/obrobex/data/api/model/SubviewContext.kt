/*
 * Realm object carrying a subview's text and styling values, made Parcelable by hand.
 * writeToParcel lays the fields out in constructor order. createFromParcel reads them back as
 * positional constructor arguments, which Kotlin evaluates left to right, so both methods must
 * change together.
 */
package com.obrobex.obrobex.data.api.model

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class SubviewContext(
    var imageURL: String? = null,
    var fontId: Int? = null,
    var letterSpacing: Float? = null,
    var isCaps: Boolean = false,
    var lineSpacing: Float? = null,
    var text: String? = null,
    var fontSize: Float? = null,
    var alignment: Int? = null,
    var type: String = PlaceholderType.rect_custom.name
) : RealmObject(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (1 = present, 0 = null)
        parcel.writeString(imageURL)
        fontId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        letterSpacing?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)

        // isCaps is never null, so it is stored as a bare 1 or 0 with no flag.
        parcel.writeInt(if (isCaps) 1 else 0)

        lineSpacing?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(text)

        fontSize?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)

        alignment?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubviewContext> {
        override fun createFromParcel(parcel: Parcel): SubviewContext {
            // Each flag is read before deciding whether to read its value, mirroring
            // writeToParcel. type is a non-null property and is always written, so the final !!
            // holds for parcels made by this class.
            return SubviewContext(
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SubviewContext?> {
            return arrayOfNulls(size)
        }
    }

}
