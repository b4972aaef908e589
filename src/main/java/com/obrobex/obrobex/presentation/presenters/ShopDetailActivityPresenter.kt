/*
 * Routes a shop item to the matching detail fragment on the view according to its type. Pages and
 * templates go straight to the view, while a set is first looked up and shown only when both its
 * title and preview image lists are present. Dependencies are injected in init, before any method
 * can run. The two counter overrides pass removal of set and template progress entries on to the
 * shared ProgressLoaderCounter.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter
import com.obrobex.obrobex.domain.controller.Storage
import com.obrobex.obrobex.presentation.activity.ShopDetailsActivity
import com.obrobex.obrobex.presentation.base.BaseActivityPresenter
import com.obrobex.obrobex.presentation.model.ShopDetailItemModel
import com.obrobex.obrobex.presentation.view_interface.activity_interface.IShopDetailsActivity
import com.obrobex.obrobex.util.PreferenceHelper

import javax.inject.Inject

import moxy.InjectViewState

@InjectViewState
class ShopDetailActivityPresenter : BaseActivityPresenter<IShopDetailsActivity>() {

    @Inject lateinit var loaderCounter: ProgressLoaderCounter
    @Inject lateinit var preferenceHelper: PreferenceHelper
    @Inject lateinit var storage: Storage

    init {
        // Must run in init, since reading any lateinit field before injection throws
        // UninitializedPropertyAccessException.
        ObroBexApplication.component.inject(this)
    }

    override fun removeSetCounter(id: Int) { loaderCounter.removeSet(id) }

    override fun removeTemplateCounter(id: Int) {
        loaderCounter.removeTemplate(id)
    }

    fun setData(item: ShopDetailItemModel) {
        when (item.type) {
            ShopDetailsActivity.TYPE.SET -> {
                showSetDetails(item.id, item.isMyProduct)
            }
            // Pages get only the id; ownership is not passed on for this type.
            ShopDetailsActivity.TYPE.PAGE -> viewState.setPageDetailFragment(item.id)
            ShopDetailsActivity.TYPE.TEMPLATE -> viewState.setTemplateDetailFragment(item.id, item.isMyProduct)
        }
    }

    private fun showSetDetails(id: Int, isMyProduct: Boolean) {
        val item = getItemWithId(id)
        // A set found in neither source, or lacking either image list, is dropped silently: no
        // fragment is set and the view gets no error.
        if (item != null && item.titleImages != null && item.previewImages != null) {
            viewState.setSetDetailFragment(id, isMyProduct)
        }
    }

    // Falls back to the local database when the set isn't cached in storage
    private fun getItemWithId(id: Int) = storage.getSetById(id) ?:
            realmManager.getObjectWithId(Sets::class.java, realm, id) as? Sets

}
