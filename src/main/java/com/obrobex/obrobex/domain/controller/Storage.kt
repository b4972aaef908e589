/*
 * Keeps catalog data (banners, sets, fonts, pages, template products) and billing state in memory
 * as one singleton and answers lookups by id. Callers fill the lists by assigning them or through
 * the setters, and the getters then scan those lists. A purchase list replaces the owned product
 * ids. Once a subscription id is among them, isMyProduct reports every product as owned.
 */
package com.obrobex.obrobex.domain.controller

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.obrobex.obrobex.data.api.model.Banner
import com.obrobex.obrobex.data.api.model.Fonts
import com.obrobex.obrobex.data.api.model.PageWrapperModel
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.data.api.model.TemplateProductWrapper
import java.util.Locale
import javax.inject.Singleton

@Singleton
class Storage {

    var bannerList: List<Banner> = mutableListOf()
    var setsList: List<Sets> = mutableListOf()
    val fontsList = mutableListOf<Fonts>()
    var pageList: List<PageWrapperModel> = mutableListOf()
    var templateProductList = mutableListOf<TemplateProductWrapper>()
    val skuDetailsHashMap = HashMap<String, SkuDetails>()
    val priceHashMap = HashMap<String, String>()
    val myProductsId = mutableListOf<String>()

    /**
     * Replaces the owned ids with the SKU of each purchase rather than merging them, so an empty
     * list clears all ownership.
     */
    fun setPurchaseHistory(list: List<Purchase>) {
        myProductsId.clear()
        myProductsId.addAll(list.map { it.sku })
    }

    fun isMyProduct(productId: String): Boolean {
        // Returns true for any productId once either subscription id is in myProductsId.
        return myProductsId.any { it == productId } || isSubscriptionsPurchased()
    }

    fun getProductSkuDetails(productId: String): SkuDetails? {
        return skuDetailsHashMap[productId]
    }

    fun getProductPrice(productId: String): String {
        // The key is lowercased with the default locale before the lookup, so priceHashMap must be
        // filled with lowercased keys. A miss returns an empty string, not null.
        return priceHashMap[productId.lowercase(Locale.getDefault())] ?: ""
    }

    fun setFontsList(fontsList: List<Fonts>) {
        this.fontsList.clear()
        // Keeps only fonts flagged for display, then sorts them by ascending orderNumber, so
        // orders 3, 1, 2 become 1, 2, 3.
        this.fontsList.addAll(fontsList.filter { it.isShowInTheApp })
        this.fontsList.sortWith { o1, o2 -> o1.orderNumber - o2.orderNumber }
    }

    /**
     * These lookups scan the list in order and return the first match, or null when none matches.
     */
    fun getFontById(id: Int) = fontsList.find { it.id == id }
    fun getBannerById(id: Int) = bannerList.find { it.id == id }
    fun getSetById(id: Int) = setsList.find { it.id == id }
    fun getTemplateById(id: Int) = templateProductList.find { it.id == id }
    fun getDefaultSets() = setsList.filter { it.isDefault }

    fun isSubscriptionsPurchased(): Boolean {
        return myProductsId.any { it == "com.obrobex.monthly" || it == "com.obrobex.annual" }
    }
}
