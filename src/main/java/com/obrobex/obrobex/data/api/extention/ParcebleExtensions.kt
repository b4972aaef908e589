package com.obrobex.obrobex.data.api.extention

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmList
import io.realm.RealmObject

// Writes a null flag, then the size and the items of the list
fun <T> Parcel.writeRealmList(realmList: RealmList<T>?) where T : RealmObject, T : Parcelable {
    this.writeInt(if (realmList == null) 0 else 1)
    if (realmList != null) {
        val size = realmList.size
        this.writeInt(size)

        for (`object` in realmList) {
            this.writeParcelable(`object`, 0)
        }
    }
}

// A list written as null is read back as an empty list
inline fun <reified T> Parcel.readRealmList(): RealmList<T> where T : RealmObject, T : Parcelable {
    val realmList = RealmList<T>()
    // Any positive value counts as present, so the 1 written by writeRealmList reads as a list.
    val isNotNullList = this.readInt()

    if (isNotNullList > 0) {
        val size = this.readInt()
        for (i in 0 until size) {
            // Items come back in the order and count they were written, resolved through the class
            // loader of T.
            realmList.add(this.readParcelable(T::class.java.classLoader))
        }
    }

    return realmList
}
