/*
 * Holds a button's label, type, in_app, url and price as a Realm object that can also be sent in a
 * Parcel. writeToParcel writes the five strings in a fixed order and CREATOR reads them back in
 * that same order, so the two must change together. label and type are non-null here, so
 * createFromParcel asserts them with !!, and a parcel holding null in either slot throws.
 */
package com.obrobex.obrobex.data.api.model

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject
import io.realm.annotations.RealmClass

/**
 * Every constructor parameter has a default, so Kotlin also generates the no-arg constructor that
 * Realm needs.
 */
@RealmClass
open class ButtonContentModel(
        private var label: String = "",
        private var type: String = "",
        private var in_app: String? = null,
        private var url: String? = null,
        private var price: String? = null
) : RealmObject(), Parcelable {

    fun getLabel(): String {
        return label
    }

    fun setLabel(label: String) {
        this.label = label
    }

    fun getType(): String {
        return type
    }

    fun setType(type: String) {
        this.type = type
    }

    fun getIn_app(): String? {
        return in_app
    }

    fun setIn_app(in_app: String?) {
        this.in_app = in_app
    }

    fun getUrl(): String? {
        return url
    }

    fun setUrl(url: String?) {
        this.url = url
    }

    fun getPrice(): String? {
        return price
    }

    fun setPrice(price: String?) {
        this.price = price
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags argument i is ignored, and each field is written as a string, nulls included.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(label)
        parcel.writeString(type)
        parcel.writeString(in_app)
        parcel.writeString(url)
        parcel.writeString(price)
    }


    companion object CREATOR : Parcelable.Creator<ButtonContentModel> {
        override fun createFromParcel(parcel: Parcel): ButtonContentModel {
            // The reads follow the write order of label, type, in_app, url and price, and each
            // readString consumes the next slot.
            return ButtonContentModel(parcel.readString()!!, parcel.readString()!!, parcel.readString(),
                    parcel.readString(), parcel.readString())
        }

        /**
         * Gives a null-filled array of the requested size, for use when a typed array is
         * unparcelled.
         */
        override fun newArray(size: Int): Array<ButtonContentModel?> {
            return arrayOfNulls(size)
        }
    }


}
