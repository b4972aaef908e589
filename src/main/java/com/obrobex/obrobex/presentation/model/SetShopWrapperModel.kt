/*
 * Adapts a Sets record to the shop's downloadable-item contract. id and orderNumber are read live
 * from the set, while name, language, product id and visibility are copied once at construction.
 * Download progress counts up to maxProgress, which is twice the number of title images. Setting
 * isDownloaded pins progress to that maximum, and clearing it resets progress to -1.
 */
package com.obrobex.obrobex.presentation.model

import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.domain.intefraces.ShopDownloadableItem
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface

class SetShopWrapperModel(var set: Sets, downloadProgress: Int) : ShopDownloadableItem {

    // id and order number always come from the wrapped set
    override var id: Int = 0
        get() = set.id
    override var orderNumber: Int = 0
        get() = set.orderNumber
    override var downloadProgress = -1
    override var maxProgress = 0
    /**
     * The initializer writes the backing field directly without running the setter, so
     * construction keeps the downloadProgress passed in.
     */
    override var isDownloaded = false
        set(value) {
            field = value
            downloadProgress = if (value) maxProgress else -1
        }
    override var hasContentToDownload: Boolean = set.titleImages.isNotEmpty()
    override var language: String? = set.language
    override var productId: String? = set.productId
    override var isMyProduct: Boolean = false
    override var name: String = set.name ?: ""
    override var isShownInApp = set.isShown
    override var shopItemType: ShopItemInterface.ShopItemType = ShopItemInterface.ShopItemType.SET_TYPE

    init {
        // Replaces the -1 initializer; property initializers above run first, in declaration
        // order.
        this.downloadProgress = downloadProgress
        set.titleImages?.let {
            // Example: 3 title images give maxProgress 6, and setting isDownloaded to true then
            // sets downloadProgress to 6.
            maxProgress = it.size * 2
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as SetShopWrapperModel

        // name, hasContentToDownload and isShownInApp take no part in equality. hashCode mixes
        // exactly the compared fields, so the two stay consistent, but a change in progress
        // changes the hash.
        if (set != other.set) return false
        if (downloadProgress != other.downloadProgress) return false
        if (maxProgress != other.maxProgress) return false
        if (isDownloaded != other.isDownloaded) return false
        if (language != other.language) return false
        if (productId != other.productId) return false
        if (isMyProduct != other.isMyProduct) return false
        if (shopItemType != other.shopItemType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = set.hashCode()
        result = 31 * result + downloadProgress
        result = 31 * result + maxProgress
        result = 31 * result + isDownloaded.hashCode()
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + isMyProduct.hashCode()
        result = 31 * result + shopItemType.hashCode()
        return result
    }
}
