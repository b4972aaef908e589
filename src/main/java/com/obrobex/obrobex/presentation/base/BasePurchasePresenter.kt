/*
 * Base presenter that reaches billing through the application-wide billing controller. On the
 * first view attach it starts billing setup. If Google Play services are unavailable, the subclass
 * gets initializeBillingServiceComplete(false) at once. Otherwise the controller's processor is
 * initialized on an AsyncTask, and the init listener reports true. The other public methods
 * delegate to the controller, and onDestroy releases the controller's processor.
 */
package com.obrobex.obrobex.presentation.base

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.domain.controller.BillingController
import com.obrobex.obrobex.presentation.base.interfaces.IBaseView

import java.util.ArrayList

abstract class BasePurchasePresenter<T : IBaseView> : BaseRealmPresenter<T>() {

    private val billingController = ObroBexApplication.component.billingController()

    private var initBillingAsyncTask: AsyncTask<*, *, *>? = null

    private val serviceInitListener = object : BillingController.BillingServiceInitListener {
        override fun onBillingInit() {
            initializeBillingServiceComplete(true)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        initAsyncBillingProcessor()
    }

    override fun onDestroy() {
        super.onDestroy()
        billingController.releaseBillingProcessor()
        initBillingAsyncTask = null
    }

    private fun initAsyncBillingProcessor() {
        if (isGooglePlayServiceUnAvailable()) {
            initializeBillingServiceComplete(false)
        } else {
            // The listener is registered before the task starts, so it is already in place when
            // initialization runs.
            billingController.setBillingServiceInitListener(serviceInitListener)

            // Initialization runs off the main thread. The task reference is held only until
            // onDestroy sets it to null.
            initBillingAsyncTask = object : AsyncTask<Void, Void, Void>() {
                override fun doInBackground(vararg params: Void?): Void? {
                    billingController.initBillingProcessor()
                    return null
                }
            }.execute()
        }
    }

    protected abstract fun initializeBillingServiceComplete(isSuccess: Boolean)

    fun isPurchaseAvailable(): Boolean = billingController.isPurchaseAvailable()

    private fun isGooglePlayServiceUnAvailable(): Boolean = billingController.isGooglePlayServiceUnAvailable()

    fun restoreFeaturePurchaseData(productId: String) = billingController.restoreFeaturePurchaseData(productId)

    fun checkMyOwnProducts(productIdList: ArrayList<String>) =
            billingController.checkMyOwnProducts(productIdList)

    /**
     * Returns false without calling makePurchase when purchases are not available.
     */
    open fun buyProduct(activity: Activity, productId: String): Boolean =
            isPurchaseAvailable() && billingController.makePurchase(activity, productId)

    /**
     * Short-circuits to false, without delegating, when data is null or the billing processor is
     * not yet initialized.
     */
    fun handleBillingProcessor(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
            data != null && billingController.isBillingProcessorInit()
                    && billingController.handleBillingProcessor(requestCode, resultCode, data)

    /**
     * The boolean passed to restorePurchaseData is false here and true in the subscription variant
     * below.
     */
    fun restoreSetListPurchases(productIdList: ArrayList<String>) =
            billingController.restorePurchaseData(productIdList, false)

    fun restoreSubscriptionListPurchases(productIdList: ArrayList<String>) =
            billingController.restorePurchaseData(productIdList, true)

    fun setRestoreItemsPurchaseListener(restoreItemsPurchaseListener: BillingController.OnRestorePurchaseListener) =
            billingController.setRestorePurchaseListener(restoreItemsPurchaseListener)

    fun setBillingStatusListener(billingStatusListener: BillingController.OnPurchaseCompleteStatusListener) =
            billingController.setBillingStatusListener(billingStatusListener)
}
