/*
 * Shows a bottom-sheet dialog where the user pages through the templates of one set and acts on
 * them through a single progress button. The fragment is a passive view. Clicks, page changes,
 * purchase results and EventBus download events go to TemplateDetailPresenter. The presenter
 * answers through IDetailTemplateView to set the button's label, visibility and progress, move the
 * pager, or navigate. Arguments built by newInstance reach the presenter in onViewCreated, after
 * inflation, because every view callback looks up widgets with requireView(). The fragment is
 * registered with EventBus only between onResume and onPause, so download events posted while it
 * is paused never reach it.
 */
package com.obrobex.obrobex.presentation.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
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
import com.obrobex.obrobex.presentation.base.BaseBottomDialogFragment
import com.obrobex.obrobex.presentation.presenters.PurchasePresenter
import com.obrobex.obrobex.presentation.presenters.TemplateDetailPresenter
import com.obrobex.obrobex.presentation.view.ProgressButton
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IDetailTemplateView
import moxy.presenter.InjectPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TemplateDetailsDialogFragment :
    BaseBottomDialogFragment(),
    IDetailTemplateView {

    /**
     * Assigned by the generated Moxy binder's bind(); since it is lateinit, reading it before Moxy
     * binds throws.
     */
    @InjectPresenter
    lateinit var presenter: TemplateDetailPresenter

    private lateinit var templateAdapter: TemplatePagerAdapter
    private lateinit var eventBus: EventBus
    private var notificationListener: IMainNotificationListener? = null

    /**
     * Host callback stored by setPurchaseListener and run after a successful purchase result.
     */
    private var purchaseUpdateListener: (() -> Unit)? = null

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created. Only RESULT_OK with a "productId" extra reaches the presenter and
     * the host callback; a cancel or a missing extra does nothing.
     */
    private val startPurchaseResultActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it?.data?.getStringExtra("productId")?.let { productId ->
                    presenter.onSuccessBuy(productId)
                    purchaseUpdateListener?.invoke()
                }
            }
        }

    override fun isStaticExpandedDialog() = false

    override fun getBackgroundColorId() = android.R.color.transparent

    override fun getDialogHeight() = 10

    /**
     * Left empty, so presenter requests to toggle a basket icon have no effect in this dialog.
     */
    override fun setBasketIconVisible(isVisible: Boolean) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the listener null when the activity does not implement the
        // interface, and showTopBarNotification then does nothing.
        notificationListener = activity as? IMainNotificationListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventBus = EventBus.getDefault()
        // childFragmentManager scopes the page fragments to this dialog rather than to the
        // activity.
        templateAdapter = TemplatePagerAdapter(childFragmentManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(
            R.layout.fragment_bottom_dialog_templates, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after the view exists, since the presenter's callbacks (setUI, setButtonText
        // and others) call requireView(), which throws before inflation.
        presenter.initData(arguments)
        initListeners()
    }

    override fun onStart() {
        super.onStart()
        // statusBarColor is honoured only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set; the
        // dialog window is available here in onStart.
        dialog?.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
        }
    }

    private fun initListeners() {
        requireView().findViewById<View>(R.id.close_dialog_view).setOnClickListener {
            closeView()
        }
        // Every press of the single button goes to the presenter, which also chooses its label
        // through setButtonText or setFormattedText.
        requireView().findViewById<ProgressButton>(R.id.progress_template_view).setClickListener {
            presenter.onClickTemplateButton()
        }
    }

    override fun navigatePagerToPosition(position: Int) {
        requireView().findViewById<ViewPager>(R.id.template_pager).currentItem = position
    }

    override fun closeView() {
        collapsedDialog()
    }

    override fun setButtonText(@StringRes textResourceId: Int) {
        requireView().findViewById<ProgressButton>(
            R.id.progress_template_view
        ).buttonTitle = getString(textResourceId)
    }

    /**
     * setPrice fills the placeholder in the resource string; for example, a resource "Buy for %s"
     * with "1.99" gives "Buy for 1.99".
     */
    override fun setFormattedText(@StringRes buyTemplateTextId: Int, setPrice: String) {
        requireView().findViewById<ProgressButton>(
            R.id.progress_template_view
        ).buttonTitle = String.format(getString(buyTemplateTextId), setPrice)
    }

    /**
     * The progress scale is the number of image URLs, so later updateDownloadProgress values are
     * measured against that count.
     */
    override fun setUI(currentTemplate: TemplateProductWrapper) {
        initPagerView(currentTemplate.templates)
        requireView().findViewById<ProgressButton>(
            R.id.progress_template_view
        ).maxProgress = currentTemplate.imagesUrlList.size
    }

    override fun setButtonVisibility(isVisible: Boolean) {
        requireView().findViewById<ProgressButton>(
            R.id.progress_template_view
        ).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun updateTemplateComment(text: String) {
        requireView().findViewById<TextView>(R.id.template_size).text = text
    }

    override fun showTopBarNotification(setName: String, isDownloadSuccessful: Boolean) {
        notificationListener?.showNotification(setName, isDownloadSuccessful)
    }

    override fun updateDownloadProgress(progress: Int) {
        requireView().findViewById<ProgressButton>(R.id.progress_template_view).progress = progress
    }

    override fun downLoadTemplate(
        templateSet: ShopDownloadableItem,
        memoryListener: INoFreeMemoryListener,
    ) {
        // Skipped when the fragment is detached and has no context.
        context?.let {
            presenter.downloadSet(it, templateSet, memoryListener)
        }
    }

    override fun navigateToEditTemplateScreen(
        templateWrapper: TemplateWrapper,
        isDownloadedSet: Boolean,
        defaultLayoutId: Int,
    ) {
        // The dialog is dismissed first; the editor starts only if a context is still attached.
        dismiss()
        context?.let {
            // The cast throws ClassCastException if the TemplateWrapper instance is not
            // Parcelable.
            val fragmentBuilder = EditFragmentBuilder(
                templateWrapper as Parcelable,
                "Template",
                isDownloadedSet,
                defaultLayoutId,
            )
            startActivity(EditImageActivity.getInstance(it, fragmentBuilder))
        }
    }

    override fun startBuySet(productId: String) {
        // The result returns to startPurchaseResultActivity above.
        startPurchaseResultActivity.launch(
            PurchaseActivity.newIntent(
                requireContext(),
                productId,
                PurchasePresenter.PurchaseType.SET.typeValue
            )
        )
    }


    override fun onResume() {
        super.onResume()
        // Pairs with the unregister in onPause; registering the same subscriber twice makes
        // EventBus throw.
        eventBus.register(this)
        restorePurchaseHistory()
    }

    override fun onPause() {
        eventBus.unregister(this)
        super.onPause()
    }

    /**
     * Runs on the main thread because the presenter's reactions update views; EventBus chooses
     * between the two overloads by event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(successEvent: EventBusMessage.FinishDownload) {
        presenter.onCompleteDownload(successEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(processEvent: EventBusMessage.SuccessProcessDownloading) {
        presenter.onSuccessProcessDownloading(processEvent)
    }

    /**
     * Public entry point for pager items to forward a preview click to the presenter.
     */
    fun onTemplateItemClick() {
        presenter.clickOnPreviewItem()
    }

    override fun navigateBack() {
        closeView()
    }

    private fun initPagerView(templatePages: List<TemplateWrapper>) {
        requireView().findViewById<ViewPager>(R.id.template_pager).apply {
            clipToPadding = false
            // Side padding with clipToPadding off lets neighbouring pages show at the edges,
            // separated by pageMargin.
            val horizontalWidth =
                resources.getDimensionPixelSize(R.dimen.margin_19)
            val defaultDivider =
                resources.getDimensionPixelSize(R.dimen.margin_8)
            setPadding(horizontalWidth, 0, horizontalWidth, 0)
            pageMargin = defaultDivider
            adapter = templateAdapter
            templateAdapter.updateData(templatePages)
            // Keeps one page on each side of the current page built.
            offscreenPageLimit = 1
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    // Keeps the presenter's page index in step with what the user sees.
                    presenter.currentPage = position
                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                }

                override fun onPageScrollStateChanged(p0: Int) {
                }

            })

            // The listener is added first, so this jump also updates presenter.currentPage
            // whenever it changes the page; findViewById on the pager returns the pager itself.
            findViewById<ViewPager>(R.id.template_pager)?.currentItem = presenter.fakeStartPage
        }
    }

    /**
     * Public hook for the host to tell the presenter that purchases were restored.
     */
    fun updatePurchasedItem() {
        presenter.purchasesRestored()
    }

    /**
     * Returns this dialog so it can be chained after newInstance. Because of the declared type,
     * callers then see only BaseBottomDialogFragment members.
     */
    fun setPurchaseListener(purchaseUpdateListener: () -> Unit): BaseBottomDialogFragment = apply {
        this.purchaseUpdateListener = purchaseUpdateListener
    }

    companion object {
        fun newInstance(
            setId: Int,
            templateId: Int?,
            isMyProduct: Boolean
        ) =
            TemplateDetailsDialogFragment().also {
                val bundle = Bundle().apply {
                    putInt("set_id", setId)
                    // When templateId is null, the "template_id" key is left out entirely rather
                    // than stored.
                    templateId?.let {
                        putInt("template_id", templateId)
                    }
                    putBoolean("bool_val", isMyProduct)
                }
                it.arguments = bundle
            }
    }
}
