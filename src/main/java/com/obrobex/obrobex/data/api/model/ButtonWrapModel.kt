/*
 * A plain copy of a button that is not a Realm object, with the same five fields and the same
 * parcel layout as ButtonContentModel. The secondary constructor starts from the defaults and
 * copies every value out of a ButtonContentModel. Parcel writes and reads both follow the order
 * label, type, in_app, url, price, so a change to one must be mirrored in the other.
 */
package com.obrobex.obrobex.data.api.model

import android.os.Parcel
import android.os.Parcelable

open class ButtonWrapModel(
        private var label: String = "",
        private var type: String = "",
        private var in_app: String? = null,
        private var url: String? = null,
        private var price: String? = null
) : Parcelable {

    /**
     * Calls this() first so that every field has its default, then overwrites all five fields from
     * the given model through its getters.
     */
    constructor(buttonModel: ButtonContentModel) : this() {
        this.label = buttonModel.getLabel()
        this.type = buttonModel.getType()
        this.in_app = buttonModel.getIn_app()
        this.url = buttonModel.getUrl()
        this.price = buttonModel.getPrice()
    }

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
     * Writes the same five strings in the same order as ButtonContentModel, so both classes
     * produce the same parcel layout.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(label)
        parcel.writeString(type)
        parcel.writeString(in_app)
        parcel.writeString(url)
        parcel.writeString(price)
    }


    companion object CREATOR : Parcelable.Creator<ButtonWrapModel> {
        override fun createFromParcel(parcel: Parcel): ButtonWrapModel {
            // The !! on the first two reads means a null label or type in the parcel throws a
            // NullPointerException instead of becoming an empty string.
            return ButtonWrapModel(parcel.readString()!!, parcel.readString()!!, parcel.readString(),
                    parcel.readString(), parcel.readString())
        }

        /**
         * Returns a null-filled array of the requested size for typed array unparcelling.
         */
        override fun newArray(size: Int): Array<ButtonWrapModel?> {
            return arrayOfNulls(size)
        }
    }


}
