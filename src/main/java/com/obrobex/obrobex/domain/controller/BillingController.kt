/*
 * Wraps the anjlab BillingProcessor to set up in-app billing, start purchases and report owned
 * products and prices to listeners. initBillingProcessor creates the processor only when the
 * billing service is available, and its handler relays purchase, error and init callbacks to the
 * listeners registered through the setters. The restore methods refresh owned purchases from
 * Google, query listing details, then report prices before ownership through
 * OnRestorePurchaseListener. If the processor is not yet initialized, they start initialization
 * instead and report nothing in that pass.
 */
package com.obrobex.obrobex.domain.controller

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.SkuDetails
import com.anjlab.android.iab.v3.TransactionDetails
import com.obrobex.obrobex.R

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import timber.log.Timber

class BillingController(private val context: Context) {

    /**
     * Listeners are optional. Events that arrive while a listener is unset are dropped, so set the
     * listeners before initializing or restoring.
     */
    private var onPurchaseCompleteStatusListener: OnPurchaseCompleteStatusListener? = null
    private var onRestorePurchaseListener: OnRestorePurchaseListener? = null
    private var billingServiceInitListener: BillingServiceInitListener? = null

    /**
     * Null until initBillingProcessor creates it. The methods below treat null as no billing and
     * return false or do nothing.
     */
    private var billingProcessor: BillingProcessor? = null

    fun isBillingProcessorInit(): Boolean {
        return billingProcessor?.isInitialized ?: false
    }

    private fun isPurchaseSupported(): Boolean {
        return (billingProcessor != null) && (billingProcessor!!.isInitialized)
                && (billingProcessor!!.isOneTimePurchaseSupported)
    }

    fun isPurchaseAvailable(): Boolean {
        // Also re-checks that the service is available, not just that the processor is ready.
        return isPurchaseSupported() && BillingProcessor.isIabServiceAvailable(context)
    }

    fun isGooglePlayServiceUnAvailable(): Boolean {
        return !BillingProcessor.isIabServiceAvailable(context)
    }

    fun initBillingProcessor() {
        if (isGooglePlayServiceUnAvailable()) {
            Timber.e("In-app billing service is unavailable")
            return
        }
        // The API key comes from a string resource. The handler forwards each library callback to
        // the matching listener.
        billingProcessor = BillingProcessor.newBillingProcessor(context,
            context.resources.getString(R.string.google_play_api_key),
            object : BillingProcessor.IBillingHandler {
                override fun onProductPurchased(productId: String, details: TransactionDetails?) {
                    Timber.i("onProductPurchased: $productId")
                    onPurchaseCompleteStatusListener?.onSuccessPurchase(productId)
                }

                override fun onBillingError(errorCode: Int, error: Throwable?) {
                    Timber.i("onBillingError: $errorCode")
                    val message = error?.message
                    onPurchaseCompleteStatusListener?.onErrorPurchase(errorCode, message)
                }

                override fun onBillingInitialized() {
                    Timber.i("onBillingInitialized")
                    billingServiceInitListener?.onBillingInit()
                }

                override fun onPurchaseHistoryRestored() {
                    Timber.i("onPurchaseHistoryRestored")
                    // Owned ids are only logged here; no listener is called.
                    for (sku in billingProcessor?.listOwnedProducts().orEmpty())
                        Timber.i(" Owned Managed Product: $sku")
                }
            })
        // Readiness is reported later through onBillingInitialized, which notifies
        // billingServiceInitListener.
        billingProcessor?.initialize()
    }

    /**
     * Returns null when no processor was ever created.
     */
    fun releaseBillingProcessor(): Unit? {
        return billingProcessor?.release()
    }

    fun handleBillingProcessor(requestCode: Int, resultCode: Int, data: Intent): Boolean {
        // Negates handleActivityResult, so this is true only when the library did not consume the
        // result and the caller must handle it. It is false when there is no processor.
        return billingProcessor?.handleActivityResult(requestCode, resultCode, data)?.not() ?: false
    }

    fun restoreFeaturePurchaseData(fontProductId: String) {
        if (billingProcessor == null) return
        // An uninitialized processor is only initialized here, so no price or ownership is
        // reported on this call.
        if (!billingProcessor!!.isInitialized) {
            billingProcessor!!.initialize()
        } else {
            billingProcessor!!.loadOwnedPurchasesFromGoogle()
            getProductPrice(fontProductId)
            checkMyOwnProducts(fontProductId)
        }
    }

    private fun getProductPrice(fontProductId: String) {
        val billing = billingProcessor ?: return
        // The id is passed as given, without lowercasing.
        onRestorePurchaseListener?.onGetProductPrice(billing.getPurchaseListingDetails(arrayListOf(fontProductId)))
    }

    fun restorePurchaseData(productIdList: ArrayList<String>, isSubscription: Boolean) {
        // When the processor is null, the safe call skips initialize and nothing happens.
        if (billingProcessor == null || !billingProcessor!!.isInitialized) {
            billingProcessor?.initialize()
        } else {
            billingProcessor!!.loadOwnedPurchasesFromGoogle()
            // One-time products are queried in batches. Subscriptions are queried in one request.
            val listingList = if (!isSubscription) getSkuDetailList(productIdList) else getSkuDetailSubscriptionList(productIdList)
            onRestorePurchaseListener?.onGetProductPrice(listingList)
            checkMyOwnProducts(productIdList)
        }
    }

    private fun getSkuDetailList(idList: ArrayList<String>): List<SkuDetails> {
        val skuList = ArrayList<SkuDetails>()

        // Listing details are requested in batches of at most 20 ids
        var i = 0;
        // Walks the list in windows of up to 20 ids. For example, 45 ids give the ranges [0,20),
        // [20,40) and [40,45). A batch that returns null is skipped, so the result can hold fewer
        // entries than ids.
        while (i<idList.size) {
            var j = i+20;
            if (j>idList.size) {
                j = idList.size;
            }
            val buyIdList = ArrayList(idList.subList(i, j))
            val list = billingProcessor?.getPurchaseListingDetails(buyIdList)
            if (list != null)
                skuList.addAll(list)
            i=j
        }

        return skuList
    }

    private fun getSkuDetailSubscriptionList(idList: ArrayList<String>): List<SkuDetails> {
        val skuList = ArrayList<SkuDetails>()
        val list = billingProcessor?.getSubscriptionListingDetails(idList)
        if (list != null)
            skuList.addAll(list)
        return skuList
    }

    fun checkMyOwnProducts(productIdList: ArrayList<String>) {
        val ownProductList = HashMap<String, Boolean>()
        productIdList.forEach {
            val isProductOwned = isMyOwnProduct(it)
            // Keys are lowercased, so ids that differ only in case collapse into one entry.
            ownProductList[it.lowercase(Locale.getDefault())] = isProductOwned
            Timber.i("Restored my purchase : $it is my - $isProductOwned")
        }
        onRestorePurchaseListener?.onCheckMyPurchase(ownProductList)
    }

    private fun isMyOwnProduct(productId: String?): Boolean {
        if (productId == null) return false
        // Ownership is checked against the lowercased id, using the default locale.
        return billingProcessor?.isPurchased(productId.lowercase(Locale.getDefault())) ?: false
    }

    /**
     * Single-id variant that keeps the id's original case as the map key. It skips the check
     * entirely when no restore listener is set.
     */
    private fun checkMyOwnProducts(productId: String) {
        onRestorePurchaseListener?.let {
            val isProductOwned = isMyOwnProduct(productId)
            val ownProductList = HashMap<String, Boolean>()
            ownProductList.put(productId, isProductOwned)
            it.onCheckMyPurchase(ownProductList)
        }
    }

    fun setBillingStatusListener(listener: OnPurchaseCompleteStatusListener) {
        onPurchaseCompleteStatusListener = listener
    }

    fun setRestorePurchaseListener(listener: OnRestorePurchaseListener) {
        onRestorePurchaseListener = listener
    }

    fun setBillingServiceInitListener(billingServiceInitListener: BillingServiceInitListener) {
        this.billingServiceInitListener = billingServiceInitListener
    }

    /**
     * The id is lowercased before purchasing. Returns false without a processor. The outcome
     * arrives later through onProductPurchased or onBillingError.
     */
    fun makePurchase(activityContext: Activity, productId: String): Boolean =
        billingProcessor?.purchase(activityContext, productId.lowercase(Locale.getDefault())) ?: false


    interface OnPurchaseCompleteStatusListener {

        fun onSuccessPurchase(productId: String)
        fun onErrorPurchase(error: Int, message: String?)
    }

    interface OnRestorePurchaseListener {

        /**
         * Keys are product ids; a value is true when that product is purchased.
         */
        fun onCheckMyPurchase(isMyProductList: HashMap<String, Boolean>)
        fun onGetProductPrice(productsDetailList: List<SkuDetails>)
    }

    interface BillingServiceInitListener {
        fun onBillingInit()
    }
}
