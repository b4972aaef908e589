/*
 * Carries a shop detail item's type, id and ownership flag between Android components as a
 * Parcelable. writeToParcel stores the enum by name, then the id, then the flag as 1 or 0, and
 * createFromParcel must read them back in that same order.
 */
package com.obrobex.obrobex.presentation.model

import android.os.Parcel
import android.os.Parcelable

import com.obrobex.obrobex.presentation.activity.ShopDetailsActivity

data class ShopDetailItemModel(val type: ShopDetailsActivity.TYPE, val id: Int,
                               val isMyProduct: Boolean) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeInt(id)
        parcel.writeInt(if (isMyProduct) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ShopDetailItemModel> {
        override fun createFromParcel(parcel: Parcel) = ShopDetailItemModel(
                ShopDetailsActivity.TYPE.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readInt() != 0
        )
        override fun newArray(size: Int) = arrayOfNulls<ShopDetailItemModel>(size)
    }
}
