/*
 * Holds one template's content (type, background color and subviews) as a Realm object and
 * converts it to and from the plain wrapper types. The secondary constructor fills it from a
 * ContentTemplateWrapper, and getSubviewsFromRealm turns it back into a list.
 */
package com.obrobex.obrobex.data.api.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class TemplateContentRealmModel(
    var type: String = "",
    var backgroundColor: String = "",
    var subviews: RealmList<ContentRealmSubviews> = RealmList()
) : RealmObject() {

    /**
     * Builds a new ArrayList with one ContentSubviews per stored subview, in stored order; no
     * subviews gives an empty list.
     */
    fun getSubviewsFromRealm(): ArrayList<ContentSubviews> {
        val subviewsList: RealmList<ContentRealmSubviews> = subviews
        val arrayOfSubviews: ArrayList<ContentSubviews> = arrayListOf()
        for (item in subviewsList) {
            val subviews = ContentSubviews(item)
            arrayOfSubviews.add(subviews)
        }
        return arrayOfSubviews
    }

    /**
     * The primary constructor runs first with its defaults, then all three fields are overwritten
     * from the wrapper.
     */
    constructor(contentTemplateWrapper: ContentTemplateWrapper) : this() {
        this.type = contentTemplateWrapper.type
        this.backgroundColor = contentTemplateWrapper.backgroundColor
        this.subviews = contentTemplateWrapper.getRealmSubviews()
    }
}
