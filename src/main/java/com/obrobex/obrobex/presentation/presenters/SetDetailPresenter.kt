/*
 * Backs the set detail screen. It looks a set up first in Storage and then in Realm, checks
 * connectivity on every attach, and starts downloads whose progress is tracked in
 * ProgressLoaderCounter. It also logs analytics events and reports purchase status and price. The
 * caller must assign currentSet first. Without it, onDownLoadClick and logDownloadSet return null,
 * and the purchase and memory-error handlers do nothing. A download click registers the set at
 * progress 0 and passes the view a listener. If that listener fires on low memory, it unregisters
 * the set and shows an error.
 */
package com.obrobex.obrobex.presentation.presenters

import android.content.Context

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.domain.controller.AnalyticHelper
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter
import com.obrobex.obrobex.domain.controller.SetDownloadManager
import com.obrobex.obrobex.domain.controller.Storage
import com.obrobex.obrobex.domain.intefraces.INoFreeMemoryListener
import com.obrobex.obrobex.domain.intefraces.IRemoveProductSetListener
import com.obrobex.obrobex.presentation.base.BaseRealmPresenter
import com.obrobex.obrobex.presentation.model.SetShopWrapperModel
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IDetailSetView
import com.obrobex.obrobex.util.NetworkUtils
import com.obrobex.obrobex.util.StorageHelper

import javax.inject.Inject

import moxy.InjectViewState

@InjectViewState
class SetDetailPresenter : BaseRealmPresenter<IDetailSetView>() {
    @Inject
    lateinit var fileStoreController: FileStoreController
    @Inject
    lateinit var storage: Storage
    @Inject
    lateinit var analyticHelper: AnalyticHelper
    @Inject
    lateinit var loaderCounter: ProgressLoaderCounter
    @Inject
    lateinit var storageHelper: StorageHelper
    @Inject
    lateinit var networkUtils: NetworkUtils

    private var productId: String? = null
    var currentSet: Sets? = null

    init {
        ObroBexApplication.component.inject(this)
    }

    /**
     * Each call builds a new listener that routes the no-memory callback to
     * catchMemoryErrorListener.
     */
    private fun getNoMemoryListener(): INoFreeMemoryListener {
        return object : INoFreeMemoryListener {
            override fun noMemoryListener() {
                catchMemoryErrorListener()
            }
        }
    }

    override fun attachView(view: IDetailSetView) {
        super.attachView(view)
        // Runs on every attach, so the dialog can show again whenever the view is reattached while
        // offline.
        checkInternetConnection()
    }

    fun setProductId(productId: String?) {
        this.productId = productId
    }

    fun getItemWithId(id: Int): Sets? {
        // If neither source has the id, the result is null; the safe cast also yields null for a
        // Realm object that is not a Sets.
        return storage.getSetById(id) ?: realmManager.getObjectWithId(Sets::class.java, realm, id) as? Sets
    }

    fun downloadSet(context: Context, set: Sets, memoryListener: INoFreeMemoryListener?) {
        // The download model carries the set's current progress from the loader counter.
        val model = SetShopWrapperModel(set, loaderCounter.getSetDownloadProgress(set.id))
        SetDownloadManager(context).downloadSet(model, true, memoryListener)
    }

    fun isSetDownloaded(currentSet: Sets): Boolean {
        return storageHelper.isSetExist(currentSet)
    }

    fun removeSet(currentSet: Sets, removeSetListener: IRemoveProductSetListener?) {
        fileStoreController.removeSet(currentSet.id, removeSetListener)
    }

    private fun checkInternetConnection() {
        if (!networkUtils.isNetworkEnabled) viewState.showNoInternetConnectionDialog()
    }

    /**
     * Returns Unit when currentSet exists and null otherwise, so callers can react to a missing
     * set with ?:.
     */
    fun onDownLoadClick(): Unit? {
        if (currentSet != null) {
            if (networkUtils.isNetworkEnabled) {
                // The set is registered at progress 0 before the view starts the download.
                loaderCounter.addSet(currentSet!!.id, 0)
                viewState.downLoadSet(getNoMemoryListener())
            } else {
                // When offline, the view shows a notification with the set name and the flag
                // false, then refreshes the button.
                viewState.showTopBarNotification(currentSet!!.name, false)
                viewState.updateStateBtn()
            }
            return Unit
        }
        return null
    }

    private fun catchMemoryErrorListener() {
        if (currentSet != null) {
            // Removing the set from the counter stops it from being treated as loading before the
            // error dialog and the progress and button refreshes.
            loaderCounter.removeSet(currentSet!!.id)
            viewState.showErrorDialog(R.string.no_free_memory)
            viewState.updateProgressBar()
            viewState.updateStateBtn()
        }
    }

    fun logDownloadSet(): Unit? {
        if (currentSet != null) {
            // A set with a product id is logged as a paid download, and a set without one as a
            // free download.
            if (currentSet!!.productId != null) {
                analyticHelper.logEvent(AnalyticHelper.ACTION.DOWNLOAD_PAID_SET, currentSet!!.name, null)
            } else {
                analyticHelper.logEvent(AnalyticHelper.ACTION.DOWNLOAD_FREE_SET, currentSet!!.name, null)
            }
            return Unit
        }
        return null
    }

    fun onPurchaseCompleted(productId: String) {
        // A purchase of any other product is ignored.
        if (currentSet != null && currentSet!!.productId == productId) {
            analyticHelper.logEvent(AnalyticHelper.ACTION.SET_PURCHASE, currentSet!!.name, null)
            viewState.updateProductPurchaseStatus(true)
        }
    }

    fun getPrice(productId: String) {
        // Ownership is read for the given product id, not for currentSet.
        viewState.updateProductPurchaseStatus(storage.isMyProduct(productId))
        viewState.updateStateBtn()
    }

    fun getSetPrice(): String {
        // Returns an empty string when there is no set or the set has no product id.
        return currentSet?.productId?.let {
            storage.getProductPrice(it)
        } ?: ""
    }
}
