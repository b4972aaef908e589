/*
 * Loads promo banners for the banner view. It fetches them from the REST client when the network
 * is up and otherwise uses the cached copy in Storage or Realm. A fetched list keeps only
 * published Android banners, which are written to Storage and Realm and then read back through the
 * offline path. That path filters by device locale and subscription state, sorts by order number,
 * passes the list to the view and starts its banner handler. It also logs a view event for banner
 * names not yet tracked in preferences.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.data.api.RESTClient
import com.obrobex.obrobex.data.api.model.Banner
import com.obrobex.obrobex.domain.controller.AnalyticHelper
import com.obrobex.obrobex.domain.controller.Storage
import com.obrobex.obrobex.presentation.base.BaseRealmPresenter
import com.obrobex.obrobex.presentation.view_interface.IBannerView
import com.obrobex.obrobex.util.AppUtils
import com.obrobex.obrobex.util.NetworkUtils
import com.obrobex.obrobex.util.PreferenceHelper

import javax.inject.Inject

import moxy.InjectViewState

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

@InjectViewState
class BannerViewPresenter : BaseRealmPresenter<IBannerView>() {

    @Inject
    lateinit var restClient: RESTClient
    @Inject
    lateinit var networkUtils: NetworkUtils
    @Inject
    lateinit var storage: Storage
    @Inject
    lateinit var analytic: AnalyticHelper

    @Inject
    lateinit var preferenceHelper: PreferenceHelper

    /**
     * The lateinit fields above are filled here, so none may be read before construction ends.
     */
    init {
        ObroBexApplication.component.inject(this)
    }

    fun getData() = callBanners()

    private fun callBanners() {
        // The network state is read once, so the two branches of the when cover every case.
        val isNetworkEnabled = networkUtils.isNetworkEnabled()
        when {
            isNetworkEnabled -> restClient.callBanners(callbackBanner)
            !isNetworkEnabled -> getBannerDbData()
        }
    }

    private fun getBannerDbData() {
        getBannerTable()
                ?.filter { it.android && it.isPublish && it.locale == AppUtils.getDeviceLocale() }
                ?.run {
                    if (storage.isSubscriptionsPurchased())
                        filter { it.subscription }
                    else
                        filter { it.noSubscription }
                }
                ?.sortedBy { it.orderNumber }
                ?.run {
                    // The view gets the list even when the filters leave it empty, and the banner
                    // handler starts right after.
                    viewState.showData(this)
                    viewState.runBannerHandler()
                }
    }

    /**
     * The callback keeps a result only if the body is non-null and the response is successful;
     * otherwise nothing is written and the view is not updated.
     */
    private val callbackBanner = object : Callback<List<Banner.Wrapper>> {
        override fun onResponse(call: Call<List<Banner.Wrapper>>, response: Response<List<Banner.Wrapper>>) {
            response
                    .body()
                    ?.let { if (response.isSuccessful) it else null }
                    ?.let {
                        this@BannerViewPresenter.writeResultsToDataBase(it)
                        this@BannerViewPresenter.getBannerDbData()
                    }
        }

        // A failed call is only logged and does not fall back to the cached banners.
        override fun onFailure(call: Call<List<Banner.Wrapper>>, throwable: Throwable) = Timber.e(throwable)
    }

    /**
     * Each wrapper that is published and meant for Android becomes one Banner; all others are
     * dropped before anything is stored.
     */
    private fun writeResultsToDataBase(bannerList: List<Banner.Wrapper>) {
        val list = ArrayList<Banner>()
        for (banner in bannerList) {
            if (banner.isPublish() && banner.getAndroid()) {
                list.add(Banner(banner))
            }
        }
        // Storage is replaced even by an empty list, and getBannerTable then treats that as a miss
        // and reloads the table from Realm.
        writeOrUpdateBannerTable(list)
    }

    /**
     * Storage acts as an in-memory cache in front of Realm. An empty list counts as missing, so
     * the Realm table is loaded and cached in its place.
     */
    private fun getBannerTable(): List<Banner> {
        var bannerList = storage.bannerList
        if (bannerList.isEmpty()) {
            bannerList = realmManager.getBannerTable()
            this.saveListToStore(bannerList)
        }
        return bannerList
    }

    private fun writeOrUpdateBannerTable(result: List<Banner>) {
        this.saveListToStore(result)
        // The write goes through the realm instance held by BaseRealmPresenter.
        realmManager.writeOrUpdateTable(result, realm)
    }

    private fun saveListToStore(bannerList: List<Banner>) {
        this.storage.bannerList = bannerList
    }

    /**
     * A banner with a null name is skipped. Otherwise the event is logged only the first time its
     * name is seen, because trackBanner records it before logging.
     */
    fun logEventBanner(banner: Banner) {
        val bannerName = banner.name ?: return
        if (!preferenceHelper.isBannerExist(bannerName)) {
            preferenceHelper.trackBanner(bannerName)
            analytic.logEvent(AnalyticHelper.ACTION.BANNER_VIEWS, bannerName, null)
        }
    }
}
