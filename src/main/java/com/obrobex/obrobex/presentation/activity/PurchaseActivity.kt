/*
 * Runs the purchase screen, which has an auto-scrolling image pager, two subscription radio
 * buttons, subscription and single-purchase buttons, a restore link and a terms/privacy label. The
 * Moxy-injected PurchasePresenter gets the launch intent first, and the view setup and pager then
 * read its image list and product IDs. The presenter drives text through the IPurchaseView
 * callbacks, while clicks go to the billing helpers inherited from BaseActivity (buyItem,
 * restore). A main-looper Handler re-posts one runnable every 3000 ms while the screen is resumed,
 * and touches pause it. The screen finishes with a result intent that carries the PRODUCT_ID
 * extra.
 */
package com.obrobex.obrobex.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.obrobex.obrobex.R
import com.obrobex.obrobex.common.extentions.bold
import com.obrobex.obrobex.common.extentions.clickableLabel
import com.obrobex.obrobex.common.extentions.cross
import com.obrobex.obrobex.common.extentions.getCompatColor
import com.obrobex.obrobex.common.extentions.getStringSpanned
import com.obrobex.obrobex.common.extentions.highlight
import com.obrobex.obrobex.common.extentions.textSize
import com.obrobex.obrobex.data.api.model.SubscriptionModel
import com.obrobex.obrobex.domain.intefraces.IPurchaseView
import com.obrobex.obrobex.presentation.adapter.PurchasePagerAdapter
import com.obrobex.obrobex.presentation.base.BaseActivity
import com.obrobex.obrobex.presentation.presenters.PurchasePresenter
import com.obrobex.obrobex.util.AppUtils
import moxy.presenter.InjectPresenter
import java.util.HashMap

class PurchaseActivity : BaseActivity(), IPurchaseView {

    override fun getContainerId(): Int? = null

    override fun getProgressView(): View
        = findViewById<FrameLayout>(R.id.pr_bar)

    @InjectPresenter
    lateinit var presenter: PurchasePresenter

    /**
     * True from onPause until onResume finishes, and showRestoreDialog skips the dialog while it
     * is set.
     */
    private var savedInstanceStateDone = false

    //region pager
    private val imageAdapter = PurchasePagerAdapter(supportFragmentManager)
    private val pagerHandler = Handler(Looper.getMainLooper())
    /**
     * The runnable reads this value, and it is kept current by onPageSelected, so auto-scroll
     * continues from wherever the user swiped to.
     */
    private var currentPagerPosition = INIT_PAGER_POSITION
    /**
     * Moves one page forward and re-posts itself. Example: with count 5 and current 4, next is 5,
     * which is past the last index 4, so the pager jumps to 0 without animation and next becomes
     * 0. If the adapter is empty, nothing happens and nothing is re-posted.
     */
    private val runnable: Runnable = Runnable {
        imageAdapter.takeIf { it.isNotEmpty() }?.let {
            var next = currentPagerPosition + 1
            if (next > it.count - 1) {
                scrollToPosition(0, isSmooth = false)
                next = 0
            }
            scrollToPosition(next)
            runBannerHandler()
        }
    }
    //endregion

    //region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter must get the intent before initView and initImagePager run, because both
        // read its data. With a null intent the screen just finishes.
        intent?.run {
            presenter.setParams(this)
            initView()
            initImagePager()
        } ?: finish()
    }

    override fun getContentViewId() = R.layout.activity_purchase_activty

    override fun getProductPrice(idProductList: ArrayList<String>) {
        getProductPurchaseInfo(idProductList)
    }

    override fun onPause() {
        // The flag is set before the loop stops, so a restore callback that arrives while paused
        // shows no dialog.
        savedInstanceStateDone = true
        removeHandler()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the auto-scroll loop, which onPause had cancelled.
        runBannerHandler()
        savedInstanceStateDone = false
    }
    //endregion

    override fun onSkuListResponse(skuDetailsHashMap: HashMap<String, SkuDetails>) {
        // Once the base class has handled the SKU map, the presenter is asked to publish the
        // subscription prices.
        super.onSkuListResponse(skuDetailsHashMap)

        presenter.showSubscriptionPrices()
    }

    override fun needCheckServerUpdates() = false

    private fun initImagePager() = with(presenter) {
        val imageList = getImageList()
        imageAdapter.setData(imageList)
        findViewById<ViewPager>(R.id.purchase_view_pager).run {
            adapter = imageAdapter
        }

        // The pager starts at the image count times 100. With 3 images it starts at item 300, far
        // from index 0.
        currentPagerPosition = imageList.size * INIT_PAGER_POSITION
        findViewById<ViewPager>(R.id.purchase_view_pager).setCurrentItem(
            currentPagerPosition, false
        )
    }

    private fun initView() {
        // Calls onBackPressed and then sets RESULT_CANCELED with a null product ID and finishes.
        findViewById<AppCompatImageView>(R.id.close_img).setOnClickListener {
            onBackPressed()
            closePurchaseScreen(Activity.RESULT_CANCELED)
        }

        // Maps the checked radio ID to a plan type. Any other ID is ignored.
        findViewById<RadioGroup>(R.id.plans_rb_group).setOnCheckedChangeListener { _, btn ->
            when (btn) {
                R.id.annual_rb -> {
                    presenter.chooseSubsPlan(IPurchaseView.SubscribeType.ANNUALLY)
                }
                R.id.monthly_rb -> {
                    presenter.chooseSubsPlan(IPurchaseView.SubscribeType.MONTHLY)
                }
            }
        }

        findViewById<AppCompatButton>(R.id.plan_purchase_btn).setOnClickListener {
            // If the presenter has no subscription product ID yet, the click does nothing.
            presenter.productIdSubscription?.let {
                buyItem(it)
            }
        }

        findViewById<AppCompatButton>(R.id.single_purchase_btn).setOnClickListener {
            presenter.productIdSingle?.let {
                buyItem(it)
            }
        }

        // Turns the privacy-policy and terms-of-service substrings of the template into white,
        // bold, non-underlined links, each opening its page in a browser.
        findViewById<AppCompatTextView>(R.id.info_tv).clickableLabel(
            colorLabel = getCompatColor(R.color.white),
            template = getString(R.string.purchase_terms_policy),
            withUnderLine = false,
            typeface = ResourcesCompat.getFont(this, R.font.sf_pro_bold),
            pairs = *arrayOf(Pair(
                first = getString(R.string.privacy_policy),
                second = ::navigateToPrivacyPolicy,
            ),
            Pair(
                first = getString(R.string.terms_of_service),
                second = ::navigateToTermsOfUse,
            ))
        )

        AppUtils.makePagerSwipeSlowly(findViewById<ViewPager>(R.id.purchase_view_pager))

        // Returns false so the ViewPager still handles the touch and the swipe works. The event is
        // only observed to pause or resume auto-scroll.
        findViewById<ViewPager>(R.id.purchase_view_pager).setOnTouchListener { _, event ->
            newMotionEvent(event)
            false
        }

        findViewById<ViewPager>(R.id.purchase_view_pager).addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    currentPagerPosition = position
                }

                override fun onPageScrollStateChanged(state: Int) {}

            })

        findViewById<AppCompatTextView>(R.id.restore_tv).setOnClickListener {
            // Restores only the presenter's product IDs. On success the screen finishes without
            // setting a result. Otherwise showRestoreDialog runs.
            restorePurchasesHistoryForSomeProducts(
                presenter.idProductList
            ) { isRestored ->
                if (isRestored) {
                    finish()
                } else {
                    showRestoreDialog()
                }
            }
        }
    }

    private fun navigateToPrivacyPolicy() {
        openBrowserWithUrl("https://studio.example/privacy/")
    }

    private fun navigateToTermsOfUse() {
        openBrowserWithUrl("https://studio.example/termsofuse/")
    }

    private fun openBrowserWithUrl(url: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(browserIntent)
    }

    /**
     * The result intent always carries PRODUCT_ID, which is null on cancel.
     */
    private fun closePurchaseScreen(resultCode: Int, productId: String? = null) {
        val intent = Intent().apply {
            putExtra(PRODUCT_ID, productId)
        }
        setResult(resultCode, intent)
        finish()
    }

    override fun onPurchaseCompleted(purchase: Purchase) {
        super.onPurchaseCompleted(purchase)
        // Returns RESULT_OK with the SKU that was bought.
        closePurchaseScreen(Activity.RESULT_OK, purchase.sku)
    }

    override fun showRestoreDialog() {
        // Skips the dialog between onPause and onResume.
        if (!savedInstanceStateDone) {
            showDialog(
                title = "",
                text = resources.getString(R.string.successfully_restored)
            )
        }
    }

    override fun updateTextPlanBtn(type: IPurchaseView.SubscribeType, price: String) {
        // The plan type picks the format string, and the price fills its argument.
        val stringRes = when (type) {
            IPurchaseView.SubscribeType.ANNUALLY -> R.string.purchase_annually_plan_free_days
            IPurchaseView.SubscribeType.MONTHLY -> R.string.purchase_monthly_plan_free_days
        }

        findViewById<AppCompatButton>(R.id.plan_purchase_btn).text = getString(stringRes, price)
    }

    override fun setSingleActionBtn(@StringRes textId: Int, priceValue: String?) {
        // With a price, textId is used as a format with the price. With null, its plain text is
        // used.
        findViewById<AppCompatButton>(R.id.single_purchase_btn).text = priceValue?.let {
            getString(textId, priceValue)
        } ?: getString(textId)
    }

    /**
     * Does nothing on an empty list. Entry 0 fills the annual button and entry 1 the monthly
     * button, and later entries are ignored. The annual button shows a bold label line, then the
     * price, the struck-through full price and the savings text, separated by two-space gaps.
     */
    override fun setSubscriptionData(values: List<SubscriptionModel>) {
        if (values.isEmpty()) return

        for (idx in values.indices) {
            when (idx) {
                0 -> {
                    val price = getStringSpanned(values[idx].priceValue)
                        .textSize(resources.getDimensionPixelSize(R.dimen.margin_5))
                        .highlight(
                            ContextCompat.getColor(
                                this, R.color.template_comment_color
                            )
                        )
                    val time = getStringSpanned(getString(R.string.annually_save_costs))
                        .textSize(resources.getDimensionPixelSize(R.dimen.margin_5))
                        .highlight(
                            ContextCompat.getColor(
                                this, R.color.peach_accent_color
                            )
                        )
                    val cross = getStringSpanned(values[idx].fullPrice)
                        .textSize(resources.getDimensionPixelSize(R.dimen.margin_5))
                        .highlight(
                            ContextCompat.getColor(
                                this, R.color.peach_accent_color
                            )
                        ).cross()
                    val label = getStringSpanned(getString(R.string.annually_plan_costs))
                        .textSize(resources.getDimensionPixelSize(R.dimen.margin_6))
                    // The bold range 0 to label.length covers only the first-line label. The "\n"
                    // comes after it.
                    val plansValue = TextUtils.concat(label, "\n", price, SPACE, cross, SPACE, time)
                        .bold(0, label.length)

                    findViewById<RadioButton>(R.id.annual_rb).apply {
                        text = plansValue
                    }
                }
                1 -> {
                    val price = getStringSpanned(values[idx].priceValue)
                        .textSize(resources.getDimensionPixelSize(R.dimen.margin_5))
                        .highlight(
                            ContextCompat.getColor(
                                this, R.color.template_comment_color
                            )
                        )
                    val time = getStringSpanned(getString(R.string.monthly_plan_costs))
                        .textSize(resources.getDimensionPixelSize(R.dimen.margin_6))
                    val plansValue = TextUtils.concat(time, "\n", price)
                        .bold(0, time.length)

                    findViewById<RadioButton>(R.id.monthly_rb).apply {
                        text = plansValue
                    }
                }
            }
        }
        // Checking annual selects it by default. If it was not already checked, the group's
        // listener fires and the presenter picks the ANNUALLY plan.
        findViewById<RadioButton>(R.id.annual_rb).apply {
            isChecked = true
        }
    }

    //region pager logic
    private fun removeHandler() {
        pagerHandler.removeCallbacks(runnable)
    }

    private fun runBannerHandler() {
        // Removing first keeps at most one pending runnable. A new one is posted only when the
        // adapter reports images.
        removeHandler()
        if (imageAdapter.getRealCount() > 0) {
            pagerHandler.postDelayed(runnable, TIME_PAGER_WORKS.toLong())
        }
    }

    private fun scrollToPosition(position: Int, isSmooth: Boolean = true) {
        // Ignores any position at or beyond the adapter count.
        findViewById<ViewPager>(R.id.purchase_view_pager)?.takeIf {
            imageAdapter.count > position
        }?.setCurrentItem(position, isSmooth)
    }

    private fun newMotionEvent(event: MotionEvent) {
        // ACTION_DOWN pauses the loop. Every other action, moves included, restarts the 3000 ms
        // countdown.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                removeHandler()
            }
            else -> {
                runBannerHandler()
            }
        }
    }
    //endregion

    companion object {

        /**
         * Intent extra keys. newIntent writes PAYMENT_ID and SCREEN_TYPE, and the result intent
         * carries PRODUCT_ID.
         */
        const val SCREEN_TYPE = "SCREEN_TYPE"

        //region extrasStrings
        const val PRODUCT_ID = "productId"
        //endregion
        const val PAYMENT_ID = "set_id"

        private const val SPACE = "  "

        private const val TIME_PAGER_WORKS = 3000
        /**
         * Multiplied by the image count to get the first pager index.
         */
        private const val INIT_PAGER_POSITION = 100

        //region intentProviders
        fun newIntent(ctx: Context, paymentID: String, type: String) =
            Intent(ctx, PurchaseActivity::class.java).apply {
                putExtra(PAYMENT_ID, paymentID)
                putExtra(SCREEN_TYPE, type)
            }
    }
    //endregion
}
