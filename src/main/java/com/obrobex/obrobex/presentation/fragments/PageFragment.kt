/*
 * Shows one PageWrapperModel as a vertical list and sends its button and link taps to
 * SinglePagePresenter, acting as that presenter's view for purchases and navigation. newInstance
 * stores the model under "data". onViewCreated hands it to the presenter, and setData builds the
 * adapter once a non-null model arrives. Purchases start PurchaseActivity through a result
 * launcher. Either a RESULT_OK reply carrying a "productId" extra or the billing callback
 * onPurchaseCompleted reports success to the presenter, and hidePurchaseButton then removes rows
 * from the adapter. Strings matching a web-URL pattern open with ACTION_VIEW, and anything else
 * goes to the host activity if it implements InnAppNavigation.
 */
package com.obrobex.obrobex.presentation.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.ButtonWrapModel
import com.obrobex.obrobex.data.api.model.PageWrapperModel
import com.obrobex.obrobex.domain.controller.argbuilders.ParcelableArgsBuilder
import com.obrobex.obrobex.domain.dagger.components.ManagerComponents
import com.obrobex.obrobex.domain.intefraces.IInstructionView
import com.obrobex.obrobex.domain.intefraces.InnAppNavigation
import com.obrobex.obrobex.domain.intefraces.OnItemClickListener
import com.obrobex.obrobex.presentation.activity.PurchaseActivity
import com.obrobex.obrobex.presentation.adapter.SinglePageAdapter
import com.obrobex.obrobex.presentation.base.BaseFragment
import com.obrobex.obrobex.presentation.presenters.PurchasePresenter
import com.obrobex.obrobex.presentation.presenters.SinglePagePresenter
import java.util.HashMap
import kotlinx.android.synthetic.main.fragment_page.*
import moxy.presenter.InjectPresenter

class PageFragment : BaseFragment(), IInstructionView {

    /**
     * Stays null until setData receives a model, so hidePurchaseButton does nothing before the
     * list exists.
     */
    private var adapter: SinglePageAdapter? = null
    /**
     * Null when the host does not implement InnAppNavigation, in which case non-web links are
     * ignored.
     */
    private var internalUrlClickListener: InnAppNavigation? = null
    @InjectPresenter
    lateinit var presenter: SinglePagePresenter

    /**
     * The getter builds a new listener object on each read, so the adapter gets a fresh instance
     * that forwards the tapped button to the presenter.
     */
    private val pageButtonClickListener: OnItemClickListener<ButtonWrapModel>
        get() = object : OnItemClickListener<ButtonWrapModel> {
            override fun onItemClick(data: ButtonWrapModel, position: Int) {
                presenter.clickButton(data)
            }
        }

    private val pageDirectClickListener: OnItemClickListener<String>
        get() = object : OnItemClickListener<String> {
            override fun onItemClick(data: String, position: Int) {
                presenter.clickOnDirectLink(data)
            }
        }

    override fun getLayoutId(): Int =
        R.layout.fragment_page

    override fun injectView(component: ManagerComponents.ObroBexComponent) {
        component.inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host without the interface leaves the field null instead of throwing.
        internalUrlClickListener = context as? InnAppNavigation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a "data" argument the presenter never gets a model and the list stays empty.
        readArgs()
    }

    override fun purchasesRestored(purchasedList: List<Purchase>) {
        // The restored list is not read, and price info is requested for these two fixed ids.
        val purchasedProductIds = listOf("com.obrobex.mystickers", "com.test16.font")
        getProductPurchaseInfo(purchasedProductIds)
    }

    override fun onSkuListResponse(skuDetailsHashMap: HashMap<String, SkuDetails>) {
        super.onSkuListResponse(skuDetailsHashMap)
        // Runs after the base class has processed the SKU map, so the presenter can show the new
        // prices.
        presenter.updatePriceUI()
    }

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the fragment is created. A cancelled result, or one without the "productId" extra,
     * changes nothing.
     */
    private val startPurchaseResultActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data?.getStringExtra("productId") != null)
                presenter.onSuccessBuy()
        }
    }

    private fun readArgs() {
        arguments?.apply {
            val data = getParcelable<PageWrapperModel>("data")
            if (data != null) {
                presenter.setPageModel(data)
            }
        }
    }

    override fun setData(pageModel: PageWrapperModel?) {
        if (pageModel != null) {
            initRecyclerView(pageModel)
        }
    }

    private fun initRecyclerView(data: PageWrapperModel) {
        data_rv.layoutManager = LinearLayoutManager(context)
        data_rv.isNestedScrollingEnabled = false
        // Both click listeners go to the adapter, which calls them for button rows and direct
        // links.
        adapter = SinglePageAdapter(data, pageButtonClickListener, pageDirectClickListener)
        data_rv.adapter = adapter
    }

    /**
     * productId!! throws if the presenter passes null. For example, "com.obrobex.mystickers" maps
     * to CUSTOM_STICKER_LIMIT, "com.test16.font" maps to FONTS, and any other id maps to SET.
     */
    override fun openPurchaseDialog(productId: String?) {
        startPurchaseResultActivity.launch(
            PurchaseActivity.newIntent(
                requireContext(),
                productId!!,
                when (productId) {
                    "com.obrobex.mystickers" -> PurchasePresenter.PurchaseType.CUSTOM_STICKER_LIMIT.typeValue
                    "com.test16.font" -> PurchasePresenter.PurchaseType.FONTS.typeValue
                    else -> PurchasePresenter.PurchaseType.SET.typeValue
                }
            )
        )
    }

    override fun onPurchaseCompleted(productId: String) {
        super.onPurchaseCompleted(productId)
            // Success reported by the billing callback reaches the presenter the same way as a
            // successful activity result.
            presenter.onSuccessBuy()
    }

    /**
     * Positions must be ascending. For [2, 5], row 2 is hidden first, the old row 5 moves to index
     * 4, and hideItem(5 - 1) removes it.
     */
    override fun hidePurchaseButton(positions: List<Int>?) {
        // Each hidden item shifts the following positions back by one
        positions?.forEachIndexed { index, i ->
            adapter?.hideItem(i - index)
        }
    }

    override fun openExternalLink(url: String?) {
        if (url != null && Patterns.WEB_URL.matcher(url).matches()) {
            // A web address written without a scheme opens as http.
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, if (uri.scheme == null) Uri.parse("http://$url") else uri)
            startActivity(intent)
        } else {
            // Null strings and strings that are not web URLs end up here.
            internalUrlClickListener?.onInternalUrlClick(url)
        }
    }

    companion object {

        val TAG: String = PageFragment::class.java.simpleName

        /**
         * readArgs expects the builder to put a PageWrapperModel under "data".
         */
        fun newInstance(argsBuilder: ParcelableArgsBuilder<PageWrapperModel>): PageFragment {
            val fragment = PageFragment()
            fragment.arguments = argsBuilder.build()
            return fragment
        }
    }
}
