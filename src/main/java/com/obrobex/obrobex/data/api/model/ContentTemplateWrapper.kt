/*
 * Holds a template's type, background color and list of ContentSubviews, and moves them through a
 * Parcel as two strings, an element count and the elements. getRealmSubviews converts the list
 * into Realm records for storage.
 */
package com.obrobex.obrobex.data.api.model

import android.os.Parcel
import android.os.Parcelable

import io.realm.RealmList

class ContentTemplateWrapper(
    val type: String,
    val backgroundColor: String,
    val subviews: ArrayList<ContentSubviews>
): Parcelable {

    /**
     * Reads the count written by writeToParcel, then exactly that many elements, so both sides
     * must stay in step.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        subviews =  ArrayList<ContentSubviews>().also {
            val size = parcel.readInt()
            repeat(size) {index ->
               it.add(parcel.readParcelable(ContentTemplateWrapper::class.java.classLoader))
            }
        }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.let { parce ->
        parce.writeString(type)
        parce.writeString(backgroundColor)
        parce.writeInt(subviews.size)
        subviews.forEach { parce.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContentTemplateWrapper> {
            override fun createFromParcel(source: Parcel) = ContentTemplateWrapper(source)
            override fun newArray(size: Int) = arrayOfNulls<ContentTemplateWrapper>(size)
        }
    }

    /**
     * Builds a new RealmList with one ContentRealmSubviews per element, keeping the list order; an
     * empty list gives an empty RealmList.
     */
    fun getRealmSubviews():RealmList<ContentRealmSubviews> {
        val list = RealmList<ContentRealmSubviews>()
        subviews.forEach {
            list.add(ContentRealmSubviews(it))
        }
        return list
    }
}
