/*
 * Shows one template set as a ViewPager of pages with a title, a size line and a combined
 * progress/buy button. Every user action and download event goes to TemplateDetailPresenter, which
 * answers through the IDetailTemplateView methods to change the UI. The arguments built by
 * newInstance reach the presenter in onViewCreated, and from there the presenter drives setUI and
 * the button state. EventBus stays registered from onCreate to onDestroy so download messages
 * reach the presenter. Purchases run in PurchaseActivity, and a successful result hands the
 * product id to presenter.onSuccessBuy.
 */
package com.obrobex.obrobex.presentation.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager.widget.ViewPager

import butterknife.OnClick

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.EventBusMessage
import com.obrobex.obrobex.data.api.model.TemplateProductWrapper
import com.obrobex.obrobex.data.api.model.TemplateWrapper
import com.obrobex.obrobex.domain.controller.argbuilders.EditFragmentBuilder
import com.obrobex.obrobex.domain.intefraces.IMainNotificationListener
import com.obrobex.obrobex.domain.intefraces.INoFreeMemoryListener
import com.obrobex.obrobex.domain.intefraces.ShopDownloadableItem
import com.obrobex.obrobex.presentation.activity.EditImageActivity
import com.obrobex.obrobex.presentation.activity.PurchaseActivity
import com.obrobex.obrobex.presentation.adapter.TemplatePagerAdapter
import com.obrobex.obrobex.presentation.base.BaseFragment
import com.obrobex.obrobex.presentation.presenters.PurchasePresenter
import com.obrobex.obrobex.presentation.presenters.TemplateDetailPresenter
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IDetailTemplateView

import kotlinx.android.synthetic.main.fragment_template_detail.*

import moxy.presenter.InjectPresenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TemplateDetailFragment : BaseFragment(), IDetailTemplateView {

    /**
     * Built in onAttach with childFragmentManager, so it exists before any setUI call attaches it
     * to the pager.
     */
    private lateinit var templateAdapter: TemplatePagerAdapter

    /**
     * Holds the host activity, used to show top-bar download notifications; it is null until
     * onAttach.
     */
    private var notificationListener: IMainNotificationListener? = null

    @InjectPresenter
    lateinit var presenter: TemplateDetailPresenter

    companion object {
        /**
         * The set id and flag are stored under "set_id" and "bool_val", and the whole bundle is
         * passed to presenter.initData.
         */
        fun newInstance(setId: Int, isMyProduct: Boolean): TemplateDetailFragment {
            val fragment = TemplateDetailFragment()
            val fragmentBundle = Bundle()
            fragmentBundle.putInt("set_id", setId)
            fragmentBundle.putBoolean("bool_val", isMyProduct)
            fragment.arguments = fragmentBundle
            return fragment
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. Only RESULT_OK with a non-null "productId" extra reaches the
     * presenter, so a cancelled purchase or a missing id is ignored.
     */
    private val startPurchaseResultActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getStringExtra("productId")?.let { product ->
                    presenter.onSuccessBuy(product)
                }
            }
        }

    override fun getLayoutId(): Int = R.layout.fragment_template_detail

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement
        // IMainNotificationListener.
        notificationListener = activity as IMainNotificationListener
        templateAdapter = TemplatePagerAdapter(childFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Matched by unregister in onDestroy, so the @Subscribe handlers below only receive events
        // during that span.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists because the presenter's callbacks write to the synthetic view
        // fields.
        presenter.initData(arguments)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun setButtonText(textResourceId: Int) {
        progress_template_view.buttonTitle = getString(textResourceId)
    }

    override fun setUI(currentTemplate: TemplateProductWrapper) {
        initPagerView(currentTemplate.templates)
        template_title.text = currentTemplate.templateSetName
        // The bar's maximum is the number of image URLs, so a set with 12 URLs gives maxProgress
        // 12.
        progress_template_view.maxProgress = currentTemplate.imagesUrlList.size
    }

    override fun setFormattedText(buyTemplateTextId: Int, setPrice: String) {
        // The resource string's format placeholder is filled with the price text.
        progress_template_view.buttonTitle = String.format(getString(buyTemplateTextId), setPrice)
    }

    override fun setButtonVisibility(isVisible: Boolean) {
        progress_template_view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun updateTemplateComment(text: String) {
        template_size.text = text
    }

    override fun showTopBarNotification(setName: String, isDownloadSuccessful: Boolean) {
        notificationListener?.showNotification(setName, isDownloadSuccessful)
    }

    override fun setBasketIconVisible(isVisible: Boolean) {
        iv_remove_set.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * EventBus selects this overload or the next by event type, and MAIN delivery keeps the view
     * updates on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusMessage.FinishDownload) {
        presenter.onCompleteDownload(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusMessage.SuccessProcessDownloading) {
        presenter.onSuccessProcessDownloading(event)
    }

    override fun updateDownloadProgress(progress: Int) {
        progress_template_view.progress = progress
    }

    override fun navigateBack() {
        // Does nothing when the fragment is detached and fragmentManager is null.
        fragmentManager?.popBackStack()
    }

    private fun initPagerView(templatePages: List<TemplateWrapper>) {
        // Side padding together with clipToPadding = false lets neighbouring pages show at the
        // edges, and pageMargin sets the gap between pages.
        val margin = resources.getDimensionPixelSize(R.dimen.margin_19)
        val pageMargin = resources.getDimensionPixelSize(R.dimen.margin_6)
        template_pager.clipToPadding = false
        template_pager.setPadding(margin, 0, margin, 0)
        template_pager.pageMargin = pageMargin
        template_pager.adapter = templateAdapter
        templateAdapter.updateData(templatePages)
        // Keeps one page on each side of the current page alive.
        template_pager.offscreenPageLimit = 1
        template_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the presenter's idea of the visible page in step with swipes and
                // programmatic moves.
                presenter.currentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // The listener is added first, so jumping to a different start page is also reported to
        // presenter.currentPage.
        template_pager.currentItem = presenter.fakeStartPage
    }

    @OnClick(R.id.ll_top_panel)
    fun onClickBack() {
        activity?.onBackPressed()
    }

    @OnClick(R.id.iv_multiaction_button)
    fun onClickMultiActionButton() {
        presenter.onClickTemplateButton()
    }

    @OnClick(R.id.iv_remove_set)
    fun onClickRemoveButton() {
        presenter.removeSet()
    }

    override fun downLoadTemplate(
        templateSet: ShopDownloadableItem,
        memoryListener: INoFreeMemoryListener,
    ) {
        // Skipped when the fragment has no context, meaning the download is not started at all.
        context?.let { presenter.downloadSet(it, templateSet, memoryListener) }
    }

    override fun navigateToEditTemplateScreen(
        templateWrapper: TemplateWrapper,
        isDownloadedSet: Boolean,
        position: Int,
    ) {
        context?.let {
            // Packs the template with the "Template" label, the downloaded flag and the page
            // position for EditImageActivity.
            val argsBuilder = EditFragmentBuilder(
                templateWrapper as Parcelable,
                "Template",
                isDownloadedSet,
                position
            )
            startActivity(EditImageActivity.getInstance(it, argsBuilder))
        }
    }

    override fun navigatePagerToPosition(position: Int) {
        template_pager.currentItem = position
    }

    override fun closeView() {
        // Closing the screen reuses the back handler, so it goes through the activity's back
        // handling.
        onClickBack()
    }

    override fun startBuySet(productId: String) {
        val intent =
            PurchaseActivity.newIntent(requireContext(), productId, PurchasePresenter.PurchaseType.SET.typeValue)
        startPurchaseResultActivity.launch(intent)
    }

    /**
     * A second purchase path beside the activity result above, and both paths end in
     * presenter.onSuccessBuy.
     */
    override fun onPurchaseCompleted(productId: String) {
        super.onPurchaseCompleted(productId)
        presenter.onSuccessBuy(productId)
    }

    /**
     * Forwards a preview tap to the presenter, which decides what to open.
     */
    fun onTemplateItemClick() {
        presenter.clickOnPreviewItem()
    }
}
