/*
 * Wraps the Play Billing client for one context, connecting as soon as it is built and keeping
 * owned purchases and product details in the injected Storage. Callers ask for product info or
 * start a purchase, and results go back to the context if it implements IAPHelperListener. A
 * product query made before setup succeeds is stored and run after a successful setup. A
 * successful purchase update is acknowledged, the owned-purchase list is refreshed, and only then
 * is onPurchaseCompleted called.
 */
package com.obrobex.obrobex.domain.controller

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.common.extentions.removeZeroFromPrise
import javax.inject.Inject
import timber.log.Timber

/**
 * The context must be an Activity for buyItem to open the purchase screen, and must implement
 * IAPHelperListener to receive any callback.
 */
class PurchaseInnAppHelper(private val context: Context) {
    @Inject
    lateinit var storage: Storage

    private var helperListener: IAPHelperListener? = null
    private var isBillingSetupFinished = false
    /**
     * Holds at most one pending query, so a second call before setup replaces the first.
     */
    private var actionAfterBillingSetup: (() -> Unit)? = null
    private var mBillingClient: BillingClient

    init {
        // Injection must come first, because the setup callback writes purchases into storage.
        ObroBexApplication.component.inject(this)
        helperListener = context as? IAPHelperListener
        // purchaseUpdatedListener has a getter and no backing field, so it can be read here even
        // though it is declared further down.
        mBillingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(purchaseUpdatedListener)
            .build()
        startConnection()
    }

    fun getProductPurchaseInfo(skuList: MutableList<String>) {
        // Subscription ids are queried separately from in-app products
        val inappList = skuList.filter { it != "com.obrobex.annual" && it != "com.obrobex.monthly" }
        val subsList = skuList.filter { it == "com.obrobex.annual" || it == "com.obrobex.monthly" }
        if (isBillingSetupFinished) {
            getSKUDetails(subsList,inappList)
        } else {
            // Runs from onBillingSetupFinished once the response is OK.
            actionAfterBillingSetup = {
                getSKUDetails(subsList,inappList)
            }
        }
    }

    private fun startConnection() {
        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode = billingResult.responseCode
                Timber.d("onBillingSetupFinished: %s", billingResult.responseCode)
                // On any other code the flag stays false and a pending query stays stored until a
                // later successful setup.
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    isBillingSetupFinished = true
                    getPurchasedHistoryList()
                    actionAfterBillingSetup?.invoke()
                    actionAfterBillingSetup = null
                }
            }

            override fun onBillingServiceDisconnected() {
                Timber.d("onBillingServiceDisconnected: ")
            }
        })
    }

    fun getPurchasedHistoryList(onComplete: (() -> Unit)? = null) {
        // A null purchases list is treated as empty, so storage always receives a list.
        val queryInApp = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP).purchasesList ?: emptyList()
        val querySubs = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS).purchasesList ?: emptyList()

        val historyList =
            (queryInApp + querySubs).filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        storage.setPurchaseHistory(historyList)

        // forEach returns Unit, so the elvis branch runs only when the filtered list is empty.
        historyList.takeIf { it.isNotEmpty() }?.forEach {
            Timber.d("Purchased item: ${it.sku}")
        } ?: Timber.d("No purchased items")

        helperListener?.onPurchaseHistoryResponse(historyList)

        onComplete?.invoke()
    }

    private fun getSKUDetails(
        subsList: List<String> = emptyList(),
        setList: List<String> = emptyList()
    ) {
        // In-app details are queried first and subscriptions only after that reply, so the
        // listener gets the map once, with both kinds in it.
        getProductsInfo(BillingClient.SkuType.INAPP, setList) {
            getProductsInfo(BillingClient.SkuType.SUBS, subsList) {
                storage.skuDetailsHashMap.keys.forEach { key ->
                    Timber.d("Price: $key ${storage.skuDetailsHashMap[key]?.price} ")
                }
                helperListener?.onSkuListResponse(storage.skuDetailsHashMap)
            }
        }
    }

    private fun getProductsInfo(
        skuType: String,
        productIdList: List<String>,
        onComplete: () -> Unit
    ) {
        val params = SkuDetailsParams.newBuilder()
            .setType(skuType)
            .setSkusList(productIdList)
            .build()

        mBillingClient.querySkuDetailsAsync(params, object : SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(
                billingResult: BillingResult,
                list: MutableList<SkuDetails>?
            ) {
                // A failed response or null list stores nothing, but onComplete still runs so the
                // chain in getSKUDetails keeps going.
                list?.takeIf { billingResult.responseCode == BillingClient.BillingResponseCode.OK }
                    ?.forEach {
                        // The first details stored for a sku are kept, so later queries do not
                        // update its price.
                        if (!storage.skuDetailsHashMap.containsKey(it.sku)) {
                            storage.skuDetailsHashMap[it.sku] = it
                            storage.priceHashMap[it.sku] = it.price.removeZeroFromPrise()
                        }
                    }
                onComplete.invoke()
            }
        })
    }

    fun buyItem(productId: String) {
        // Nothing happens if the client is not ready, the product has no stored details, or the
        // context is not an Activity.
        if (mBillingClient.isReady) {
            storage.getProductSkuDetails(productId)?.let { skuDetail ->
                val params = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetail)
                    .build()
                (context as? Activity)?.let { mBillingClient.launchBillingFlow(it, params) }
            }
        }
    }

    private val purchaseUpdatedListener: PurchasesUpdatedListener
        get() = PurchasesUpdatedListener { billingResult, list ->
            val responseCode = billingResult.responseCode

            var handled = false
            // The handled flag lets only one branch act. An OK code with a null list falls through
            // to the error branch.
            list?.takeIf { responseCode == BillingClient.BillingResponseCode.OK }
                ?.let {
                    it.forEach { purchase ->
                        acknowledgePurchase(purchase)
                    }
                    handled = true
                }
            if (!handled && responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                handled = true
                Timber.d("user cancelled")
            }
            if (!handled && responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                handled = true
                Timber.d("service disconnected")
                // Reconnects, and setup then refreshes the purchase history again.
                startConnection()
            }
            if (!handled) {
                Timber.d("Purchase error $responseCode")
                helperListener?.onPurchaseError()
            }
        }

    private fun acknowledgePurchase(purchase: Purchase) {
        // Pending purchases are not acknowledged here, so onPurchaseCompleted is not called for
        // them.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams) { result ->
                Timber.d("Purchase Acknowledged")
                // The history is reloaded before the listener is told, so storage already holds
                // the new purchase when onPurchaseCompleted runs.
                getPurchasedHistoryList {
                    helperListener?.onPurchaseCompleted(purchase)
                }
            }
        }
    }

    /**
     * Consuming, unlike acknowledging, uses up the purchase so that the same product can be bought
     * again.
     */
    private fun consumePurchase(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }

        val acknowledgePurchaseParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        mBillingClient.consumeAsync(acknowledgePurchaseParams) { billingResult, _ ->
            Timber.d("Purchase Consumed")
            getPurchasedHistoryList {
                helperListener?.onPurchaseCompleted(purchase)
            }
        }

    }

    fun endConnection() {
        // Ends the connection only while the client reports it is ready.
        if (mBillingClient.isReady) {
            mBillingClient.endConnection()
        }
    }

    interface IAPHelperListener {
        fun onPurchaseCompleted(purchase: Purchase)
        fun onPurchaseError()
        fun onPurchaseHistoryResponse(purchasedList: List<Purchase>)
        /**
         * Has an empty default body, so implementers need not override it.
         */
        fun onSkuListResponse(skuDetailsHashMap: HashMap<String, SkuDetails>) {}
    }
}
