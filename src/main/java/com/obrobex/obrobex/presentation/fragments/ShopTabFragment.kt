/*
 * Fragment that shows the shop list with category tabs, a language filter and purchase and restore
 * actions, as the view of ShopFragmentPresenter. User events (tab radio buttons, language
 * switches, list item clicks) go to the presenter, which calls back through the IShopTab methods
 * to update the list, progress bar, notifications and dialogs. Download progress arrives over
 * EventBus, which is registered only between onResume and onPause, and is passed on only while the
 * fragment is visible. Launch arguments may carry a URL and an initial tab; readArgs reads them in
 * onViewCreated and the URL is used in onResume.
 */
package com.obrobex.obrobex.presentation.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import butterknife.OnClick

import com.android.billingclient.api.Purchase
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.EventBusMessage
import com.obrobex.obrobex.domain.controller.SetDownloadManager
import com.obrobex.obrobex.domain.intefraces.IDialogListener
import com.obrobex.obrobex.domain.intefraces.IMainNotificationListener
import com.obrobex.obrobex.domain.intefraces.INoFreeMemoryListener
import com.obrobex.obrobex.domain.intefraces.ShopDownloadableItem
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface
import com.obrobex.obrobex.presentation.activity.PurchaseActivity
import com.obrobex.obrobex.presentation.activity.ShopDetailsActivity
import com.obrobex.obrobex.presentation.adapter.LinearLayoutManagerWrapper
import com.obrobex.obrobex.presentation.adapter.ShopRecyclerAdapter
import com.obrobex.obrobex.presentation.adapter.decorator.ShopDivider
import com.obrobex.obrobex.presentation.adapter.decorator.SpacesBottomDecoration
import com.obrobex.obrobex.presentation.base.BaseFragment
import com.obrobex.obrobex.presentation.model.ShopDetailItemModel
import com.obrobex.obrobex.presentation.presenters.PurchasePresenter
import com.obrobex.obrobex.presentation.presenters.ShopFragmentPresenter
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IShopTab
import com.obrobex.obrobex.util.ConverterUtil
import com.obrobex.obrobex.util.SetDiffUtilCallback

import kotlinx.android.synthetic.main.fragment_shop.view.*

import moxy.presenter.InjectPresenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShopTabFragment : BaseFragment(), IShopTab {
    @InjectPresenter
    lateinit var shopFragmentPresenter: ShopFragmentPresenter

    /**
     * URL from the ITEM_URL argument, opened once by handleNotification and then cleared.
     */
    private var pushUrl: String? = null

    private var dialogListener: IDialogListener? = null
    private var notificationListener: IMainNotificationListener? = null
    /**
     * Set only by the restore button, so the success dialog appears for a restore the user started
     * and not for other purchasesRestored calls; cleared after the dialog is shown.
     */
    private var needtoShowRestoreDialog: Boolean = false
    private var adapter: ShopRecyclerAdapter? = null
    /**
     * Lazy, so dpToPx runs only when the recycler is first set up; a 1 dp divider between rows.
     */
    private val shopDivider by lazy { ShopDivider(ConverterUtil.dpToPx(1)) }
    private val bottomDecoration by lazy { SpacesBottomDecoration(ConverterUtil.dpToPx(48)) }
    /**
     * Lets showTopBarNotification show at most one notification per download started from the
     * list; startDownloadProduct resets it to false.
     */
    private var errorNotifyShowed = false
    /**
     * True from onPause until the next onResume; showRestoreDialog checks it so that no dialog is
     * shown while the fragment's state may already be saved.
     */
    private var savedInstanceStateDone = false

    /**
     * Registered as a field initializer, which places registration before the fragment starts, as
     * the Activity Result API requires. onPurchaseCompleted runs only when the result is RESULT_OK
     * and the data holds a "productId" extra; a cancelled result or a missing extra does nothing.
     */
    private val startPurchaseResultActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result?.data?.takeIf { result.resultCode == Activity.RESULT_OK }?.getStringExtra("productId")?.let { onPurchaseCompleted(it) }
        }


    @LayoutRes
    override fun getLayoutId(): Int = R.layout.fragment_shop

    override fun onAttach(context: Context) {
        super.onAttach(context)
        notificationListener = activity as? IMainNotificationListener
        dialogListener = activity as? IDialogListener
    }

    /**
     * Both the adapter and the switches need the view, so they come first; readArgs may then set
     * the presenter's initial tab.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerViewAdapter()
        restoreLanguageSwitches()
        readArgs()
    }

    private fun readArgs() {
        arguments?.apply {
            pushUrl = getString(ITEM_URL)
            (getSerializable(CURRENT_TAB) as ShopFragmentPresenter.ShopTabs?)?.let {
                shopFragmentPresenter.setInitTab(it)
            }
        }
    }

    /**
     * Data is refreshed on every resume. EventBus registration here is paired with unregistration
     * in onPause, because EventBus throws if the same subscriber registers twice.
     */
    override fun onResume() {
        super.onResume()
        shopFragmentPresenter.updateData()
        savedInstanceStateDone = false
        EventBus.getDefault().register(this)
        handleNotification()

    }

    override fun onPause() {
        savedInstanceStateDone = true
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun initFragment() {
        requireView().lang_switch_ru.setOnCheckedChangeListener(onCheckedChangeListener)
        requireView().lang_switch_en.setOnCheckedChangeListener(onCheckedChangeListener)
        requireView().buttons_rg.setOnCheckedChangeListener(bottomMenuCheckedListener)
        shopFragmentPresenter.callShopItems()
    }

    override fun showRestoreDialog() {
        if (!savedInstanceStateDone) {
            dialogListener?.showDialog("", resources.getString(R.string.successfully_restored))
        }
    }

    override fun onPurchaseCompleted(productId: String) {
        super.onPurchaseCompleted(productId)
        shopFragmentPresenter.onPurchaseCompleted(productId)
    }

    override fun setProgressBarVisibility(isVisible: Boolean) {
        requireView().pr_bar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun restoreLanguageSwitches() {
        requireView().lang_switch_ru.isChecked = shopFragmentPresenter.isShopRuLocaleEnabled
        requireView().lang_switch_en.isChecked = shopFragmentPresenter.isShopEnLocaleEnabled
        // Touching the overlay closes the language menu if it is open. Returning false leaves the
        // touch unconsumed.
        requireView().language_miss_click.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, motion: MotionEvent?): Boolean {
                if (requireView().language_menu.visibility == View.VISIBLE) {
                    setLanguageVisibility(false)
                }
                return false
            }
        })
    }

    /**
     * The dialog is shown only when onRestoreClick set the flag. The presenter data is refreshed
     * on every call.
     */
    override fun purchasesRestored(purchasedList: List<Purchase>) {
        if (needtoShowRestoreDialog) {
            showRestoreDialog()
            needtoShowRestoreDialog = false
        }
        shopFragmentPresenter.updateData()
    }

    @OnClick(R.id.shop_text_view)
    fun onShopTextViewClick() {
        if (requireView().language_menu.visibility == View.VISIBLE) {
            setLanguageVisibility(false)
        } else {
            setLanguageVisibility(true)
        }
    }

    @OnClick(R.id.restore_text_view)
    fun onRestoreClick() {
        needtoShowRestoreDialog = true
        restorePurchaseHistory()
    }

    @OnClick(R.id.exit_shop_item_language_menu)
    fun onClickCloseLanguageView() {
        setLanguageVisibility(false)
    }

    /**
     * Nothing is set up if the context is null. Turning off change animations lets in-place
     * download progress updates redraw without a cross-fade.
     */
    private fun initRecyclerViewAdapter() {
        context?.let {
            requireView().shop_recycler_view.addItemDecoration(shopDivider)
            requireView().shop_recycler_view.addItemDecoration(bottomDecoration)
            requireView().shop_recycler_view.layoutManager = LinearLayoutManagerWrapper(it, RecyclerView.VERTICAL, false)
            (requireView().shop_recycler_view.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = ShopRecyclerAdapter(it, object : ShopRecyclerAdapter.OnShopClickListener {

                override fun onPreviewSetClick(item: ShopItemInterface) {
                    shopFragmentPresenter.onClickAdapterItem(item)
                }

                override fun startDownloadProduct(setShop: ShopDownloadableItem) {
                    // Resetting the flag lets this new download show its own top-bar notification.
                    errorNotifyShowed = false
                    shopFragmentPresenter.onDownloadSetClick(setShop)
                }

                override fun onBuyClick(skuId: String) {
                    // The purchase result comes back through startPurchaseResultActivity, which
                    // forwards the productId to onPurchaseCompleted.
                    startPurchaseResultActivity.launch(PurchaseActivity.newIntent(requireContext(), skuId, PurchasePresenter.PurchaseType.SET.typeValue))
                }
            })
            requireView().shop_recycler_view.adapter = adapter
        }
    }

    override fun navigateToShopDetail(item: ShopDetailItemModel) {
        activity?.let {
            // Started from the activity with request code 110, so the result is delivered to the
            // activity's onActivityResult and not to this fragment.
            it.startActivityForResult(ShopDetailsActivity.getInstance(it, item), 110)
        }
    }

    override fun scrollShopMenuToBlogItem() {
        // Reads blog_rb.x after DELAY_300 (300 ms), and only if the fragment is still visible.
        // Setting scrollX to the button's x brings the blog button to the left edge of the row.
        requireView().shop_menu_scroll.postDelayed({
            if (isVisible){
                requireView().shop_menu_scroll.scrollX = requireView().blog_rb.x.toInt()
            }
        }, DELAY_300)
    }

    override fun downLoadSet(shopWrapperModel: ShopDownloadableItem) {
        activity?.let {
            SetDownloadManager(it).downloadSet(shopWrapperModel, true, object : INoFreeMemoryListener {
                override fun noMemoryListener() {
                    // When there is not enough free memory, the same item is handed back to the
                    // presenter to handle.
                    shopFragmentPresenter.catchMemoryErrorListener(shopWrapperModel)
                }
            })
        }
    }

    override fun updateMenuCheckedItem(currentTab: ShopFragmentPresenter.ShopTabs?) {
        // The listener is detached while checking a button from code, so check() does not reach
        // selectMenuItem and call selectTab back into the presenter. A null currentTab throws at
        // the !! below.
        requireView().buttons_rg.setOnCheckedChangeListener(null)
        val idItemTab: Int = when (currentTab!!) {
            ShopFragmentPresenter.ShopTabs.ALL_TAB -> R.id.all_rb
            ShopFragmentPresenter.ShopTabs.TEMPLATE_TAB -> R.id.templates_rb
            ShopFragmentPresenter.ShopTabs.STICKERS_TAB -> R.id.stickers_rb
            ShopFragmentPresenter.ShopTabs.DOWNLOADED_TAB -> R.id.downloaded_rb
            ShopFragmentPresenter.ShopTabs.HOW_TO_TAB -> R.id.howto_rb
            ShopFragmentPresenter.ShopTabs.BLOG_TAB -> R.id.blog_rb
        }
        requireView().buttons_rg.check(idItemTab)
        requireView().buttons_rg.setOnCheckedChangeListener(bottomMenuCheckedListener)
    }

    override fun getProductPrice(idProductList: ArrayList<String>) {
        getProductPurchaseInfo(idProductList)
    }

    /**
     * Both subscribers run on the main thread and drop events while the fragment is not visible.
     * Nothing at all is delivered while paused, because the fragment is unregistered then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusMessage.SuccessProcessDownloading) {
        if (isVisible) {
            shopFragmentPresenter.onSuccessProcessDownloading(message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusMessage.FinishDownload) {
        if (isVisible) {
            shopFragmentPresenter.onCompleteDownload(message)
        }
    }

    /**
     * Shows one notification until errorNotifyShowed is reset. If the activity does not implement
     * IMainNotificationListener, nothing is shown and the flag stays false.
     */
    override fun showTopBarNotification(setName: String, isDownloadSuccessful: Boolean) {
        if (!errorNotifyShowed) {
            notificationListener?.let {
                it.showNotification(setName, isDownloadSuccessful)
                errorNotifyShowed = true
            }
        }
    }

    override fun updateAdapterItem(item: ShopItemInterface) {
        if (isVisible) {
            adapter?.updateDownloadProgressItem(item)
        }
    }

    override fun updateAdapterList(newShopList: List<ShopItemInterface>, needUpdateData: Boolean) {
        adapter?.let {
            // The diff compares the adapter's current list with the new one and dispatches
            // row-level changes, then the new list is stored. With needUpdateData set,
            // notifyDataSetChanged also rebinds every row, whatever the diff found.
            val diffResult = DiffUtil.calculateDiff(SetDiffUtilCallback(it.getData(), newShopList))
            diffResult.dispatchUpdatesTo(it)
            it.updateSetShopData(newShopList)
            if (needUpdateData) {
                it.notifyDataSetChanged()
            }
        }
    }

    private fun setLanguageVisibility(isVisible: Boolean) {
        // The arrow points up while the menu is open. The touch overlay follows the menu's
        // visibility, so it intercepts touches only while the menu is open.
        val imageId = if (isVisible) R.drawable.ic_up else R.drawable.ic_down
        requireView().shop_text_view.setImageResource(imageId)
        requireView().language_menu.visibility = if (isVisible) View.VISIBLE else View.GONE
        requireView().language_miss_click.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun selectMenuItem(checkedIdTab: Int) {
        // The inverse of updateMenuCheckedItem: maps a button id to its tab. Ids that match no
        // button are ignored.
        when (checkedIdTab) {
            R.id.all_rb -> shopFragmentPresenter.selectTab(ShopFragmentPresenter.ShopTabs.ALL_TAB)
            R.id.downloaded_rb -> shopFragmentPresenter.selectTab(ShopFragmentPresenter.ShopTabs.DOWNLOADED_TAB)
            R.id.stickers_rb -> shopFragmentPresenter.selectTab(ShopFragmentPresenter.ShopTabs.STICKERS_TAB)
            R.id.blog_rb -> shopFragmentPresenter.selectTab(ShopFragmentPresenter.ShopTabs.BLOG_TAB)
            R.id.templates_rb -> shopFragmentPresenter.selectTab(ShopFragmentPresenter.ShopTabs.TEMPLATE_TAB)
            R.id.howto_rb -> shopFragmentPresenter.selectTab(ShopFragmentPresenter.ShopTabs.HOW_TO_TAB)
        }
    }

    private fun handleNotification() {
        // The URL is opened once. Removing it from the arguments keeps a recreated fragment from
        // reading it again in readArgs.
        pushUrl?.let {
            shopFragmentPresenter.openUrl(it)
            pushUrl = null
            arguments?.remove(ITEM_URL)
        }
    }

    // At least one language switch must stay checked
    private val onCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
            // Example: RU on and EN off, and the user turns RU off. The switch is set back to
            // checked and the method returns. Setting it fires this listener again with
            // checked=true, which saves RU as true, so the stored value stays on.
            if (compoundButton == requireView().lang_switch_ru) {
                if (!checked && !requireView().lang_switch_en.isChecked) {
                    requireView().lang_switch_ru.isChecked = true
                    return
                } else {
                    shopFragmentPresenter.saveSetsShopRuLocale(checked)
                }
            } else {
                if (!checked && !requireView().lang_switch_ru.isChecked) {
                    requireView().lang_switch_en.isChecked = true
                    return
                } else {
                    shopFragmentPresenter.saveSetsShopEnLocale(checked)
                }
            }
        }
    }

    /**
     * Kept as a field so updateMenuCheckedItem can detach and reattach this same instance.
     */
    private val bottomMenuCheckedListener = RadioGroup.OnCheckedChangeListener { radioGroup, i ->
        selectMenuItem(i)
    }

    override fun enableBackPressed(): Boolean = false

    companion object {
        private const val ITEM_URL = "item_url"
        private const val CURRENT_TAB = "current_tab"
        private const val DELAY_300: Long = 300

        /**
         * A null url is stored as null, so readArgs leaves pushUrl null and no URL is opened. No
         * tab is given, so the presenter keeps its default tab.
         */
        fun newInstance(url: String? = null): ShopTabFragment {
            val arguments = Bundle()
            arguments.putString(ITEM_URL, url)
            val fragment = ShopTabFragment()
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Starts on the blog tab, with no URL to open.
         */
        fun newInstanceBlogTab(): ShopTabFragment {
            val arguments = Bundle()
            arguments.putSerializable(CURRENT_TAB, ShopFragmentPresenter.ShopTabs.BLOG_TAB)
            val fragment = ShopTabFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
