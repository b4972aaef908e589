/*
 * A Parcelable model of one positioned, sized and styled element of a template, built either from
 * a ContentRealmSubviews record or read back from a Parcel. The type string is matched against the
 * companion constants to answer the type checks, and these combine into the border and color
 * capability checks. Geometry is kept as a center point plus width and height, from which the
 * start corner and the orientation are derived. writeToParcel and the private Parcel constructor
 * must keep the same field order, or fields will be read into the wrong properties.
 */
package com.obrobex.obrobex.data.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Defaults give scale and opacity 1 and orderPlaceholderNumber -1, and the secondary constructors
 * start from these before overwriting every field.
 */
open class ContentSubviews(
    var borderColor: String = "",
    var scale : Float = 1f,
    var yCenter: Float= 0f,
    var xCenter: Float= 0f,
    var backgroundColor: String = "",
    var width: Float = 0f,
    var height: Float = 0f,
    var context: SubviewContext? = null,
    var type: String = "",
    var color: String = "",
    var opacity: Float = 1f,
    var borderWidth: Float = 0f,
    var rotationRadians: Float = 0f,
    var orderPlaceholderNumber: Int = -1
): Parcelable {

    companion object {
        const val PLACEHOLDER = "placeholder"
        const val FONT = "font"
        const val PHOTO = "photo"
        const val TITLE = "title"

        @JvmField
        val CREATOR: Parcelable.Creator<ContentSubviews> = object : Parcelable.Creator<ContentSubviews> {
            override fun createFromParcel(parcel: Parcel): ContentSubviews {
                return ContentSubviews(parcel)
            }

            override fun newArray(size: Int): Array<ContentSubviews?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * No type check in this class compares against VIEW.
         */
        const val VIEW = "view"
    }

    /**
     * Copies all fourteen fields from the Realm record one by one, so a field added to both
     * classes must also be added here.
     */
    constructor(contentRealmSubviews: ContentRealmSubviews) : this() {
        borderColor = contentRealmSubviews.borderColor
        scale = contentRealmSubviews.scale
        yCenter= contentRealmSubviews.yCenter
        xCenter = contentRealmSubviews.xCenter
        backgroundColor= contentRealmSubviews.backgroundColor
        width = contentRealmSubviews.width
        height = contentRealmSubviews.height
        context = contentRealmSubviews.context
        type= contentRealmSubviews.type
        color = contentRealmSubviews.color
        opacity = contentRealmSubviews.opacity
        borderWidth = contentRealmSubviews.borderWidth
        rotationRadians = contentRealmSubviews.rotationRadians
        orderPlaceholderNumber = contentRealmSubviews.orderPlaceholderNumber
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the !! makes a null string in
     * the parcel throw instead of being stored.
     */
    private constructor(parcel: Parcel) : this() {
        borderColor = parcel.readString()!!
        scale = parcel.readFloat()
        yCenter = parcel.readFloat()
        xCenter = parcel.readFloat()
        backgroundColor = parcel.readString()!!
        width = parcel.readFloat()
        height= parcel.readFloat()
        // This class's loader is passed so the SubviewContext creator can be found when
        // unparceling.
        context = parcel.readParcelable(ContentSubviews::class.java.classLoader)
        type= parcel.readString()!!
        color = parcel.readString()!!
        opacity= parcel.readFloat()
        borderWidth= parcel.readFloat()
        rotationRadians = parcel.readFloat()
        orderPlaceholderNumber = parcel.readInt()
    }

    /**
     * Only photo and title elements take a border, and title is the one type that also passes
     * isEnableToApplyColor.
     */
    fun isBorderEnable() : Boolean {
        return isPhoto() || isTitle()
    }

    fun isEnableToApplyColor(): Boolean {
        return isFont() || isTitle()
    }

    /**
     * Left edge from the center, e.g. xCenter 100 and width 40 give 80; scale and rotationRadians
     * are not applied here or in getStartY.
     */
    fun getStartX(): Float {
        return xCenter-width/2
    }
    fun getStartY(): Float {
        return yCenter-height/2
    }

    fun isPlaceholder(): Boolean {
        return this.type ==  PLACEHOLDER
    }

    fun isFont(): Boolean {
        return this.type ==  FONT
    }

    fun isPhoto(): Boolean {
        return this.type ==  PHOTO
    }

    fun isTitle(): Boolean {
        return this.type ==  TITLE
    }

    /**
     * For finite sizes exactly one of the three orientation checks is true; equality is an exact
     * float compare, so 100f and 100.0001f count as horizontal or vertical, not square.
     */
    fun isHorizontalView() : Boolean {
        return this.width > this.height
    }

    fun isVerticalView() : Boolean {
        return this.height > this.width
    }

    fun isSquareView() : Boolean {
        return this.height == this.width
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order must mirror the Parcel constructor; a null context is written as null and read back as
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(borderColor)
        parcel.writeFloat(scale)
        parcel.writeFloat(yCenter)
        parcel.writeFloat(xCenter)
        parcel.writeString(backgroundColor)
        parcel.writeFloat(width)
        parcel.writeFloat(height)
        parcel.writeParcelable(context, flags)
        parcel.writeString(type)
        parcel.writeString(color)
        parcel.writeFloat(opacity)
        parcel.writeFloat(borderWidth)
        parcel.writeFloat(rotationRadians)
        parcel.writeInt(orderPlaceholderNumber)
    }

}
