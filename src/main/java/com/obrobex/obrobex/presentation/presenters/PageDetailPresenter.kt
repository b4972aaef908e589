/*
 * Shows one page in two steps: first the copy cached in Realm, then, when the network is up, a
 * freshly fetched copy, which is saved and shown again. Offline, the cached copy stays and a
 * no-internet dialog is shown. Each display wraps the model through pageApiModule and logs a
 * page-view analytics event, so a page shown from both cache and network is logged twice.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.data.api.model.PageModel
import com.obrobex.obrobex.domain.controller.AnalyticHelper
import com.obrobex.obrobex.domain.controller.PageApiModule
import com.obrobex.obrobex.domain.controller.Storage
import com.obrobex.obrobex.presentation.base.BaseRealmPresenter
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IDetailPageView
import com.obrobex.obrobex.util.NetworkUtils
import javax.inject.Inject
import moxy.InjectViewState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

@InjectViewState
class PageDetailPresenter : BaseRealmPresenter<IDetailPageView>() {

    @Inject lateinit var analyticHelper: AnalyticHelper
    @Inject lateinit var networkUtils: NetworkUtils
    @Inject lateinit var pageApiModule: PageApiModule
    @Inject lateinit var storage: Storage

    fun getData(pageId: Int) {
        readFromDB(pageId)
        if (networkUtils.isNetworkEnabled) {
            pageApiModule.getPageById(pageId, object : Callback<PageModel> {
                override fun onResponse(call: Call<PageModel>, response: Response<PageModel>) {
                    // A null body is ignored, and the cached copy stays on screen.
                    response.body()?.let {
                        writeToDB(it)
                        showData(it)
                    }
                }

                override fun onFailure(call: Call<PageModel>, t: Throwable) = Timber.e(t)
            })
        } else {
            viewState.showNoInternetConnectionDialog()
        }
    }

    private fun readFromDB(pageId: Int) {
        // Matches the "id" field against pageId; if the page is not cached, the result is null and
        // showData does nothing.
        val pageModel = realm.where(PageModel::class.java).equalTo(ID, pageId).findFirst()
        showData(pageModel)
    }

    private fun showData(pageModel: PageModel?) {
        pageModel?.let {
            val pageWrapperModel = pageApiModule.getPageWrapper(it)
            logAnalyticEvent(it.name)
            viewState.setData(pageWrapperModel)
        }
    }

    private fun logAnalyticEvent(name: String?) {
        // A page without a name is still shown, but no event is logged.
        name?.let {
            analyticHelper.logEvent(AnalyticHelper.ACTION.PAGE_VIEW, it)
        }
    }

    private fun writeToDB(pageModel: PageModel) {
        // Called before showData, so the database holds the same version the view displays.
        realmManager.writeOrUpdateTable(pageModel, realm)
    }

    init {
        ObroBexApplication.component.inject(this)
    }

    companion object {
        private const val ID = "id"
    }

}
