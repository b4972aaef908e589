/*
 * Base for Moxy fragments that inflate a layout given by the subclass, bind it with ButterKnife,
 * and pass dialog, progress and billing requests to the host activity if it implements
 * ImvpActivity. Dagger injection runs in onCreate through injectView, before any view is created.
 * onCreateView sets the navigation bar color every time. It then inflates and binds again unless
 * shouldReBind is false and a view already exists, in which case it returns the cached view. The
 * billing callbacks at the end are empty hooks for subclasses.
 */
package com.obrobex.obrobex.presentation.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import butterknife.Unbinder
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.dagger.components.ManagerComponents
import com.obrobex.obrobex.presentation.base.interfaces.ImvpActivity
import com.obrobex.obrobex.presentation.base.interfaces.ImvpFragment
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IOnBackPressed
import moxy.MvpAppCompatFragment
import java.util.HashMap

abstract class BaseFragment : MvpAppCompatFragment(), ImvpFragment, IOnBackPressed {

    private var baseActivity: ImvpActivity? = null
    private var unBinder: Unbinder? = null
    private var rootView: View? = null
    private val navigationBarColor: Int = R.color.colorPrimaryDark
    protected open fun getNavigationBarColor(): Int = navigationBarColor

    override fun enableBackPressed(): Boolean {
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        baseActivity = context as? ImvpActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectView(ObroBexApplication.getComponent())
    }

    private fun setNavigationColor(color: Int) {
        if (baseActivity != null) {
            baseActivity!!.setNavigationColor(color)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setNavigationColor(getNavigationBarColor())

        // When shouldReBind returns false, the first inflated view is returned for every later
        // view creation, so whatever its child views hold carries over.
        if (shouldReBind() || rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false)
            unBinder = ButterKnife.bind(this, rootView!!)
        }
        return rootView
    }

    /**
     * Message dialogs get an empty title, while the error variants use the error string as the
     * title.
     */
    override fun showMessageDialog(message: String) {
        if (baseActivity != null) {
            baseActivity!!.showInfoDialog("", message)
        }
    }

    override fun showErrorDialog(message: String) {
        if (baseActivity != null) {
            val title = getString(R.string.error)
            baseActivity!!.showInfoDialog(title, message)
        }
    }

    override fun showErrorDialog(messageRes: Int) {
        if (baseActivity != null) {
            val title = getString(R.string.error)
            baseActivity!!.showInfoDialog(title, getString(messageRes))
        }
    }

    override fun showNoInternetConnectionDialog() {
        if (baseActivity != null) {
            val title = getString(R.string.error)
            baseActivity!!.showInfoDialog(title, getString(R.string.no_internet_connection))
        }
    }

    /**
     * As with the other forwarders, nothing happens when the host is not an ImvpActivity.
     */
    protected fun getProductPurchaseInfo(idProductList: List<String>) {
        baseActivity?.getProductPurchaseInfo(idProductList)
    }

    protected fun restorePurchaseHistory() {
        if (baseActivity != null) {
            baseActivity!!.restorePurchaseHistory()
        }
    }

    protected fun buyItem(productId: String) {
        if (baseActivity != null) {
            baseActivity!!.buyItem(productId)
        }
    }

    /**
     * Showing progress is left to the host activity. Without an ImvpActivity host, both progress
     * calls do nothing.
     */
    override fun showProgressBar() {
        if (baseActivity != null) {
            baseActivity!!.showProgressBar()
        }
    }

    override fun hideProgressBar() {
        if (baseActivity != null) {
            baseActivity!!.hideProgressBar()
        }
    }

    /**
     * Unbinding happens in onDestroy rather than onDestroyView, so the bindings last as long as
     * the fragment. That matches a view kept across view recreations when shouldReBind is false.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (unBinder != null) {
            unBinder!!.unbind()
        }
    }

    abstract fun getLayoutId(): Int

    open fun shouldReBind(): Boolean {
        return true
    }

    /**
     * Called from onCreate with the application's component. The default does nothing.
     */
    open fun injectView(component: ManagerComponents.ObroBexComponent) {}

    open fun onSkuListResponse(skuDetailsHashMap: HashMap<String, SkuDetails>) {
    }

    open fun purchasesRestored(purchasedList: List<Purchase>) {
    }

    open fun onPurchaseCompleted(productId: String) {
    }
}
