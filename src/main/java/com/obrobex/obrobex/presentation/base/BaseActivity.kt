/*
 * Base screen that wires layout binding, a connectivity receiver, a top-bar notification
 * animation, system navigation color, info dialogs and an in-app purchase helper for its
 * subclasses. Subclasses supply the layout, the fragment container and, optionally, notification
 * and progress views; when those hooks return null, the related UI steps are skipped. Purchase
 * requests go out through PurchaseInnAppHelper and come back through its listener callbacks. Each
 * result is passed to whichever BaseFragment currently sits in the container. The receiver is
 * registered only between onResume and onPause, and the billing connection is closed in onDestroy.
 */
package com.obrobex.obrobex.presentation.base

import android.content.DialogInterface
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import butterknife.ButterKnife

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.controller.PurchaseInnAppHelper
import com.obrobex.obrobex.domain.controller.argbuilders.DialogArgBuilders
import com.obrobex.obrobex.domain.intefraces.IDialogListener
import com.obrobex.obrobex.domain.receiver.NetworkChangeReceiver
import com.obrobex.obrobex.domain.service.CheckShopUpdatesService
import com.obrobex.obrobex.presentation.base.interfaces.ImvpActivity
import com.obrobex.obrobex.presentation.dialogs.InfoDialog
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IOnBackPressed
import com.obrobex.obrobex.util.AnimationWrapper

import moxy.MvpAppCompatActivity

import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : MvpAppCompatActivity(), ImvpActivity, IDialogListener, NetworkChangeReceiver.ConnectivityReceiverListener, PurchaseInnAppHelper.IAPHelperListener {

    abstract fun getContentViewId(): Int

    /**
     * When this returns null, initAnimation never assigns the animation and showTopBarNotification
     * does nothing.
     */
    open fun getNotificationView(): AppCompatTextView? {
        return null
    }

    open fun getProgressView(): View? {
        return null
    }

    private lateinit var animation: Animation

    private lateinit var connectivityReceiver: NetworkChangeReceiver

    private lateinit var purchaseHelper: PurchaseInnAppHelper
    private var completeRestoreListener: ((Boolean) -> Unit)? = null

    /**
     * Holds a color resource id, not a color value; setSystemNavigationColor resolves it through
     * ContextCompat.getColor, so setNavigationColor must receive a resource id too.
     */
    private var navigationBarColor: Int = R.color.colorPrimaryDark
    protected open fun getNavigationBarColor(): Int = navigationBarColor
    protected open fun setNavigationBarColor(navigationBarColor: Int) { this.navigationBarColor = navigationBarColor }
    protected abstract fun getContainerId(): Int?
    protected val eventBus: EventBus = EventBus.getDefault()
    protected open fun needCheckServerUpdates(): Boolean {
        return true
    }

    /**
     * restoredIdProductList and completeRestoreListener form one pending request. Only
     * restorePurchasesHistoryForSomeProducts sets them, and onPurchaseHistoryResponse consumes
     * them once.
     */
    private var restoredIdProductList: List<String> = listOf()
    /**
     * initAnimation runs after setContentView and ButterKnife.bind, so an overriding
     * getNotificationView can return a view from the bound layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        ButterKnife.bind(this)
        connectivityReceiver = NetworkChangeReceiver(this)
        initAnimation()
        setSystemNavigationColor()
        purchaseHelper = PurchaseInnAppHelper(this)
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so connectivity changes arrive only while the
        // screen is resumed.
        registerReceiver(connectivityReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    }

    override fun onPause() {
        unregisterReceiver(connectivityReceiver)
        super.onPause()
    }

    /**
     * Starts the update service on each reported reconnect unless the subclass opts out through
     * needCheckServerUpdates.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        if (isConnected && needCheckServerUpdates()) {
            startService(CheckShopUpdatesService.getIntent(this))
        }
    }

    override fun showTopBarNotification(setName: String, isSuccessful: Boolean) {
        val resultByStr: String =
                if (isSuccessful) {
                    getString(R.string.download_set_succesfull)
                } else {
                    getString(R.string.download_set_fail)
                }
        // Because of the safe calls, a null notification view skips the whole call, including the
        // startAnimation argument, so the lateinit animation is never read uninitialized.
        getNotificationView()?.text = String.format(getString(R.string.notification_text_format), setName, resultByStr)

        getNotificationView()?.setBackgroundResource(if (isSuccessful) R.color.ugly_purple else R.color.tomato)
        getNotificationView()?.startAnimation(animation)
    }

    override fun enableFullScreen(isEnableFullScreen: Boolean) {
        if (isEnableFullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun setNavigationColor(color: Int) {
        setNavigationBarColor(color)
        setSystemNavigationColor()
    }

    override fun onBackPressed() {
        val fragment = getContainerId()?.let { supportFragmentManager.findFragmentById(it) }

        // The null-versus-false check lets back through when there is no container, no fragment,
        // or a fragment that isn't IOnBackPressed (null != false is true). Back is consumed only
        // when the fragment returns false.
        if ((fragment as? IOnBackPressed)?.enableBackPressed() != false) {
            super.onBackPressed()
        }
    }

    private fun initAnimation() {
        val notificationTextView = getNotificationView()
        if (notificationTextView != null) {
            animation = AnimationUtils.loadAnimation(this, R.anim.notification)

            animation.setAnimationListener(object : AnimationWrapper() {
                override fun onAnimationStart(animation: Animation) {
                    notificationTextView.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {
                    notificationTextView.visibility = View.GONE
                }
            })
        }
    }

    private fun setSystemNavigationColor() {
        window.navigationBarColor = ContextCompat.getColor(this, getNavigationBarColor())
    }

    override fun showDialog(title: String, text: String) {
        showInfoDialog(title, text)
    }

    override fun showInfoDialog(title: String, text: String) {
        showInfoDialog(title, text) {}
    }

    /**
     * showDialog and the two-argument showInfoDialog both end here with an empty action. The
     * single OK button dismisses the dialog first and then runs the action.
     */
    override fun showInfoDialog(title: String, text: String, action: () -> Unit) {
        InfoDialog.newInstance(
                DialogArgBuilders()
                        .appendKey(
                                title = title,
                                message = text,
                                positiveButton = resources.getString(R.string.ok), negativeButton = null
                        )
        ).setOnClickButtonListener(object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                di.dismiss()
                action()
            }
        }).show(supportFragmentManager, null)
    }

    /**
     * The progress view shown here is hidden again in onSkuListResponse.
     */
    override fun getProductPurchaseInfo(skuList: List<String>) {
        showProgressBar()
        purchaseHelper.getProductPurchaseInfo(skuList.toMutableList())
    }

    override fun buyItem(productId: String) {
        purchaseHelper.buyItem(productId)
    }

    /**
     * This sets no listener, so onPurchaseHistoryResponse runs the callback only if a request from
     * restorePurchasesHistoryForSomeProducts is still pending.
     */
    override fun restorePurchaseHistory() {
        purchaseHelper.getPurchasedHistoryList()
    }

    /**
     * Overwrites any earlier pending list and callback. Only the latest caller is answered.
     */
    fun restorePurchasesHistoryForSomeProducts(restoredIdProductList: ArrayList<String>, completeRestoreListener: ((Boolean) -> Unit)) {
        showProgressBar()
        this.restoredIdProductList = restoredIdProductList
        this.completeRestoreListener = completeRestoreListener
        purchaseHelper.getPurchasedHistoryList()
    }


    override fun showProgressBar() {
        getProgressView()?.isVisible = true
    }

    override fun hideProgressBar() {
        getProgressView()?.isVisible = false
    }

    override fun onSkuListResponse(skuDetailsHashMap: HashMap<String, SkuDetails>) {
        hideProgressBar()
        getContainerId()?.let {
            (supportFragmentManager.findFragmentById(it) as? BaseFragment)?.onSkuListResponse(skuDetailsHashMap)
        }
    }

    /**
     * Each requested id that matches a purchase sku gets its own callBack(true), and break exits
     * only the inner loop. callBack(false) then always follows. For ids [a, b] with purchases a
     * and b, the calls are true, true, false. With an empty id list, only false is sent. The
     * listener is cleared, but the id list is kept. The full purchase list still goes to the
     * fragment afterward.
     */
    override fun onPurchaseHistoryResponse(purchasedList: List<Purchase>) {
        hideProgressBar()
        completeRestoreListener?.let { callBack ->
            val purchases = restoredIdProductList.takeIf { restoredIdProductList.isNotEmpty() }
            purchases?.forEach { id ->
                for (purch in purchasedList) {
                    if (purch.sku == id) {
                        callBack(true)
                        break
                    }
                }
            }
            callBack(false)
            completeRestoreListener = null
        }

        getContainerId()?.let {
            (supportFragmentManager.findFragmentById(it) as? BaseFragment)?.purchasesRestored(purchasedList)
        }
    }

    /**
     * Only the sku of the purchase is passed on, and only when the container holds a BaseFragment.
     */
    override fun onPurchaseCompleted(purchase: Purchase) {
        getContainerId()?.let {
            (supportFragmentManager.findFragmentById(it) as? BaseFragment)?.onPurchaseCompleted(purchase.sku)
        }
    }

    override fun onPurchaseError() {
    }

    override fun onDestroy() {
        // The billing connection is closed before the superclass tears the activity down.
        purchaseHelper.endConnection()
        super.onDestroy()
    }
}
