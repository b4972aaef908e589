/*
 * Converts an ImagesContentModel to an Android Parcel and back, and wraps it so it can travel as a
 * Parcelable. write and read share an IdentityCollection that maps instances to integer keys. The
 * first time an instance appears, its key and five fields go into the parcel; later appearances
 * write only the key. read must take the fields in the same order write puts them: name, width,
 * id, url, height. Each writeToParcel and createFromParcel call starts a new IdentityCollection,
 * so instances are shared only within one parcel.
 */
package com.obrobex.obrobex.data.api.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ImagesContentModel$$Parcelable` : Parcelable, ParcelWrapper<ImagesContentModel> {
    private val realmObject: ImagesContentModel?

    override fun getParcel(): ImagesContentModel? {
        return realmObject
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // Requires a non-null model, so a wrapper built around null throws a NullPointerException
        // here.
        write(realmObject!!, parcel, i, IdentityCollection())
    }

    constructor(realmObject: ImagesContentModel?){
    this.realmObject = realmObject }


    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`ImagesContentModel$$Parcelable`> = object : Parcelable.Creator<`ImagesContentModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `ImagesContentModel$$Parcelable` {
                return `ImagesContentModel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(i: Int): Array<`ImagesContentModel$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }

        @JvmStatic
        fun write(model: ImagesContentModel, parcel: Parcel, i: Int, identityCollection: IdentityCollection) {
            // An already written instance is stored only as its key
            val disc = identityCollection.getKey(model)
            if (disc != -1) {
                parcel.writeInt(disc)
            } else {
                // put assigns the next key, and the key is written ahead of the fields so read can
                // register the object under the same number.
                parcel.writeInt(identityCollection.put(model))
                parcel.writeString(model.name)
                parcel.writeInt(model.width)
                parcel.writeString(model.id)
                parcel.writeString(model.url)
                parcel.writeInt(model.height)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): ImagesContentModel {
            val disc = parcel.readInt()
            if (identityCollection.containsKey(disc)) {
                // A key that is only reserved has no finished instance behind it yet, so reading
                // cannot go on.
                if (identityCollection.isReserved(disc)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(disc) as ImagesContentModel
            }
            val realmObject = ImagesContentModel()
            // Registers the new object under a freshly reserved key before any field is read.
            identityCollection.put(identityCollection.reserve(), realmObject)
            realmObject.name = parcel.readString()
            realmObject.width = parcel.readInt()
            realmObject.id = parcel.readString()
            realmObject.url = parcel.readString()
            realmObject.height = parcel.readInt()
            // Also records the object under the key read from the stream, so a later entry
            // carrying only that key, say 3, returns this same object.
            identityCollection.put(disc, realmObject)
            return realmObject
        }
    }
}
