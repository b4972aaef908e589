/*
 * Groups payload types for shop item downloads: a status, a progress position, and a completion
 * with set name, notification and success flags, plus an empty GetNewShopData marker. All are
 * inner classes, so each needs an EventBusMessage instance.
 */
package com.obrobex.obrobex.data.api.model

import com.obrobex.obrobex.domain.intefraces.ShopItemInterface

import java.io.Serializable

class EventBusMessage : Serializable {

    inner class DownloadImage(
        var id: Int,
        var status: Int,
        var setType: ShopItemInterface.ShopItemType
    )

    inner class SuccessProcessDownloading(
        var id: Int,
        var progressPosition: Int,
        var setType: ShopItemInterface.ShopItemType
    )

    inner class FinishDownload(
        var id: Int,
        var setName: String,
        var needNotification: Boolean,
        var setType: ShopItemInterface.ShopItemType,
        var isSuccessDownload: Boolean
    )

    inner class GetNewShopData
}
