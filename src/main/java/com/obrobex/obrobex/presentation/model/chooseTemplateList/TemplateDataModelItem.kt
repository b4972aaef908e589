/*
 * Represents one template of a set as a DATA row of the template chooser list, and takes its
 * download state from TemplateShopWrapperModel. Its init runs after the parent's, so the values it
 * assigns replace those the parent wrote through the same overridden properties. Equality and
 * hashing compare the row's values.
 */
package com.obrobex.obrobex.presentation.model.chooseTemplateList

import com.obrobex.obrobex.data.api.model.TemplateProductWrapper
import com.obrobex.obrobex.data.api.model.TemplateWrapper
import com.obrobex.obrobex.presentation.model.chooseTemplateList.IChooseTemplateListItem.TYPE
import com.obrobex.obrobex.presentation.model.TemplateShopWrapperModel

class TemplateDataModelItem(
    templateProductWrapper: TemplateProductWrapper,
    template: TemplateWrapper,
    position: Int,
    downloadProgress: Int
) : TemplateShopWrapperModel(templateProductWrapper, downloadProgress), IChooseTemplateListItem {
    final override var setId: Int
    final override var viewType: TYPE
    final override var setHeader: String?
    final override var templateCover: String?
    final override var template: TemplateWrapper?
    override var isDownloaded: Boolean = false
    final override var sectionPosition: Int
    final override var downloadProgress: Int
    final override var maxProgress: Int
    override var isFreeItem: Boolean = false
    override var isPurchasedItem: Boolean = false
    final override var productId: String?
    override var downloadPercents = -1
        get() = if (maxProgress > 0) downloadProgress * 100 / maxProgress else -1

    /**
     * Compares setId, viewType, header, cover, template, position, both progress values, the free,
     * purchased and downloaded flags, and productId. Name, order number and the isFirst flags are
     * ignored. A change in progress makes an item unequal to its earlier copy.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj == null) return false
        if (obj === this) return true
        if (obj !is TemplateDataModelItem) return false
        val templateDataModelItem = obj
        if (setId != templateDataModelItem.setId) return false
        if (viewType !== templateDataModelItem.viewType) return false
        // Two null headers count as equal, but a null and a non-null header do not; cover and
        // template follow the same rule.
        if (if (setHeader == null) templateDataModelItem.setHeader != null else setHeader != templateDataModelItem.setHeader) return false
        if (if (templateCover == null) templateDataModelItem.templateCover != null else templateCover != templateDataModelItem.templateCover) return false
        if (if (template == null) templateDataModelItem.template != null else template != templateDataModelItem.template) return false
        if (sectionPosition != templateDataModelItem.sectionPosition) return false
        if (downloadProgress != templateDataModelItem.downloadProgress) return false
        if (maxProgress != templateDataModelItem.maxProgress) return false
        if (isFreeItem != templateDataModelItem.isFreeItem) return false
        if (isPurchasedItem != templateDataModelItem.isPurchasedItem) return false
        if (isDownloaded != templateDataModelItem.isDownloaded) return false
        return if (productId == null) templateDataModelItem.productId == null else productId == templateDataModelItem.productId
    }

    /**
     * Mixes exactly the fields that equals compares, using the factor 31, and a null field adds 0,
     * so equal items get equal hashes.
     */
    override fun hashCode(): Int {
        var result = setId
        result = 31 * result + viewType.hashCode()
        result = 31 * result + (setHeader?.hashCode() ?: 0)
        result = 31 * result + (templateCover?.hashCode() ?: 0)
        result = 31 * result + (template?.hashCode() ?: 0)
        result = 31 * result + sectionPosition
        result = 31 * result + downloadProgress
        result = 31 * result + maxProgress
        result = 31 * result + isFreeItem.hashCode()
        result = 31 * result + isPurchasedItem.hashCode()
        result = 31 * result + isDownloaded.hashCode()
        result = 31 * result + (productId?.hashCode() ?: 0)
        return result
    }

    init {
        setId = templateProductWrapper.id
        viewType = TYPE.DATA
        setHeader = templateProductWrapper.templateSetName
        templateCover = template.coverImage
        this.template = template
        sectionPosition = position
        this.downloadProgress = downloadProgress
        // Here maxProgress counts image URLs rather than templates, so 12 URLs gives 12 where the
        // parent had set the template count. The downloadPercents getter then uses integer
        // division: 5 done gives 500/12 = 41, and 0 URLs gives -1.
        maxProgress = templateProductWrapper.imagesUrlList.size
        productId = templateProductWrapper.templateProductId
    }
}
