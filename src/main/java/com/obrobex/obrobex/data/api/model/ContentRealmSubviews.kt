/*
 * Holds a Realm-stored copy of one subview's layout and style. This covers its centre point, size,
 * scale, rotation in radians, colours, border, opacity, type, context and an order placeholder
 * number. The defaults describe an untransformed view: scale and opacity are 1, rotation is 0, and
 * the order number is -1 when none is set. The secondary constructor copies all fourteen
 * properties from a ContentSubviews, so the two types have to stay in step.
 */
package com.obrobex.obrobex.data.api.model

import io.realm.RealmObject
import io.realm.annotations.RealmClass

/**
 * Every constructor parameter has a default, so Realm can create instances through the no-argument
 * form.
 */
@RealmClass
open class ContentRealmSubviews(var borderColor: String = "",
                                var scale: Float = 1F,
                                var yCenter: Float = 0F,
                                var xCenter: Float = 0F,
                                var backgroundColor: String = "",
                                var width: Float = 0F,
                                var height: Float = 0F,
                                var context: SubviewContext? = null,
                                var type: String = "",
                                var color: String = "",
                                var opacity: Float = 1F,
                                var borderWidth: Float = 0F,
                                var rotationRadians: Float = 0F,
                                var orderPlaceholderNumber: Int = -1) : RealmObject(){

    /**
     * Starts from all defaults and then overwrites each property. The context object is assigned,
     * not duplicated.
     */
    constructor(contentSubviews: ContentSubviews) : this() {
        borderColor = contentSubviews.borderColor
        scale = contentSubviews.scale
        yCenter = contentSubviews.yCenter
        xCenter = contentSubviews.xCenter
        backgroundColor = contentSubviews.backgroundColor
        width = contentSubviews.width
        height = contentSubviews.height
        context = contentSubviews.context
        type = contentSubviews.type
        color = contentSubviews.color
        opacity = contentSubviews.opacity
        borderWidth = contentSubviews.borderWidth
        rotationRadians = contentSubviews.rotationRadians
        orderPlaceholderNumber = contentSubviews.orderPlaceholderNumber
    }

}
