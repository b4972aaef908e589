/*
 * Holds what a push notification points to: a target type plus an optional id and title, with
 * predicates that tell set, page and template targets apart. A target counts as existing only when
 * the id or the title is present. isAllTemplates instead matches a template-set notification with
 * no id. The model parcels itself as the enum name, an id presence flag with the id, and the
 * title.
 */
package com.obrobex.obrobex.data.uiModel

import android.os.Parcel
import android.os.Parcelable

data class PushNotificationModel(
    val type: Type = Type.NONE,
    val id: Int? = null,
    val title: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushNotificationModel> = Creator()
    }

    fun isSet(): Boolean = type == Type.SETS && isExist() == true
    fun isPage(): Boolean = type == Type.PAGES && isExist() == true
    fun isTemplate(): Boolean = type == Type.TEMPLATE_SET && isExist() == true
    /**
     * True for TEMPLATE_SET whenever id is null, whatever the title holds.
     */
    fun isAllTemplates(): Boolean = type == Type.TEMPLATE_SET && id == null

    private fun isExist(): Boolean = id != null || title != null

    class Creator : Parcelable.Creator<PushNotificationModel> {
        override fun createFromParcel(parcel: Parcel): PushNotificationModel {
            // Reads back in writeToParcel's order. valueOf takes the enum name, not the type
            // string, so it matches type.name as written there.
            return PushNotificationModel(
                type = Type.valueOf(parcel.readString()!!),
                id = if (parcel.readInt() == 0) null else parcel.readInt(),
                title = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PushNotificationModel?> {
            return arrayOfNulls(size)
        }
    }

    enum class Type(val type: String) {
        SETS("sets"),
        PAGES("pages"),
        TEMPLATE_SET("templatesSet"),
        NONE("")
        ;
        companion object {
            /**
             * Maps a raw string such as "pages" to PAGES; unknown values fall back to NONE rather
             * than throwing.
             */
            fun getTypeByValue(value: String) = Type.values().firstOrNull { it.type == value } ?: NONE
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        // presence flag followed by the value, as read back in Creator
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
    }

}
