/*
 * Keeps a title image's id, url and thumbnail string as a Realm object, copied from a Wrapper
 * whose Gson annotations map the JSON keys id, url and thumb_nails. The Wrapper defines equals,
 * hashCode and toString over the same three fields, so wrappers with equal values behave as one
 * key in hashed collections.
 */
package com.obrobex.obrobex.data.database.supportModel

import com.google.common.base.Objects
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass
import java.io.Serializable

@Suppress("DEPRECATION")
@RealmClass
open class TitleImages() : RealmObject() {

    var id: Int = 0

    var url: String? = null

    var thumbNails: String? = null

    /**
     * A null Wrapper is accepted and leaves id at 0 and url and thumbNails null, the same as the
     * no-argument constructor.
     */
    constructor(item: Wrapper?) : this() {
        if (item != null) {
            this.id = item.id
            this.url = item.url
            this.thumbNails = item.thumbNails
        }
    }

    class Wrapper : Serializable {
        @SerializedName("id")
        var id: Int = 0
        @SerializedName("url")
        var url: String? = null
        @SerializedName("thumb_nails")
        var thumbNails: String? = null

        override fun hashCode(): Int {
            return Objects.hashCode(id, url, thumbNails)
        }

        override fun equals(obj: Any?): Boolean {
            if (obj === null || this::class.java !== obj::class.java)
                return false
            else if (this === obj)
                return true
            // Reached only when obj has exactly this class, so the cast holds. The url and
            // thumbNails values are compared null-safely.
            val that = obj as Wrapper?
            return this.id == that!!.id && Objects.equal(this.url, that.url)
                    && Objects.equal(this.thumbNails, that.thumbNails)
        }

        override fun toString(): String {
            var string = "TitleImages Wrapper"
            string += " id: " + id + " url: " + url + " thumbNails: " + thumbNails
            return string
        }
    }
}
