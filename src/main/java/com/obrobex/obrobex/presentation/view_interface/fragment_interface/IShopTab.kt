/*
 * Declares the calls a presenter can make on a shop tab view. IShopTab$$State implements the same
 * interface: it sends each call on to the attached views, or holds it until a view attaches.
 */
package com.obrobex.obrobex.presentation.view_interface.fragment_interface

import com.obrobex.obrobex.domain.intefraces.ShopDownloadableItem
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface
import com.obrobex.obrobex.presentation.base.interfaces.ImvpFragment
import com.obrobex.obrobex.presentation.model.ShopDetailItemModel
import com.obrobex.obrobex.presentation.presenters.ShopFragmentPresenter
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * With OneExecutionStateStrategy, each command runs once. It is held while no view is attached,
 * then applied and dropped, so a recreated view does not repeat calls it already received.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface IShopTab : ImvpFragment {
    fun initFragment()
    fun showRestoreDialog()
    fun setProgressBarVisibility(isVisible: Boolean)
    fun downLoadSet(shopWrapperModel: ShopDownloadableItem)
    fun updateAdapterList(setList: List<ShopItemInterface>, needUpdateData: Boolean)
    fun updateMenuCheckedItem(currentTab: ShopFragmentPresenter.ShopTabs?)
    fun updateAdapterItem(shopItemInterface: ShopItemInterface)
    fun showTopBarNotification(setName: String, isDownloadSuccessful: Boolean)
    fun navigateToShopDetail(item: ShopDetailItemModel)
    fun scrollShopMenuToBlogItem()
    fun getProductPrice(idProductList: ArrayList<String>)
}
