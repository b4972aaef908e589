/*
 * Hand-written Parceler wrapper for ShopItemModel that follows the same identity scheme as the
 * other wrappers. A first-seen instance is written as a fresh key followed by its lists, and a
 * repeated one as its id alone. Both lists go through the converter classes nested in
 * ShopItemModel, pages first and sets second. The CREATOR entry points each begin with a new
 * IdentityCollection.
 */
package com.obrobex.obrobex.data.api.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ShopItemModel$$Parcelable`(private val shopItemModel: ShopItemModel) : Parcelable,
    ParcelWrapper<ShopItemModel> {

    companion object CREATOR : Parcelable.Creator<`ShopItemModel$$Parcelable`> {
        override fun createFromParcel(input: Parcel?): `ShopItemModel$$Parcelable` {
            return `ShopItemModel$$Parcelable`(
                `ShopItemModel$$Parcelable`.read(
                    input!!,
                    IdentityCollection()
                )
            )
        }

        override fun newArray(size: Int): Array<`ShopItemModel$$Parcelable`?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun write(
            shopItemModel: ShopItemModel,
            output: Parcel,
            flags: Int,
            identityCollection: IdentityCollection
        ) {
            val id = identityCollection.getKey(shopItemModel)
            if (id != -1) {
                output.writeInt(id)
            } else {
                val key = identityCollection.put(shopItemModel)
                output.writeInt(key)
                // Pages are written before sets, which is the reverse of the constructor's order.
                // read must follow this parcel order, not the constructor's.
                ShopItemModel.RealmPageModelListParcelConverter()
                    .toParcel(shopItemModel.pages, output)
                ShopItemModel.RealmSetstListParcelConverter()
                    .toParcel(shopItemModel.sets, output)

            }
        }

        @JvmStatic
        fun read(input: Parcel, identityCollection: IdentityCollection): ShopItemModel {
            val id = input.readInt()
            // A known id that is still reserved means this instance is being read inside its own
            // fields. No finished object exists to return, so reading stops with an exception.
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return identityCollection.get(id) as ShopItemModel
            }

            // Reserve the id before reading so a loop back to this instance is detected
            val reservationId = identityCollection.reserve()
            // The no-argument call works because both constructor parameters have defaults. The
            // empty lists are replaced just below.
            val shopItemModel = ShopItemModel()
            identityCollection.put(reservationId, shopItemModel)
            shopItemModel.pages = ShopItemModel.RealmPageModelListParcelConverter().fromParcel(input)
            shopItemModel.sets = ShopItemModel.RealmSetstListParcelConverter().fromParcel(input)
            identityCollection.put(id, shopItemModel)
            return shopItemModel
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        // dest must be non-null, or the !! throws.
        write(shopItemModel, dest!!, flags, IdentityCollection())
    }

    override fun getParcel(): ShopItemModel {
        return shopItemModel
    }
}
