/*
 * Shows one product set: a looping carousel of preview images, a grid of title images and one
 * action button that buys, downloads or opens the set, plus a remove control. The arguments give a
 * set id and an ownership flag. The presenter turns these into the set and its price, and the
 * downloaded, owned and free flags decide the button state. A main-thread Handler drives both the
 * carousel's auto-scroll and the delayed full-size title preview; touches and onPause/onResume
 * stop and restart it. Download progress arrives as EventBus events and is stored in
 * ProgressLoaderCounter, which updateProgressBar reads to size a bar, while purchases return
 * through an activity result launcher.
 */
package com.obrobex.obrobex.presentation.fragments

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager.widget.ViewPager

import butterknife.OnClick

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.ApiConstants
import com.obrobex.obrobex.data.api.model.EventBusMessage
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.data.database.supportModel.TitleImages
import com.obrobex.obrobex.domain.controller.FileStoreController
import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter
import com.obrobex.obrobex.domain.controller.argbuilders.EditFragmentBuilder
import com.obrobex.obrobex.domain.dagger.components.ManagerComponents
import com.obrobex.obrobex.domain.intefraces.IMainNotificationListener
import com.obrobex.obrobex.domain.intefraces.INoFreeMemoryListener
import com.obrobex.obrobex.domain.intefraces.IRemoveProductSetListener
import com.obrobex.obrobex.presentation.activity.EditImageActivity
import com.obrobex.obrobex.presentation.activity.PurchaseActivity
import com.obrobex.obrobex.presentation.adapter.SetPagerAdapter
import com.obrobex.obrobex.presentation.adapter.ShopSetGridRecyclerAdapter
import com.obrobex.obrobex.presentation.base.BaseFragment
import com.obrobex.obrobex.presentation.presenters.PurchasePresenter
import com.obrobex.obrobex.presentation.presenters.SetDetailPresenter
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IDetailSetView
import com.obrobex.obrobex.util.AppUtils

import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_set_detail.*

import moxy.presenter.InjectPresenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SetDetailFragment  : BaseFragment(), IDetailSetView {

    companion object {
        /**
         * Joins the buy label and the price with a single space.
         */
        private const val BUY_BTN_FORMAT = "%s %s"

        private const val START_PAGER_POSITION = 0
        /**
         * Milliseconds between automatic carousel steps; the same delay restarts after a touch
         * ends.
         */
        private const val TIME_PAGER_SCROLL = 3000L
        /**
         * The keys written here are the ones readArgs reads back, so changing one means changing
         * both.
         */
        fun newInstance(itemId: Int, isMyProduct: Boolean): SetDetailFragment {
            val fragment = SetDetailFragment()
            val args = Bundle()
            args.putInt("int_val", itemId)
            args.putBoolean("bool_val", isMyProduct)
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var fileStoreController: FileStoreController
    @Inject
    lateinit var loaderCounter: ProgressLoaderCounter

    @InjectPresenter
    lateinit var presenter: SetDetailPresenter

    private var notificationListener: IMainNotificationListener? = null

    /**
     * Set from the presenter's check of stored files. It selects the open button, makes the grid
     * and preview read titles from storage, and decides what a button press does.
     */
    var isDownloadedSet = false
    private var currentSet: Sets? = null
    private var isMySet = false
    /**
     * Twice the number of title images. It is the count of progress units that fill the bar, and 0
     * keeps the bar hidden.
     */
    private var maxTitleCount = 0
    /**
     * Lets showDowLoadSetError post only one notification per download attempt; downLoadSet clears
     * it.
     */
    private var errorNotifyShowed = false
    private var isFreeSet = false
    private var adapterSlider: SetPagerAdapter? = null

    private val progressBtnWidth: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.material_component_big_btn_width)
    }

    private val buyBtnTitle: String by lazy {
        resources.getString(R.string.buy_btn)
    }

    /**
     * Current page of the looping pager. preparePreviewPagerView replaces it with
     * previewImages.size * 300, and onPageSelected or the auto-scroll then moves it on.
     */
    private var currentPagerPosition = 300

    /**
     * Main-looper handler shared by runScrollPreview and runShowTitle, so both change views on the
     * UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * showPreviewImg posts this after a delay, and hidePreviewImg removes it, so a touch released
     * before the delay never shows the preview.
     */
    private val runShowTitle: Runnable = Runnable {
        preview_shop_bg.visibility = View.VISIBLE
        preview_shop.visibility = View.VISIBLE
    }

    private var savedInstanceStateDone = false


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host activity does not implement the interface, and notifications
        // are then skipped.
        notificationListener = activity as? IMainNotificationListener
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapterSlider = SetPagerAdapter(childFragmentManager)
        // Registration happens here and not in onViewCreated, so events can arrive while no view
        // exists; the handlers check view or isVisible before touching widgets.
        EventBus.getDefault().register(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_set_detail

    override fun injectView(obroBexComponent: ManagerComponents.ObroBexComponent) {
        obroBexComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When readArgs gives null, nothing below runs and the screen stays unpopulated.
        currentSet = readArgs()
        if (currentSet != null) {
            presenter.currentSet = currentSet!!
            maxTitleCount = currentSet!!.titleImages.size * 2
            isDownloadedSet = isSetDownloaded(currentSet!!)

            // A null productId marks a free set. Any other id has its price fetched, lower-cased
            // with the default locale, for setBuyBtn to show.
            isFreeSet = currentSet!!.productId == null
            if (!isFreeSet) {
                presenter.getPrice(currentSet!!.productId!!.toLowerCase(Locale.getDefault()))
            }

            initUI()
        }
    }

    private fun readArgs(): Sets? {
        arguments?.let {
            // isMySet is read in the also block, next to the lookup by id.
            return presenter.getItemWithId(it.getInt("int_val"))
                .also { _ ->
                    isMySet = it.getBoolean("bool_val")
                }
        }
        return null
    }

    private fun initUI() {
        updateStateBtn()
        prepareGridLayout()
        if (currentSet != null) {
            shop_text_view.text = currentSet!!.name
            // The carousel and author label are built only when the first preview entry is
            // non-null.
            if (currentSet!!.previewImages.isNotEmpty() && currentSet!!.previewImages[START_PAGER_POSITION] != null) {
                prepareCircleIndicatorLayout()
                preparePreviewPagerView()
                author_tv.text = currentSet!!.previewImages[START_PAGER_POSITION]?.authorName
            }
        }
    }

    override fun showTopBarNotification(setName: String, isDownloadSuccessful: Boolean) {
        notificationListener?.showNotification(setName, isDownloadSuccessful)
    }

    private fun scrollToPosition(position: Int, isSmoothScroll: Boolean) {
        // Indicators and author are set before the pager moves; onPageSelected then sets them
        // again for the same position.
        updateIndicators(position)
        set_pager_view.setCurrentItem(position, isSmoothScroll)
        updateAuthorName(position)
    }

    private fun updateAuthorName(position: Int) {
        if (currentSet != null) {
            // Map the looping pager position to a preview image index
            val dataSize = currentSet!!.previewImages.size
            // The page index is folded onto the image list, e.g. 4 images at page 1203 gives 3,
            // the fourth image's author.
            var realPosition = position % dataSize
            if (realPosition > dataSize - 1) {
                realPosition = START_PAGER_POSITION
            }
            author_tv.text = currentSet!!.previewImages[realPosition]?.authorName
        }
    }

    private fun hidePreviewImg() {
        preview_shop.visibility = View.INVISIBLE
        preview_shop_bg.visibility = View.INVISIBLE
        // removeCallbacks drops every pending post of runShowTitle, including the repeats that
        // ACTION_MOVE queues.
        handler.removeCallbacks(runShowTitle)
    }

    private fun updateIndicators(position: Int) {
        if (currentSet != null) {
            val childesCount = circle_state.childCount
            for (i in START_PAGER_POSITION until childesCount) {
                // Dot i is active when the page modulo the image count equals i, e.g. 4 images at
                // page 1202 lights dot 2.
                val resource = if (position % currentSet!!.previewImages.size == i) {
                    R.drawable.slider_circle_active
                } else {
                    R.drawable.slider_circle_no_active
                }
                circle_state.getChildAt(i).setBackgroundResource(resource)
            }
        }
    }

    private fun preparePreviewPagerView() {
        currentSet?.let {
            // Starting at size * 300 leaves room to swipe backwards. Because it is a multiple of
            // the size, the start page modulo size is 0, which matches the first dot and author,
            // e.g. 5 images start at page 1500.
            val dataSize = it.previewImages.size * 300
            adapterSlider?.setData(it.id, it.previewImages.size)
            set_pager_view.adapter = adapterSlider
            currentPagerPosition = dataSize
            set_pager_view.setCurrentItem(currentPagerPosition, false)
        }

        set_pager_view.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                currentPagerPosition = position
                updateIndicators(position)
                updateAuthorName(position)
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int,
            ) = Unit

            override fun onPageScrollStateChanged(state: Int) = Unit

        })

        // Returning false leaves swiping to the ViewPager; the listener only feeds the auto-scroll
        // timer.
        set_pager_view.setOnTouchListener(View.OnTouchListener { v, event ->
            newMotionEvent(event)
            return@OnTouchListener false
        })
        AppUtils.makePagerSwipeSlowly(set_pager_view)
        AppUtils.makePagerSquareForm(requireActivity(), pager_layout)
    }

    private fun newMotionEvent(event: MotionEvent) {
        when (event.action) {
            // A finger down stops auto-scroll. Every other action, moves and lift included,
            // restarts the full countdown.
            MotionEvent.ACTION_DOWN -> removeHandler()
            else -> runBannerHandler()
        }
    }

    private fun removeHandler() {
        handler.removeCallbacks(runScrollPreview)
    }

    private fun runBannerHandler() {
        // Removing first keeps at most one scroll step pending.
        removeHandler()
        // Elvis binds tighter than >, so this reads (dataSize ?: 0) > 0, and a missing adapter or
        // empty data schedules nothing.
        if (adapterSlider?.dataSize ?: 0 > START_PAGER_POSITION) {
            handler.postDelayed(runScrollPreview, TIME_PAGER_SCROLL)
        }
    }

    private val runScrollPreview: Runnable = Runnable {
        // When the set lacks preview or title images the loop ends here without rescheduling.
        if (adapterSlider != null && isSetWithImages()) {
            val nextPosition = currentPagerPosition + 1
            when {
                // Going past the adapter's last page jumps back to page 0 without animation.
                nextPosition > adapterSlider!!.count - 1 -> {
                    scrollToPosition(START_PAGER_POSITION, false)
                }

                else -> {
                    scrollToPosition(nextPosition, true)
                }
            }
            // Reschedules itself, so the carousel keeps stepping until a touch-down or onPause
            // calls removeHandler.
            runBannerHandler()
        }
    }

    private fun prepareCircleIndicatorLayout() {
        currentSet?.let {
            circle_state.removeAllViews()
            // Each dot is a square view margin_6 pixels on a side, and only the first starts
            // active, to match the start page.
            var margin = resources.getDimensionPixelSize(R.dimen.margin_6)
            val circlesSize = it.previewImages.size
            for (i in START_PAGER_POSITION until circlesSize) {
                val view = View(context)
                val resId = when (i) {
                    START_PAGER_POSITION -> R.drawable.slider_circle_active
                    else -> R.drawable.slider_circle_no_active
                }
                view.setBackgroundResource(resId)
                circle_state.addView(view, margin, margin)
            }
        }
    }

    private val onClick = object : ShopSetGridRecyclerAdapter.OnGridTitleClickListener {
        override fun onTouchListener(position: Int, v: View, event: MotionEvent) {
            // Down and move keep the preview shown and reload it on each event; up, cancel and
            // anything else hide it.
            when (event?.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> showPreviewImg(position)
                else -> hidePreviewImg()
            }
        }
    }

    private fun showPreviewImg(position: Int) = currentSet?.let {
        if (isSetWithImages()) {
            // The grid position indexes titleImages directly.
            val titleImages: TitleImages? = it.titleImages[position]

            if (titleImages != null) {
                val previewType =
                    resources.getDimensionPixelSize(R.dimen.material_component_title_full_screen_height)
                // A downloaded set reads the title from storage by set id and title id, otherwise
                // it loads from the URL. Both are requested as a square at the full-screen title
                // height.
                if (isDownloadedSet) {
                    fileStoreController.getTitlesFromMemory(
                        it.id, titleImages.id, preview_shop, previewType, previewType
                    )
                } else {
                    fileStoreController.loadImageResize(
                        titleImages.url, preview_shop, previewType, previewType
                    )
                }
                // The preview views become visible only after PREVIEW_FULL_PHOTO_DELAY, so a brief
                // tap does not flash them.
                handler.postDelayed(runShowTitle, ApiConstants.PREVIEW_FULL_PHOTO_DELAY)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusMessage.SuccessProcessDownloading) {
        // Events for other sets are ignored. The counter is updated even without a view, so the
        // next updateProgressBar draws the current value.
        currentSet?.let {
            if (event.id == it.id) {
                loaderCounter.addSet(it.id, event.progressPosition)
                if (view != null) {
                    setDownloading()
                    updateProgressBar()
                }
            }
        }
    }

    private fun isSetWithImages(): Boolean {
        return if (currentSet != null && currentSet?.titleImages != null && currentSet?.previewImages != null) {
            currentSet!!.previewImages.isNotEmpty() && currentSet!!.titleImages.isNotEmpty()
        } else {
            false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusMessage.FinishDownload) {
        if (currentSet != null) {
            // Handled only while the fragment is visible; otherwise isDownloadedSet keeps its old
            // value.
            if (isVisible && event.id == currentSet!!.id) {
                isDownloadedSet = event.isSuccessDownload
                if (isDownloadedSet) {
                    // Reports the full count of maxTitleCount, then removes the set's entry before
                    // redrawing. A failed download changes only isDownloadedSet.
                    loaderCounter.addSet(currentSet!!.id, maxTitleCount)
                    loaderCounter.removeSet(currentSet!!.id)
                    updateProgressBar()
                    updateStateBtn()
                    presenter.logDownloadSet()
                }
            }
        }
    }

    override fun updateProgressBar() {
        // -1 when there is no set, else the counter's value; only values above -1 make the bar
        // visible.
        var count = when (currentSet) {
            null -> -1
            else -> loaderCounter.getSetDownloadProgress(currentSet!!.id)
        }

        if (isVisible && count > -1 && maxTitleCount > 0) {
            progress_layout.visibility = View.VISIBLE
            // Width per progress unit, e.g. a 600 px button and 10 title images give maxTitleCount
            // 20, so 30 px per unit, and a count of 8 draws 240 px.
            val widthCount = progressBtnWidth / maxTitleCount
            progress_layout.apply {
                val layoutParams = progress_layout.layoutParams as FrameLayout.LayoutParams
                layoutParams.width = widthCount * count
                progress_layout.layoutParams = layoutParams
            }
        } else {
            progress_layout.visibility = View.GONE
        }
    }

    override fun updateStateBtn() {
        // A downloaded set always shows open; owned or free sets show download; only paid sets not
        // owned show buy.
        when {
            isDownloadedSet -> {
                setOpenBtn()
            }

            isMySet || isFreeSet -> {
                setDownloadBtn()
            }

            else -> {
                setBuyBtn()
            }
        }
    }

    private fun setOpenBtn() {
        download_tv.setText(R.string.open_btn)
        download_tv.visibility = View.VISIBLE
        download_static_tv.visibility = View.GONE
        // The remove controls appear only with the open state, and only onRemoveSetClick hides
        // them again.
        set_remove_description.visibility = View.VISIBLE
        set_remove_tv.visibility = View.VISIBLE
    }

    private fun setDownloadBtn() {
        download_tv.text = activity?.resources?.getString(R.string.download_btn)
        download_tv.visibility = View.VISIBLE
        download_static_tv.visibility = View.GONE

    }

    private fun setBuyBtn() {
        download_tv.text =
            String.format(BUY_BTN_FORMAT, buyBtnTitle, presenter.getSetPrice())
        download_tv.visibility = View.VISIBLE
        download_static_tv.visibility = View.GONE

    }

    private fun setDownloading() {
        // Swaps the button for a static label while a download runs, so the button cannot be
        // pressed.
        download_tv.visibility = View.GONE
        download_static_tv.visibility = View.VISIBLE
    }

    private fun prepareGridLayout() {
        if (currentSet != null) {
            val progressShopSetGridRecyclerAdapter = ShopSetGridRecyclerAdapter(
                onClick, currentSet!!, isDownloadedSet, fileStoreController
            )
            set_grid_recycler_view.adapter = progressShopSetGridRecyclerAdapter
            set_grid_recycler_view.columnWidth = 2
        }
    }

    @OnClick(R.id.preview_shop_bg)
    fun onPreviewClick() {
        hidePreviewImg()
    }

    @OnClick(R.id.download_tv)
    fun onBtnStateClick() {
        // Presses are ignored while the counter reports a download in progress, meaning any value
        // above -1.
        if (currentSet != null && loaderCounter.getSetDownloadProgress(currentSet!!.id) <= -1) {
            if (isDownloadedSet) {
                navigateToEditImageScreen(currentSet!!.id)
            } else {
                clickOnNotDownloadedSet(currentSet?.productId)
            }
        }
    }

    private fun navigateToEditImageScreen(id: Int) {
        // Opens the image editor for this set's id.
        val builder = EditFragmentBuilder(Uri.EMPTY as Parcelable, "Set", true, id)
        val intent = EditImageActivity.getInstance(requireActivity(), builder)
        startActivity(intent)
    }

    /**
     * Owned or free sets download through the presenter; other sets with a productId open the
     * purchase screen, and a null productId does nothing.
     */
    private fun clickOnNotDownloadedSet(productId: String?) =
        if (isMySet || isFreeSet) {
            presenter.onDownLoadClick()
        } else {
            productId?.let { pId ->
                startPurchaseResultActivity.launch(
                    PurchaseActivity.newIntent(
                        requireContext(),
                        pId, PurchasePresenter.PurchaseType.SET.typeValue
                    )
                )
            }
        }

    override fun onPurchaseCompleted(productId: String) {
        presenter.onPurchaseCompleted(productId)
    }

    private val startPurchaseResultActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            it.data?.let { data ->
                (if (it.resultCode == Activity.RESULT_OK) data else null)?.let { intent ->
                    intent.getStringExtra("productId")?.let { productId ->
                        onPurchaseCompleted(productId)
                    }
                }
            }
        }

    override fun downLoadSet(errorListener: INoFreeMemoryListener) {
        if (currentSet != null) {
            // Cleared per attempt so that this download can report its own first error.
            errorNotifyShowed = false
            setDownloading()
            presenter.downloadSet(requireContext(), currentSet!!, errorListener)
        }
    }

    override fun showDowLoadSetError() {
        if (currentSet != null) {
            if (!errorNotifyShowed) {
                notificationListener?.let {
                    it.showNotification(currentSet!!.name, false)
                }
            }
            // Set even when no listener exists, so later errors in the same attempt stay silent.
            errorNotifyShowed = true
        }
    }

    @OnClick(R.id.set_remove_tv)
    fun onRemoveSetClick() {
        if (currentSet != null) {
            presenter.removeSet(currentSet!!, object : IRemoveProductSetListener {
                override fun removeDataCompleted() {
                    // Asks the presenter again rather than assuming false, then hides the remove
                    // controls and redraws the button.
                    isDownloadedSet = isSetDownloaded(currentSet!!)
                    set_remove_tv.visibility = View.GONE
                    set_remove_description.visibility = View.GONE
                    updateStateBtn()
                }
            })
        }
    }

    override fun onPause() {
        savedInstanceStateDone = true
        // Stops auto-scroll while paused; onResume starts it again through runBannerHandler.
        removeHandler()
        super.onPause()
    }

    internal fun isSetDownloaded(currentSet: Sets) = presenter.isSetDownloaded(currentSet)

    override fun onDestroy() {
        // Matches the registration in onCreate, so no events are delivered after destruction.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        savedInstanceStateDone = false
        resumeDownloadPosition()
        runBannerHandler()
    }

    private fun resumeDownloadPosition() {
        if (currentSet != null && isSetWithImages()) {
            if (isDownloadedSet) {
                // For a downloaded set the counter entry is dropped, so the progress bar hides.
                loaderCounter.removeSet(currentSet!!.id)
            }
            updateProgressBar()
        }
    }

    @OnClick(R.id.back_btn)
    fun onBackClick() {
        activity?.onBackPressed()
    }

    override fun updatePurchaseButton() {
        // Marks the set as owned, so the buy button becomes download unless the set is already
        // downloaded.
        isMySet = true
        updateStateBtn()
    }

    override fun updateProductPurchaseStatus(isPurchasedProduct: Boolean) {
        isMySet = isPurchasedProduct
        updateStateBtn()
    }
}
