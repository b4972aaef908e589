/*
 * Describes a shop entry: its ids, type, language, ordering, visibility and ownership. An item
 * with no productId counts as free. The isIt flags come from shopItemType, and isEqualsType
 * compares an item with a push notification by those flags.
 */
package com.obrobex.obrobex.domain.intefraces

import com.obrobex.obrobex.data.uiModel.PushNotificationModel

interface ShopItemInterface {

    var id: Int

    var productId: String?

    var shopItemType: ShopItemType

    var language: String?

    var orderNumber: Int

    var isShownInApp: Boolean

    val isFree: Boolean get() = productId == null

    // Is it mine product.
    var isMyProduct: Boolean

    val isItPage: Boolean get() = shopItemType == ShopItemType.PAGE_TYPE

    val isItSet: Boolean get() = shopItemType == ShopItemType.SET_TYPE

    val isItTemplate: Boolean get() = shopItemType == ShopItemType.TEMPLATE_TYPE

    fun isEqualsType(model: PushNotificationModel): Boolean {
        // Template is checked first
        return when {
            // The order matters: a model that reports several kinds matches only as a template
            // first, then a page, then a set. FONT_TYPE items never match.
            model.isTemplate() -> isItTemplate
            model.isPage() -> isItPage
            model.isSet() -> isItSet
            else -> false
        }
    }

    enum class ShopItemType {
        PAGE_TYPE,
        SET_TYPE,
        TEMPLATE_TYPE,
        FONT_TYPE
    }

    var name: String

}
