/*
 * Adapts a TemplateProductWrapper into a downloadable shop item. The init block copies the
 * wrapper's id, order, product id, name and visibility, and sets the item type to templates.
 * Progress runs from -1 up to maxProgress, which is the template count, and the isDownloaded
 * setter updates it.
 */
package com.obrobex.obrobex.presentation.model

import com.obrobex.obrobex.data.api.model.TemplateProductWrapper
import com.obrobex.obrobex.domain.intefraces.ShopDownloadableItem
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface

open class TemplateShopWrapperModel(
    val templateProductWrapper: TemplateProductWrapper,
    downloadProgress: Int
) : ShopDownloadableItem {
    final override var hasContentToDownload: Boolean
    final override var orderNumber: Int
    final override var id: Int
    override var productId: String? = null
    final override var shopItemType: ShopItemInterface.ShopItemType
    override var isDownloaded = false
        set(value) {
            // A downloaded item shows its progress as complete
            this.downloadProgress = if (value) maxProgress else -1
            field = value
        }
    final override var isShownInApp: Boolean
    final override var name: String
    override var isMyProduct = false
    var isFirstDownloadedItem = false
    var isFirstOtherItem = false
    override var language: String? = null
    override var maxProgress: Int = 0
    override var downloadProgress: Int = -1
    /**
     * This is checked again on each call, while hasContentToDownload is computed from the same
     * list only once, at construction.
     */
    override fun enableToDownload(): Boolean {
        return !templateProductWrapper.imagesUrlList.isEmpty()
    }

    init {
        hasContentToDownload = !templateProductWrapper.imagesUrlList.isEmpty()
        orderNumber = templateProductWrapper.templateOrderNumber
        id = templateProductWrapper.id
        productId = templateProductWrapper.templateProductId
        shopItemType = ShopItemInterface.ShopItemType.TEMPLATE_TYPE
        isShownInApp = templateProductWrapper.isShowInTheApp
        name = templateProductWrapper.templateSetName
        this.downloadProgress = -1
        this.downloadProgress = downloadProgress
        maxProgress = templateProductWrapper.templates.size
    }
}
