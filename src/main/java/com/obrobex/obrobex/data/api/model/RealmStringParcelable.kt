/*
 * Hand-written Parceler wrapper that moves a RealmString through an Android Parcel while keeping
 * object identity. The CREATOR companion holds the paired write and read routines. writeToParcel
 * and createFromParcel each start them with a fresh IdentityCollection, so repeated references are
 * collapsed only within one top-level parcel. An instance seen before is written as just its id
 * and read back as that same object. The read side must consume values in exactly the order write
 * produced them.
 */
package com.obrobex.obrobex.data.api.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RealmString$$Parcelable`(private val realmString: RealmString) : Parcelable,
    ParcelWrapper<RealmString> {

    companion object CREATOR : Parcelable.Creator<`RealmString$$Parcelable`> {
        override fun createFromParcel(input: Parcel?): `RealmString$$Parcelable` {
            return `RealmString$$Parcelable`(
                `RealmString$$Parcelable`.read(
                    input!!,
                    IdentityCollection()
                )
            )
        }

        override fun newArray(size: Int): Array<`RealmString$$Parcelable`?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun write(
            realmString: RealmString,
            output: Parcel,
            flags: Int,
            identityCollection: IdentityCollection
        ) {
            // getKey gives -1 for an instance not yet registered. Any other value means the
            // instance was already written earlier in this parcel, so only the back-reference id
            // goes out.
            val id = identityCollection.getKey(realmString)
            if (id != -1) {
                output.writeInt(id)
            } else {
                val key = identityCollection.put(realmString)
                output.writeInt(key)
                output.writeString(realmString.string)
            }
        }

        @JvmStatic
        fun read(input: Parcel, identityCollection: IdentityCollection): RealmString {
            val id = input.readInt()
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return identityCollection.get(id) as RealmString
            }

            // Reserve the id before reading so a loop back to this instance is detected
            val reservationId = identityCollection.reserve()
            val realmString = RealmString()
            identityCollection.put(reservationId, realmString)
            realmString.string = input.readString()
            // Registering the object under the id that was written lets later back-references to
            // that id return this same object.
            identityCollection.put(id, realmString)
            return realmString

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        write(realmString, dest!!, flags, IdentityCollection())
    }

    override fun getParcel(): RealmString {
        return realmString
    }
}
