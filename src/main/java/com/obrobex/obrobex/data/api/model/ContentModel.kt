/*
 * Defines a content block that Realm stores and that Parceler can also write into Android parcels
 * through its bean properties. Its images list is a RealmList, so it is handled by the nested
 * converter, which writes and reads one image at a time by wrapping it with Parcels.
 */
package com.obrobex.obrobex.data.api.model

import com.obrobex.obrobex.data.api.extention.RealmListParcelConverter

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass

import org.parceler.Parcel
import org.parceler.ParcelPropertyConverter
import org.parceler.Parcels

@RealmClass
@Parcel(analyze = [ContentModel::class], value = Parcel.Serialization.BEAN)
open class ContentModel(
    var type: String? = null,
    var header: String? = null,
    var text: String? = null,
    var color: String? = null,
    var low_header: String? = null,
    var video: String? = null,
    var grey_divider: Boolean = false,
    var button: ButtonContentModel? = null,
    @set:ParcelPropertyConverter(RealmImagesListParcelConverter::class)
    var images: RealmList<ImagesContentModel>? = null,
    var id: String? = null
) : RealmObject() {

    /**
     * Handles the images list item by item. It is used on the images setter and by both the write
     * and read paths of the ContentModel parcel wrapper.
     */
    class RealmImagesListParcelConverter :
        RealmListParcelConverter<ImagesContentModel>() {
        override fun itemToParcel(
            input: ImagesContentModel?,
            parcel: android.os.Parcel?
        ) {
            // Wraps each image so that its own Parceler mapping writes it. When the parcel is
            // null, nothing is written.
            parcel?.writeParcelable(Parcels.wrap(input), 0)
        }

        override fun itemFromParcel(
            parcel: android.os.Parcel?
        ): ImagesContentModel {
            // Resolves the wrapped image using ContentModel's class loader. It must mirror
            // itemToParcel, which makes exactly one writeParcelable call per item.
            return Parcels.unwrap(parcel?.readParcelable(ContentModel::class.java.classLoader))
        }
    }

}
