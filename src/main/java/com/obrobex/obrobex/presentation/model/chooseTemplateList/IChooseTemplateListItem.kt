package com.obrobex.obrobex.presentation.model.chooseTemplateList

import com.obrobex.obrobex.data.api.model.TemplateWrapper

/**
 * Item of the template chooser list: either a set header or a template.
 *
 * @see TemplateHeaderModelItem
 * @see TemplateDataModelItem
 */
interface IChooseTemplateListItem {
    /**
     * value gives each row kind its own number, so HEADER and DATA must stay distinct.
     */
    enum class TYPE(val value: Int) {
        HEADER(1), DATA(2)
    }

    var setId: Int
    var viewType: TYPE
    var setHeader: String?
    var isFreeItem: Boolean
    var isPurchasedItem: Boolean
    var templateCover: String?
    var template: TemplateWrapper?
    var sectionPosition: Int
    var downloadProgress: Int
    var isDownloaded: Boolean
    /**
     * -1 when there is no progress range to turn into a percentage.
     */
    var downloadPercents: Int
    var maxProgress: Int
    var productId: String?
}
