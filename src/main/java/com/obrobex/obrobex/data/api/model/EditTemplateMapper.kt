/*
 * Converts a TemplateWrapper into an editable model of art board size, background colour and a
 * flat list of copied subviews, and sends that model through Android Parcels. map builds a fresh
 * instance instead of changing the receiver, so any instance can serve as the converter. Subviews
 * lose their type "view" entries and each gets an order number, and their contexts are copied
 * field by field. The parcel read must mirror the write order exactly.
 */
package com.obrobex.obrobex.data.api.model

import android.os.Parcel
import android.os.Parcelable

open class EditTemplateMapper(
    var artBoardSize: String? = null,
    var artBoardBackgroundColor: String? = null,
    var subviews: List<ContentSubviews>
) : Parcelable {

    /**
     * No-arg form that map starts from: null size and colour, and an empty subview list.
     */
    constructor() : this(null, null, emptyList())

    /**
     * True only when a background colour is present and non-empty; both null and "" give false.
     */
    fun withBackground(): Boolean {
        return !artBoardBackgroundColor.isNullOrEmpty()
    }

    /**
     * Without content, the result keeps an empty subview list and a null colour, while the art
     * board size is still copied.
     */
    fun map(templateWrapper: TemplateWrapper): EditTemplateMapper {
        val mapper = EditTemplateMapper()

        mapper.artBoardSize = templateWrapper.artBoardSize
        mapper.artBoardBackgroundColor = templateWrapper.content?.backgroundColor

        templateWrapper.content?.let { content ->
            mapper.subviews = map(content.subviews)
        }

        return mapper
    }

    private fun map(templateWrapper: ArrayList<ContentSubviews>): List<ContentSubviews> {
        val subviews: MutableList<ContentSubviews> = mutableListOf()

        // Placeholders are numbered from 1 in order; every other subview gets -1
        var orderPosition = 1

        // Example: types [view, placeholder, text, placeholder] give the text order -1 and the
        // placeholders 1 and 2, because the view is removed before numbering starts.
        templateWrapper.filter {
            it.type != "view"
        }.forEach { subview ->
            val order = if (subview.type == "placeholder") {
                orderPosition++
            } else {
                -1
            }

            subviews.add(
                ContentSubviews(
                    subview.borderColor,
                    subview.scale,
                    subview.yCenter,
                    subview.xCenter,
                    subview.backgroundColor,
                    subview.width,
                    subview.height,
                    map(subview.context),
                    subview.type,
                    subview.color,
                    subview.opacity,
                    subview.borderWidth,
                    subview.rotationRadians,
                    order
                )
            )
        }

        return subviews
    }

    /**
     * Builds a new context from the old one's fields; a null context stays null.
     */
    private fun map(subviewContext: SubviewContext?): SubviewContext? {
        return subviewContext?.let {
            SubviewContext(
                it.imageURL,
                it.fontId,
                it.letterSpacing,
                it.isCaps,
                it.lineSpacing,
                it.text,
                it.fontSize,
                it.alignment,
                it.type
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of a subclass never equals a plain
        // EditTemplateMapper.
        if (javaClass != other?.javaClass) return false

        other as EditTemplateMapper

        if (artBoardSize != other.artBoardSize) return false
        if (artBoardBackgroundColor != other.artBoardBackgroundColor) return false
        if (subviews != other.subviews) return false

        return true
    }

    override fun hashCode(): Int {
        var result = artBoardSize?.hashCode() ?: 0
        result = 31 * result + (artBoardBackgroundColor?.hashCode() ?: 0)
        result = 31 * result + subviews.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(artBoardSize)
        parcel.writeString(artBoardBackgroundColor)
        // The count is written before the items so that createFromParcel knows how many to read
        // back.
        parcel.writeInt(subviews.size)
        for (subview in subviews) {
            parcel.writeParcelable(subview, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<EditTemplateMapper> {
            override fun createFromParcel(parcel: Parcel): EditTemplateMapper {
                // Reads must follow the write order: size, colour, count, then each subview.
                val artBoardSize = parcel.readString()
                val artBoardBackgroundColor = parcel.readString()
                var count = parcel.readInt()
                val subviews = ArrayList<ContentSubviews>(count)
                while (count != 0) {
                    subviews.add(parcel.readParcelable(EditTemplateMapper::class.java.classLoader))
                    count--
                }
                return EditTemplateMapper(artBoardSize, artBoardBackgroundColor, subviews)
            }

            override fun newArray(size: Int): Array<EditTemplateMapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
