package com.obrobex.obrobex.presentation.model.chooseTemplateList

import com.obrobex.obrobex.data.api.model.TemplateProductWrapper
import com.obrobex.obrobex.data.api.model.TemplateWrapper

/**
 * Section header row with no template, cover or download.
 */
class TemplateHeaderModelItem(templateProductWrapper: TemplateProductWrapper, position: Int) :
    IChooseTemplateListItem {
    override var setId: Int
    override var viewType: TYPE
    override var setHeader: String?
    override var templateCover: String? = null
    override var template: TemplateWrapper? = null
    override var isDownloaded: Boolean = false
    override var isFreeItem: Boolean = false
    override var isPurchasedItem: Boolean = false
    /**
     * A max of 0 means no download range. Progress and percents are stored as -1 rather than
     * derived.
     */
    override var maxProgress = 0
    override var sectionPosition: Int
    override var downloadProgress: Int
    override var productId: String?
    override var downloadPercents: Int

    init {
        setId = templateProductWrapper.id
        viewType = TYPE.HEADER
        setHeader = templateProductWrapper.templateSetName
        sectionPosition = position
        downloadProgress = -1
        downloadPercents = -1
        productId = templateProductWrapper.templateProductId
    }
}
