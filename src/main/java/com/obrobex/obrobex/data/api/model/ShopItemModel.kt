/*
 * Parceler bean model with two list properties, each serialized through its own
 * ListParcelConverter subclass. The converters write each list item as a nested Parcelable made by
 * Parcels.wrap and unwrap it on read, so every item type needs its own Parceler wrapper. Both
 * converters load items with ContentModel's class loader.
 */
package com.obrobex.obrobex.data.api.model

import com.obrobex.obrobex.data.api.extention.ListParcelConverter
import org.parceler.Parcel
import org.parceler.ParcelPropertyConverter
import org.parceler.Parcels

@Parcel(analyze = [ShopItemModel::class], value = Parcel.Serialization.BEAN)
open class ShopItemModel(
    @set:ParcelPropertyConverter(value = RealmSetstListParcelConverter::class)
    var sets: List<Sets.Wrapper> = arrayListOf(),
    @set:ParcelPropertyConverter(value = RealmPageModelListParcelConverter::class)
    var pages: List<PageModel> = arrayListOf()
) {

    class RealmSetstListParcelConverter :
        ListParcelConverter<Sets.Wrapper>() {
        override fun itemToParcel(input: Sets.Wrapper?, parcel: android.os.Parcel?) {
            // Flags 0 is passed for each nested item, not the flags of the enclosing write.
            parcel?.writeParcelable(Parcels.wrap(input), 0)
        }

        override fun itemFromParcel(parcel: android.os.Parcel?): Sets.Wrapper {
            return Parcels.unwrap<Sets.Wrapper>(parcel?.readParcelable(ContentModel::class.java.classLoader))
        }
    }

    class RealmPageModelListParcelConverter :
        ListParcelConverter<PageModel>() {
        override fun itemToParcel(input: PageModel?, parcel: android.os.Parcel?) {
            parcel?.writeParcelable(Parcels.wrap(input), 0)
        }

        override fun itemFromParcel(parcel: android.os.Parcel?): PageModel {
            return Parcels.unwrap<PageModel>(parcel?.readParcelable(ContentModel::class.java.classLoader))
        }
    }

}
