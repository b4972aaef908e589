/*
 * Drives a single instruction page: it stores the given page model, shows it, and hides the
 * purchase buttons once the page's product is owned. Button taps open either a link or a purchase
 * dialog, depending on the button type. Each tap is logged to analytics with the button's position
 * among the content items that have a button. Later calls reuse the stored model, so setPageModel
 * has to come first; until then updatePriceUI does nothing and onSuccessBuy only logs an event.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.data.api.model.ButtonWrapModel
import com.obrobex.obrobex.data.api.model.PageWrapperModel
import com.obrobex.obrobex.domain.controller.AnalyticHelper
import com.obrobex.obrobex.domain.controller.Storage
import com.obrobex.obrobex.domain.intefraces.IInstructionView
import com.obrobex.obrobex.presentation.base.BaseRealmPresenter

import javax.inject.Inject

import moxy.InjectViewState

@InjectViewState
class SinglePagePresenter : BaseRealmPresenter<IInstructionView>() {

    @Inject lateinit var storage: Storage
    @Inject lateinit var analyticHelper: AnalyticHelper
    private var pageModel: PageWrapperModel? = null

    init {
        ObroBexApplication.component.inject(this)
    }

    /**
     * Returns false when no model is stored or the page has no product id, so the purchase buttons
     * stay visible in those cases.
     */
    private fun getProductIsPurchased(): Boolean {
        pageModel?.getItemProductId()?.let {
            return storage.isMyProduct(it)
        }
        return false
    }

    fun setPageModel(data: PageWrapperModel) {
        data.changeInAppAndroidFontId()
        pageModel = data
        viewState.setData(data)
        // Ownership is checked after setData so that hiding acts on the buttons just rendered.
        if (getProductIsPurchased()) {
            hidePurchaseButtons()
        }
    }

    fun clickButton(buttonContentModel: ButtonWrapModel) {

        // Types other than "url" and "in_app" trigger no view action, but the tap is still logged
        // below.
        when (buttonContentModel.getType()) {
            "url" -> viewState.openExternalLink(
                    buttonContentModel.getUrl())
            "in_app" -> buttonContentModel.getIn_app()?.let {
                viewState.openPurchaseDialog(it)}
        }
        logClickButtonEvent(buttonContentModel)

    }

    private fun logClickButtonEvent(buttonContentModel: ButtonWrapModel) {
        val list = pageModel?.content?.filter { it.button != null }
        // Position is 1-based: the second button-bearing item logs 2. If no label matches,
        // indexOfFirst gives -1, so the event is still logged, with position 0.
        list?.indexOfFirst {it.button?.getLabel() == buttonContentModel.getLabel() }?.let {
            position ->
            analyticHelper.logEvent(AnalyticHelper.ACTION.CLICK_PAGE_BUTTON,
                    pageModel?.name, position + 1)
        }
    }

    fun onSuccessBuy() {
        analyticHelper.logEvent(AnalyticHelper.ACTION.PAGE_PURCHASE_BUTTON, pageModel?.name)

        hidePurchaseButtons()
    }

    /**
     * Asks the model which item holds the product, so the view can hide that one button.
     */
    private fun hidePurchaseButtons() =
        pageModel?.let {
            viewState.hidePurchaseButton(it.getItemPositionWithProductId())
        }

    fun clickOnDirectLink(data: String) {
        // Any handle other than the two listed passes null to openExternalLink.
        viewState.openExternalLink(when (data) {
            "@obrobex" -> "https://www.instagram.com/example_studio/"
            "@obrobex_world" -> "https://www.instagram.com/example_studio_gallery/"
            else -> null
        })

    }

    /**
     * Redraws the stored model so that changed prices appear, then checks ownership again as
     * setPageModel does.
     */
    fun updatePriceUI() { pageModel?.let {
        viewState.setData(it)
            if (getProductIsPurchased()) {
                hidePurchaseButtons()
            }
        }
    }

}
