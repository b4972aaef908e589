/*
 * Coordinates the main screen. On start it shows the rating dialog, builds the bottom menu,
 * refreshes the shop badge and routes to the shop or home screen from the launching intent. A
 * stored preference flag drives the shop menu icon, and shopDetailUrl records the shop target.
 */
package com.obrobex.obrobex.presentation.presenters

import android.content.Intent
import android.util.Patterns

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter
import com.obrobex.obrobex.presentation.base.BaseActivityPresenter
import com.obrobex.obrobex.presentation.view_interface.activity_interface.IMainView
import com.obrobex.obrobex.util.PreferenceHelper

import javax.inject.Inject

import moxy.InjectViewState

@InjectViewState
class MainActivityPresenter : BaseActivityPresenter<IMainView>() {

    @Inject
    lateinit var loaderCounter: ProgressLoaderCounter
    @Inject
    lateinit var preferenceHelper: PreferenceHelper

    var shopDetailUrl: String? = null

    init {
        ObroBexApplication.getComponent().inject(this)
    }

    override fun removeSetCounter(id: Int) {
        loaderCounter.removeSet(id)
    }

    override fun removeTemplateCounter(id: Int) {
        loaderCounter.removeTemplate(id)
    }

    fun initStartScreen(intent: Intent) {
        viewState.showRatingDialog()
        viewState.initBottomMenu()
        updateShopIcon()
        navigateTo(intent)
    }

    fun onShopMenuClick(){
        preferenceHelper.setNewShopDataFlag(false)
        updateShopIcon()
    }

    fun getNewShopData() {
        preferenceHelper.setNewShopDataFlag(true)
        updateShopIcon()
    }

    private fun updateShopIcon() {
        viewState.updateShopIconMenu(preferenceHelper.isNewShopDataExist())
    }

    fun navigateTo(intent: Intent){
        // An intent with a "url" extra opens the shop screen and keeps that value; any other
        // intent shows home and resets shopDetailUrl to null.
        shopDetailUrl = intent.getStringExtra("url")
        if (shopDetailUrl != null) viewState.navigateToShopFragment()
        else viewState.navigateToHomeFragment()
    }

    fun handleUrl(url: String?): Unit? {
        // Returns null for a null url. Otherwise a string matching Patterns.WEB_URL opens in the
        // browser, and any other string becomes shopDetailUrl before the shop screen is shown.
        return url?.let { data ->
            when {
                Patterns.WEB_URL.matcher(data).matches() -> viewState.openBrowserWithUrl(data)
                else -> {
                    shopDetailUrl = data
                    viewState.navigateToShopFragment()
                }
            }
        }
    }
}
