/*
 * Supplies prices and plan choices to the purchase screen for two subscriptions and one single
 * product. setParams reads the screen type and product id from the intent. It shows a
 * single-purchase button priced for that type and asks the view to load prices for the annual,
 * monthly and single ids. Once prices are loaded, showSubscriptionPrices builds SubscriptionModel
 * entries from the stored SKU details. chooseSubsPlan then picks one of those entries, remembers
 * its id in productIdSubscription and shows its price on the plan button.
 */
package com.obrobex.obrobex.presentation.presenters

import android.content.Intent

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.R
import com.obrobex.obrobex.common.extentions.removeZeroFromPrise
import com.obrobex.obrobex.data.api.model.SubscriptionModel
import com.obrobex.obrobex.domain.controller.AnalyticHelper
import com.obrobex.obrobex.domain.controller.Storage
import com.obrobex.obrobex.domain.intefraces.IPurchaseView
import com.obrobex.obrobex.domain.intefraces.IPurchaseView.SubscribeType
import com.obrobex.obrobex.presentation.base.BasePresenter
import com.obrobex.obrobex.util.AppUtils

import java.text.NumberFormat
import java.util.ArrayList
import java.util.Currency
import java.util.Locale

import javax.inject.Inject

import moxy.InjectViewState

@InjectViewState
class PurchasePresenter : BasePresenter<IPurchaseView>() {

    /**
     * typeValue matches the SCREEN_TYPE intent extra that setParams compares against.
     */
    enum class PurchaseType(val typeValue: String){
        FONTS("fonts"),
        SET("pack"),
        CUSTOM_STICKER_LIMIT("custom_sticker_limit")
    }

    @Inject
    lateinit var storage: Storage

    @Inject
    lateinit var analytic: AnalyticHelper


    init {
        ObroBexApplication.component.inject(this)
    }

    /**
     * Ids handed to the view for price loading, in the order annual, monthly, single product.
     */
    var idProductList = ArrayList<String>()
    var productIdSubscription: String? = null
    var productIdSingle: String? = null

    /**
     * Filled by showSubscriptionPrices and read by chooseSubsPlan, so prices must be shown before
     * a plan is chosen.
     */
    private val subscriptionData = mutableListOf<SubscriptionModel>()

    fun setParams(intent: Intent) {

        // Both extras are required; if either is missing, setParams returns without touching the
        // list or the view.
        val purchaseType = intent.getStringExtra("SCREEN_TYPE") ?: return
        productIdSingle = intent.getStringExtra("set_id") ?: return

        // The raw id goes into the list, while the price lookups below use its lowercase form.
        idProductList.addAll(listOf("com.obrobex.annual", "com.obrobex.monthly", productIdSingle!!))

        // An unknown screen type sets no single-purchase button, but prices are still requested.
        when(purchaseType) {
            PurchaseType.FONTS.typeValue -> getFontPrice(productIdSingle!!.toLowerCase())
            PurchaseType.SET.typeValue -> getSetPrice(productIdSingle!!.toLowerCase())
            PurchaseType.CUSTOM_STICKER_LIMIT.typeValue -> getStickerLimitPrice(productIdSingle!!.toLowerCase())
        }

        viewState.getProductPrice(idProductList)
    }

    fun showSubscriptionPrices() {
        // Cleared first so repeated calls do not duplicate entries; a subscription without SKU
        // details is skipped.
        subscriptionData.clear()
        listOf(storage.getProductSkuDetails("com.obrobex.annual"), storage.getProductSkuDetails("com.obrobex.monthly")).forEach {
            when(it) {
                null -> return@forEach
                else -> {
                    // Converts micros to units, for example 4990000 micros becomes 4.99.
                    val price = it.priceAmountMicros / 1000000f
                    // The old price is shown as twice the current one
                    val formattedOldPrice = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
                        // The currency comes from the SKU while the number format follows the
                        // device locale; a current price of 4.99 in USD gives an old price of
                        // 9.98.
                        currency = Currency.getInstance(it.priceCurrencyCode)
                    }.format(price * 2)
                    subscriptionData.add(
                            SubscriptionModel(
                                    priceValue = it.price.removeZeroFromPrise(),
                                    fullPrice = formattedOldPrice.removeZeroFromPrise(),
                                    productId = it.sku))
                }
            }
        }

        viewState.setSubscriptionData(subscriptionData)
    }


    private fun getFontPrice(productId: String) {
        val price = storage.getProductPrice(productId)
        viewState.setSingleActionBtn(R.string.purchase_buy_all_fonts_for, price)
    }

    private fun getSetPrice(productId: String) {
        val price = storage.getProductPrice(productId)
        viewState.setSingleActionBtn(R.string.purchase_buy_pack_for, price)
    }

    private fun getStickerLimitPrice(productId: String) {
        val price = storage.getProductPrice(productId)
        viewState.setSingleActionBtn(R.string.sticker_limit_buy_for, price)
    }

    fun chooseSubsPlan(type: SubscribeType) {
        var position = -1
        // Does nothing when no subscription prices have been built yet.
        subscriptionData.takeIf { it.isNotEmpty() }?.let {
            when (type) {
                SubscribeType.ANNUALLY -> {
                    loop@ for ((index, item) in subscriptionData.withIndex()) {
                        if (item.productId == "com.obrobex.annual") {
                            position = index
                            break@loop
                        }
                    }
                }
                SubscribeType.MONTHLY -> {
                    loop@ for ((index, item) in subscriptionData.withIndex()) {
                        if (item.productId == "com.obrobex.monthly") {
                            position = index
                            break@loop
                        }
                    }
                }
            }
            productIdSubscription = subscriptionData[position].productId
            viewState.updateTextPlanBtn(type, subscriptionData[position].priceValue)
        }
    }

    fun getImageList(): List<Int> {
        // A Russian locale gets the Russian promo images and any other locale the English ones,
        // always in the order templates, stickers, fonts.
        return if (AppUtils.isRuLocale())
            listOf(R.drawable.templates_ru, R.drawable.stickers_ru, R.drawable.fonts_ru)
        else
            listOf(R.drawable.templates_en, R.drawable.stickers_en, R.drawable.fonts_en)
    }
}
