/*
 * Hosts the bottom-navigation screen, swapping one tab fragment at a time into a single container,
 * and passes intents, banner clicks, activity results and event-bus messages to a Moxy presenter.
 * The presenter drives the screen back through IMainView calls such as initBottomMenu,
 * navigateToHomeFragment and updateShopIconMenu. Each tab change runs through one listener that
 * records currentTabId. Setting that field back to UNCHECKED_TAB before handling a new intent or
 * an internal URL keeps the next selection from being skipped as the same tab. Event-bus handlers
 * are subscribed only between onStart and onStop.
 */
package com.obrobex.obrobex.presentation.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.EventBusMessage
import com.obrobex.obrobex.domain.intefraces.IMainNotificationListener
import com.obrobex.obrobex.presentation.base.BaseActivity
import com.obrobex.obrobex.presentation.base.BaseFragment
import com.obrobex.obrobex.presentation.fragments.DetailPageFragment
import com.obrobex.obrobex.presentation.fragments.HomeTabFragment
import com.obrobex.obrobex.presentation.fragments.ShopTabFragment
import com.obrobex.obrobex.presentation.fragments.SliderBannerFragment
import com.obrobex.obrobex.presentation.presenters.MainActivityPresenter
import com.obrobex.obrobex.presentation.view_interface.activity_interface.IMainView
import com.obrobex.obrobex.util.AppUtils
import com.google.android.material.bottomnavigation.BottomNavigationView

import hotchemi.android.rate.AppRate

import kotlinx.android.synthetic.main.activity_start_screen.*

import moxy.presenter.InjectPresenter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity(),
                     IMainView,
                     IMainNotificationListener,
                     SliderBannerFragment.IonBannerClickListener {

    /**
     * Id of the tab the navigation listener last handled; UNCHECKED_TAB (-1) matches no menu id,
     * so selectTab will act on any selection.
     */
    private var currentTabId: Int = UNCHECKED_TAB
    /**
     * Starts true and turns false at the first onStop, with no path setting it back, so
     * needCheckServerUpdates answers true only before the activity has first stopped.
     */
    private var needCheckShopUpdates: Boolean = true
    @InjectPresenter
    lateinit var presenter: MainActivityPresenter

    /**
     * Home, blog and account selections reuse these single instances instead of creating new
     * fragments each time.
     */
    private val rootTabs: HashMap<Int, BaseFragment> = hashMapOf(HOME_MENU_ITEM_ID    to HomeTabFragment.newInstance(),
                                                                 SHOP_MENU_ITEM_ID    to ShopTabFragment.newInstance(),
                                                                 BLOG_MENU_ITEM_ID    to ShopTabFragment.newInstanceBlogTab(),
                                                                 ACCOUNT_MENU_ITEM_ID to DetailPageFragment.newInstance(AppUtils.faqPageId,
                                                                                                                        false))
    private val containerId: Int = R.id.main_fragment
    /**
     * Color resource id; setNavigationBarColor replaces it and getNavigationBarColor returns it.
     */
    private var navigationBarColor: Int = R.color.selected_item_bg
    override fun getContainerId(): Int? = containerId
    override fun getContentViewId(): Int = R.layout.activity_start_screen
    override fun getNavigationBarColor(): Int = navigationBarColor
    override fun setNavigationBarColor(navigationBarColor: Int) {
        this.navigationBarColor = navigationBarColor
    }

    override fun needCheckServerUpdates(): Boolean = needCheckShopUpdates
    override fun getNotificationView(): AppCompatTextView = notification_top_view

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.initStartScreen(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Clearing the tab means that if the presenter picks the tab already showing, selectTab
        // still runs its setter.
        currentTabId = UNCHECKED_TAB
        presenter.navigateTo(intent)
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits the @Subscribe handlers to the
        // started period.
        eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        needCheckShopUpdates = false
        eventBus.unregister(this)
    }

    override fun initBottomMenu() {
        // A null tint list keeps each icon's own drawable colors, so the shop notification icon
        // shows as drawn.
        bottom_navigation.itemIconTintList = null
        bottom_navigation.setOnNavigationItemSelectedListener(getNavigationItemSelectedListener())
    }

    override fun showRatingDialog() {
        // The value 10 is used for install days, launch count and remind interval alike.
        val thresholds = RATING_DAYS
        AppRate.with(this)
                .setInstallDays(thresholds)
                .setLaunchTimes(thresholds)
                .setRemindInterval(thresholds)
                .setShowLaterButton(true)
                .setDebug(false)
                .monitor()

        // AppRate shows the dialog only when the thresholds set above have been reached.
        AppRate.showRateDialogIfMeetsConditions(this)
    }

    override fun navigateToHomeFragment() {
        // Setting selectedItemId fires the navigation listener, which does the fragment swap.
        bottom_navigation.selectedItemId = HOME_MENU_ITEM_ID
    }

    override fun navigateToShopFragment() {
        bottom_navigation.selectedItemId = SHOP_MENU_ITEM_ID
    }

    override fun onBannerClick(url: String?, position: Int) {
        url?.let { presenter.handleUrl(it) }
    }

    override fun onBannerTouch(event: MotionEvent?) {
        event?.let {
            // Uses the simple class name, the tag that createFragment gives; once another tab has
            // replaced home, this finds nothing and the event is dropped.
            val fragment = supportFragmentManager.findFragmentByTag(HomeTabFragment::class.java.simpleName)
            if (fragment is HomeTabFragment) {
                fragment.newMotionEvent(event)
            }
        }
    }

    override fun openBrowserWithUrl(url: String) {
        // A web address written without a scheme opens as http.
        val uri = Uri.parse(url)
        startActivity(Intent(Intent.ACTION_VIEW, if (uri.scheme == null) Uri.parse("http://$url") else uri))
    }

    private fun getNavigationItemSelectedListener(): BottomNavigationView.OnNavigationItemSelectedListener {
        return object : BottomNavigationView.OnNavigationItemSelectedListener {

            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                val navigationTabId = item.itemId
                // Reselecting home while it is current goes to setHomeFragment, which scrolls the
                // existing home fragment to the top; reselecting any other tab reaches selectTab
                // and does nothing.
                if (navigationTabId == HOME_MENU_ITEM_ID && currentTabId == HOME_MENU_ITEM_ID) {
                    setHomeFragment()
                } else {
                    selectTab(navigationTabId)
                }
                // Recorded after the switch so selectTab compares against the previous tab;
                // returning true lets the bar show the item as selected.
                currentTabId = navigationTabId
                return true
            }
        }
    }

    private fun selectTab(selectedTabId: Int) {
        if (currentTabId != selectedTabId) {
            when(selectedTabId){
                HOME_MENU_ITEM_ID    -> setHomeFragment()
                SHOP_MENU_ITEM_ID    -> setShopFragment()
                ACCOUNT_MENU_ITEM_ID -> setAccountFragment()
                BLOG_MENU_ITEM_ID    -> setBlogFragment()
            }
        }
    }

    private fun setHomeFragment() {
        // The fragment now in the container; a home fragment is scrolled rather than replaced.
        val fragment = supportFragmentManager.findFragmentById(containerId)
        if (fragment is HomeTabFragment){
            fragment.scrollScreenTop()
        } else {
            rootTabs[HOME_MENU_ITEM_ID]?.let { createFragment(it) }
        }
    }

    private fun setShopFragment() {
        presenter.onShopMenuClick()
        // Built fresh on each visit with any pending detail URL from the presenter, which is then
        // cleared so a later visit opens the plain shop.
        createFragment(ShopTabFragment.newInstance(presenter.shopDetailUrl))
        presenter.shopDetailUrl = null
    }

    private fun setAccountFragment() {
        supportFragmentManager.fragments
        rootTabs[ACCOUNT_MENU_ITEM_ID]?.let { createFragment(it) }
    }

    private fun setBlogFragment() {
        rootTabs[BLOG_MENU_ITEM_ID]?.let { createFragment(it) }
    }

    private fun createFragment(fragment: Fragment): Int {
        // Replace removes whatever the container held, and the simple class name tag is what
        // onBannerTouch looks up; commit is queued, and its id is returned.
        return supportFragmentManager.beginTransaction().replace(containerId,
                                                                 fragment,
                                                                 fragment.javaClass.simpleName).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without a data intent is dropped and reaches no fragment.
        data?.let {
            when (requestCode) {
                INTERNAL_URL_REQUEST_CODE -> {
                    // Reset so that if the presenter opens a tab for this URL, that tab is not
                    // skipped.
                    currentTabId = UNCHECKED_TAB
                    presenter.handleUrl(it.getStringExtra(INTERNAL_URL))
                }
                else -> passActivityResultToFragments(requestCode, resultCode, it)
            }
        }
    }

    private fun passActivityResultToFragments(requestCode: Int, resultCode: Int, data: Intent) {
        // Only fragments that are visible and not detached receive the result.
        supportFragmentManager.fragments.mapNotNull { it }.forEach {
            if (it.isVisible && !it.isDetached) {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun showNotification(setName: String?, isSuccessful: Boolean) {
        // A null set name is shown as an empty string.
        super.showTopBarNotification(setName.orEmpty(), isSuccessful)
    }

    override fun onPause() {
        // Hidden before pausing so the top bar is not still showing when the screen returns.
        notification_top_view.visibility = View.GONE
        super.onPause()
    }

    override fun updateShopIconMenu(isNewDataExist: Boolean) {
        // New shop data swaps in the notification icon; otherwise the normal selector icon is
        // restored.
        @DrawableRes val iconRes = if (isNewDataExist) R.drawable.ic_tab_shop_notification else R.drawable.selector_navigation_shop
        bottom_navigation.menu.findItem(SHOP_MENU_ITEM_ID).setIcon(iconRes)
    }

    /**
     * Both handlers are delivered on the main thread whatever thread posted the event; EventBus
     * picks the overload by its event parameter type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusMessage.FinishDownload){
        presenter.onFinishDownloadSet(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusMessage.GetNewShopData){
        presenter.getNewShopData()
    }

    companion object {
        private const val UNCHECKED_TAB = -1
        private const val RATING_DAYS = 10
        private val HOME_MENU_ITEM_ID = R.id.navigation_home
        private val SHOP_MENU_ITEM_ID = R.id.navigation_shop
        private val ACCOUNT_MENU_ITEM_ID = R.id.navigation_account
        private val BLOG_MENU_ITEM_ID = R.id.navigation_blog
        /**
         * Extra key read in onActivityResult when the request code is INTERNAL_URL_REQUEST_CODE.
         */
        const val INTERNAL_URL = "internal_url"
        const val INTERNAL_URL_REQUEST_CODE = 110
        /**
         * Always adds CLEAR_TOP; a non-null URL also adds NEW_TASK and is stored under the "url"
         * extra, while a null URL adds nothing more.
         */
        fun getInstance(context: Context, url: String?): Intent {
            return Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                url?.let {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("url", it)
                }
            }
        }
    }
}
