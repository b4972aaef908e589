/*
 * Represents the header row of a template set in the chooser list. It takes only the set id, name,
 * product id and section position from a TemplateProductWrapper. Template, cover and the flags
 * keep their defaults, and both progress values start at -1.
 */
package com.obrobex.obrobex.presentation.model.chooseTemplateList

import com.obrobex.obrobex.data.api.model.TemplateProductWrapper
import com.obrobex.obrobex.data.api.model.TemplateWrapper
import com.obrobex.obrobex.presentation.model.chooseTemplateList.IChooseTemplateListItem.TYPE

class TemplateHeaderModelItem(templateProductWrapper: TemplateProductWrapper, position: Int) :
    IChooseTemplateListItem {
    final override var setId: Int
    final override var viewType: TYPE
    final override var setHeader: String?
    override var templateCover: String? = null
    override var template: TemplateWrapper? = null
    override var isDownloaded: Boolean = false
    override var isFreeItem: Boolean = false
    override var isPurchasedItem: Boolean = false
    override var maxProgress = 0
    final override var sectionPosition: Int
    final override var downloadProgress: Int
    final override var productId: String?
    final override var downloadPercents: Int

    init {
        setId = templateProductWrapper.id
        viewType = TYPE.HEADER
        setHeader = templateProductWrapper.templateSetName
        sectionPosition = position
        downloadProgress = -1
        // This is a stored value with no computing getter, unlike in the data item, so it stays -1
        // until it is set directly.
        downloadPercents = -1
        productId = templateProductWrapper.templateProductId
    }
}
