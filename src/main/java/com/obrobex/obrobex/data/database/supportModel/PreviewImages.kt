/*
 * Keeps a preview image's id, url and author name as a Realm object, built from a Wrapper whose
 * Gson annotations carry the JSON keys id, url and author_name. The constructor copies all three
 * fields from a Wrapper. The Wrapper's equals, hashCode and toString each cover those same three
 * fields.
 */
package com.obrobex.obrobex.data.database.supportModel

import com.google.common.base.Objects
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass
import java.io.Serializable

@Suppress("DEPRECATION")
@RealmClass
open class PreviewImages() : RealmObject() {

    var id: Int = 0

    var url: String? = null

    var authorName: String? = null

    /**
     * Takes a non-null Wrapper only. Its url and authorName are copied as they are, nulls
     * included.
     */
    constructor(item: Wrapper) : this() {
        this.id = item.id
        this.url = item.url
        this.authorName = item.authorName
    }

    class Wrapper : Serializable {
        @SerializedName("id")
        var id: Int = 0
        @SerializedName("url")
        var url: String? = null
        @SerializedName("author_name")
        var authorName: String? = null

        override fun hashCode(): Int {
            return Objects.hashCode(id, url, authorName)
        }

        override fun equals(obj: Any?): Boolean {
            if (obj === null || this::class.java !== obj::class.java)
                return false
            else if (this === obj)
                return true
            // The class check above already passed, so this cast holds. The two strings are then
            // compared null-safely through Objects.equal, so two nulls count as equal.
            val that = obj as Wrapper?
            return this.id == that!!.id && Objects.equal(this.url, that.url) && Objects.equal(this.authorName, that.authorName)
        }

        override fun toString(): String {
            var string = "PreviewImages Wrapper"
            string += " id: " + id + " url: " + url + " author name: " + authorName
            return string
        }
    }
}
