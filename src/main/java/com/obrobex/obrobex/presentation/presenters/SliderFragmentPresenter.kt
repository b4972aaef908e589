/*
 * Serves a slider fragment with set and banner lookups by id, and logs banner clicks to analytics.
 * Each lookup reads the in-memory Storage first. On a miss, it loads the whole matching table from
 * the local database into Storage and then looks again, so the reloaded list also serves later
 * lookups.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.data.api.model.Banner
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.domain.controller.AnalyticHelper
import com.obrobex.obrobex.domain.controller.Storage
import com.obrobex.obrobex.presentation.base.BaseRealmPresenter
import com.obrobex.obrobex.presentation.base.interfaces.ImvpFragment

import javax.inject.Inject

import moxy.InjectViewState

@InjectViewState
class SliderFragmentPresenter : BaseRealmPresenter<ImvpFragment>() {

    @Inject lateinit var storage: Storage
    @Inject lateinit var analyticHelper: AnalyticHelper

    init {
        ObroBexApplication.component.inject(this)
    }

    /**
     * A miss replaces setsList with the full table. If the id is still absent after that reload,
     * the result is null.
     */
    fun getSetItemWithId(id: Int): Sets? = storage.getSetById(id) ?:
             storage.apply { setsList = realmManager.getSetTable() }.run {
                 storage.getSetById(id)
             }

    fun getBannerItemWithId(id: Int): Banner? = storage.getBannerById(id) ?:
        storage.apply { bannerList = realmManager.getBannerTable() }.run {
            storage.getBannerById(id)
        }

    fun onBannerClick(item: Banner) {
        // Sends null as the third argument, whereas page-button clicks send a position there.
        analyticHelper.logEvent(AnalyticHelper.ACTION.BANNER_CLICK, item.name, null)
    }


}
