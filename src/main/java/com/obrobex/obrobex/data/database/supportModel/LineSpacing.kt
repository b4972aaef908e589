/*
 * Stores a default line spacing with its minimum and maximum as a Realm object. It pairs this with
 * a Serializable Wrapper whose Gson annotations map the JSON keys default, min and max. The Realm
 * object is filled only through its constructor. Copying values from a Wrapper is left to callers,
 * because no conversion between the two types exists here.
 */
package com.obrobex.obrobex.data.database.supportModel

import com.google.common.base.Objects
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

@Suppress("DEPRECATION")
open class LineSpacing() : RealmObject() {

    var defaultValue: Int = 0

    var minValue: Int = 0
    var maxValue: Int = 0

    /**
     * Delegates to the no-argument constructor that Realm requires, then assigns the three values
     * as given. An inverted range, such as min 10 with max 2, is accepted unchanged.
     */
    constructor(
            defaultValue: Int,
            minValue: Int,
            maxValue: Int) : this() {
        this.defaultValue = defaultValue
        this.minValue = minValue
        this.maxValue = maxValue
    }

    class Wrapper : Serializable {
        @SerializedName("default")
        var defaultValue: Int = 0
        @SerializedName("min")
        var minValue: Int = 0
        @SerializedName("max")
        var maxValue: Int = 0


        /**
         * Guava hashes the same three fields that equals compares, so two wrappers that are equal
         * always hash alike.
         */
        override fun hashCode(): Int {
            return Objects.hashCode(defaultValue, minValue, maxValue)
        }

        override fun equals(obj: Any?): Boolean {
            if (obj === null || this::class.java !== obj::class.java)
                return false
            else if (this === obj)
                return true
            val that = obj as Wrapper?
            return this.defaultValue == that!!.defaultValue && this.minValue == that.minValue
                    && this.maxValue == that.maxValue
        }

        override fun toString(): String {
            var string = "LineSpace Wrapper"
            string += " defaultValue: " + defaultValue + " minValue: " + minValue + " maxValue: " + maxValue
            return string
        }
    }
}
