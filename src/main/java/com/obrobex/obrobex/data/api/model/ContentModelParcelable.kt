/*
 * Lets a ContentModel cross Android parcels. writeToParcel calls write with a fresh
 * IdentityCollection, and CREATOR rebuilds the model by calling read with another fresh one. The
 * identity collection gives each object an integer id, so an object met a second time is written
 * only as that id. A Parcel carries no field names, so write and read must handle the fields in
 * exactly the same order.
 */
package com.obrobex.obrobex.data.api.model

import android.os.Parcel
import android.os.Parcelable

import io.realm.RealmList

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ContentModel$$Parcelable`(private val contentModel: ContentModel) : Parcelable,
    ParcelWrapper<ContentModel> {
    override fun getParcel(): ContentModel {
        return contentModel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(contentModel, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmStatic
        fun write(obj: ContentModel, parcel: Parcel, i: Int, identityCollection: IdentityCollection) {
            // If this model was already written during this pass, only its id is written. This
            // stops shared or cyclic references from recursing.
            var id = identityCollection.getKey(obj)
            if (id != -1) {
                parcel.writeInt(id)
                return
            }
            // On the first visit, the object is registered and its new id is written before its
            // fields, so read can tell this is a full record.
            id = identityCollection.put(obj)
            parcel.writeInt(id)
            parcel.writeString(obj.low_header)
            parcel.writeParcelable(obj.button, i)
            // The images are written through the same converter that read uses, which keeps the
            // list format symmetrical.
            val converter = ContentModel.RealmImagesListParcelConverter()
            converter.toParcel(obj.images, parcel)
            parcel.writeString(obj.color)
            // The boolean is stored as an int, with true as 1 and false as 0. read treats only 1
            // as true.
            parcel.writeInt(if (obj.grey_divider) 1 else 0)
            parcel.writeString(obj.header)
            parcel.writeString(obj.text)
            parcel.writeString(obj.video)
            parcel.writeString(obj.id)
            parcel.writeString(obj.type)
        }

        @JvmStatic
        fun read(
            parcel: Parcel,
            identityCollection: IdentityCollection
        ): ContentModel {
            // An id that is already known means this model was read earlier. In that case the
            // existing instance is returned and no fields are consumed.
            val id = parcel.readInt()
            if (identityCollection.containsKey(id)) {

                // A reserved but still empty id means the object is still being built. A reference
                // back to it cannot be resolved, so reading stops with an exception.
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(id) as ContentModel
            }
            // A slot is reserved and the empty model is stored before any fields are read, so
            // nested references to it can find an instance.
            val key = identityCollection.reserve()
            val model = ContentModel()
            identityCollection.put(key, model)
            model.low_header = parcel.readString()
            model.button = parcel.readParcelable<ButtonContentModel>(
                `ContentModel$$Parcelable`::class.java.classLoader
            )
            val converter = ContentModel.RealmImagesListParcelConverter()
            model.images =
                    converter.fromParcel(parcel) as RealmList<ImagesContentModel>?
            model.color = parcel.readString()
            model.grey_divider = parcel.readInt() == 1
            model.header = parcel.readString()
            model.text = parcel.readString()
            model.video = parcel.readString()
            model.id = parcel.readString()
            model.type = parcel.readString()
            // The model is also registered under the id read from the parcel, so later references
            // that carry that id return this instance.
            identityCollection.put(id, model)
            return model
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`ContentModel$$Parcelable`> =
            object : Parcelable.Creator<`ContentModel$$Parcelable`> {

                override fun createFromParcel(source: Parcel): `ContentModel$$Parcelable` {
                    // Each top-level parcel gets its own identity collection, matching the fresh
                    // one that writeToParcel uses.
                    return `ContentModel$$Parcelable`(read(source, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`ContentModel$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
