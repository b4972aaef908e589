/*
 * Shows template sets as a horizontal menu of set titles above a vertical list with sticky section
 * headers, and passes each user action to ChooseTemplatePresenter, which answers through the
 * IUseTemplateView methods. New data reaches the vertical list as a DiffUtil diff against what its
 * adapter already holds. When the vertical list stops scrolling, its first fully visible position
 * goes to the presenter. A menu tap also goes through the presenter, which can scroll either list.
 * Purchases start from a list item or from the details dialog, and each path ends in
 * presenter.updateListData. Download events arrive from EventBus only between onResume and
 * onPause, and are acted on only while the fragment is visible.
 */
package com.obrobex.obrobex.presentation.fragments

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.EventBusMessage
import com.obrobex.obrobex.domain.controller.SetDownloadManager
import com.obrobex.obrobex.domain.intefraces.INoFreeMemoryListener
import com.obrobex.obrobex.domain.intefraces.IItemMenuClickListener
import com.obrobex.obrobex.presentation.activity.PurchaseActivity
import com.obrobex.obrobex.presentation.adapter.ChooseTemplateRvAdapter
import com.obrobex.obrobex.presentation.adapter.SetNameRecyclerViewAdapter
import com.obrobex.obrobex.presentation.adapter.TemplateDataSublistAdapter
import com.obrobex.obrobex.presentation.adapter.decorator.ChooseTemplateHeaderItemDecoration
import com.obrobex.obrobex.presentation.base.BaseBottomDialogFragment
import com.obrobex.obrobex.presentation.base.BaseFragment
import com.obrobex.obrobex.presentation.model.chooseTemplateList.IChooseTemplateListItem
import com.obrobex.obrobex.presentation.model.chooseTemplateList.TemplateDataModelItem
import com.obrobex.obrobex.presentation.presenters.ChooseTemplatePresenter
import com.obrobex.obrobex.presentation.presenters.PurchasePresenter
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IUseTemplateView
import com.obrobex.obrobex.util.TemplateDiffUtilCallback
import com.shuhart.stickyheader.StickyHeaderItemDecorator
import moxy.presenter.InjectPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChooseTemplateFragment : BaseFragment(), IUseTemplateView {

    @InjectPresenter
    lateinit var presenter: ChooseTemplatePresenter

    /**
     * Both adapters stay null until initUi runs in onViewCreated, so showData and the scroll calls
     * do nothing if they come earlier.
     */
    private var horizontalAdapter: SetNameRecyclerViewAdapter? = null
    private var verticalAdapter: ChooseTemplateRvAdapter? = null

    /**
     * Built in onCreate, which runs before onViewCreated, so it is ready when initVerticalList
     * attaches it.
     */
    private lateinit var itemDecorator: ChooseTemplateHeaderItemDecoration

    private lateinit var eventBus: EventBus
    /**
     * Holds the open details dialog so purchasesRestored and onTemplateItemClick can reach it; the
     * dismiss listener sets it back to null.
     */
    private var dialog: TemplateDetailsDialogFragment? = null

    /**
     * Once this listener clears the dialog, purchasesRestored and onTemplateItemClick stop sending
     * calls to it.
     */
    private fun getDismissListener(): BaseBottomDialogFragment.DismissListener {
        return object : BaseBottomDialogFragment.DismissListener { override fun invoke() {
            dialog = null
        } }
    }

    /**
     * The explicit Unit gives the lambda the type () -> Unit; openDetailTemplateFragment hands it
     * to the dialog so a purchase made there reloads the list.
     */
    private val purchaseUpdateListener = {
        presenter.updateListData()

        Unit
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created, which
     * registerForActivityResult needs; a cancelled purchase leaves the list as it is.
     */
    private val startPurchaseResultActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                presenter.updateListData()
            }
        }

    private val verticalAdapterListener = object : TemplateDataSublistAdapter.OnItemClickListener {

        override fun onItemClick(item: IChooseTemplateListItem) {
            presenter.onItemClick(item)
        }

        override fun onDownloadClick(item: IChooseTemplateListItem) {
            presenter.onDownloadClick(item)
        }

        // Items with a null productId are ignored; otherwise PurchaseActivity opens with the SET
        // purchase type and its result comes back to startPurchaseResultActivity.
        override fun onBuyClick(item: IChooseTemplateListItem) {
            val productId = item.productId
            productId?.let {
                startPurchaseResultActivity.launch(
                    PurchaseActivity.newIntent(
                        requireContext(),
                        productId,
                        PurchasePresenter.PurchaseType.SET.typeValue
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val margin = resources.getDimensionPixelSize(R.dimen.margin_16)
        itemDecorator = ChooseTemplateHeaderItemDecoration(margin)
        this.eventBus = EventBus.getDefault()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUi()

        presenter.getData()
    }

    override fun onResume() {
        super.onResume()
        // Paired with unregister in onPause so each resume registers this subscriber exactly once.
        eventBus.register(this)
    }

    override fun purchasesRestored(purchasedList: List<Purchase>) {
        // If a dialog is held, its item is updated; otherwise the whole list is reloaded.
        dialog?.updatePurchasedItem() ?: presenter.updateListData()
    }

    override fun onPurchaseCompleted(productId: String) {
        super.onPurchaseCompleted(productId)
        presenter.logPurchaseCompleted(productId)
    }

    override fun onPause() {
        eventBus.unregister(this)
        super.onPause()
    }

    override fun showData(
        titleList: ArrayList<String>,
        templateList: ArrayList<List<IChooseTemplateListItem>>
    ) {
        horizontalAdapter?.setData(titleList)
        setVerticalAdapterData(templateList)
    }

    override fun updateAdapterItems(templateList: List<List<IChooseTemplateListItem>>) {
        setVerticalAdapterData(templateList)
    }

    /**
     * The diff compares the adapter's current data with the new list before setList replaces it,
     * and the updates are sent after setList so the adapter already reports the new contents; it
     * is worked out on the main thread.
     */
    private fun setVerticalAdapterData(templateList: List<List<IChooseTemplateListItem>>) {
        verticalAdapter?.let { adapter ->
            val diff = DiffUtil.calculateDiff(
                TemplateDiffUtilCallback(adapter.data, templateList)
            )

            adapter.setList(templateList)
            diff.dispatchUpdatesTo(adapter)
        }
    }

    /**
     * Nothing happens if the fragment has no activity; if the download runs out of memory, the
     * presenter gets the same model back.
     */
    override fun downLoadSet(downloadModel: TemplateDataModelItem) {
        activity?.let {
            val dm = SetDownloadManager(it)
            dm.downloadSet(downloadModel, true, object : INoFreeMemoryListener {
                override fun noMemoryListener() {
                    presenter.catchMemoryErrorListener(downloadModel)
                }

            })

        }
    }

    /**
     * Puts the section at index at the very top with no offset and no animation, and does nothing
     * unless the layout manager is a LinearLayoutManager.
     */
    override fun scrollVerticalListToPosition(index: Int) {
        (requireView().findViewById<RecyclerView>(R.id.vertical_data_rv).layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(index, 0)
    }

    /**
     * Scrolls the menu smoothly and marks the same index as selected, so highlight and position
     * match.
     */
    override fun scrollHorizontalListToPosition(index: Int) {
        requireView().findViewById<RecyclerView>(R.id.horizontal_data_rv).smoothScrollToPosition(index)
        horizontalAdapter?.setSelectedItemPosition(index)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_choose_template
    }

    private fun initUi() {
        requireView().findViewById<AppCompatImageView>(R.id.choose_list_back).setOnClickListener {
            activity?.onBackPressed()
        }

        initHorizontalList()
        initVerticalList()
        // Both submit and every text change send the query, which may be null, to the presenter,
        // so the list filters as the user types; returning true marks the event as handled.
        requireView().findViewById<SearchView>(R.id.search_bar).setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                presenter.searchItemWithTitle(query)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                presenter.searchItemWithTitle(newText)
                return true
            }

        })
    }

    /**
     * The dismiss listener is set before showNow, so closing the dialog clears the field; the
     * purchase listener is attached afterwards to the stored dialog.
     */
    override fun openDetailTemplateFragment(setId: Int, templateId: Int?, purchasedItem: Boolean) {
        dialog = TemplateDetailsDialogFragment.newInstance(setId, templateId, purchasedItem)?.also {
            it.setDismissListener(getDismissListener())?.showNow(childFragmentManager, TemplateDetailsDialogFragment::class.java.simpleName)
        }
        dialog?.setPurchaseListener(purchaseUpdateListener)
    }

    /**
     * Looks up prices by calling getProductPurchaseInfo, which this class inherits.
     */
    override fun getTemplatesPrice(idProductList: ArrayList<String>) {
        getProductPurchaseInfo(idProductList)
    }

    /**
     * Passes the click on to the open dialog and does nothing when none is held.
     */
    fun onTemplateItemClick() {
        dialog?.onTemplateItemClick()
    }

    private fun initHorizontalList() {
        horizontalAdapter = SetNameRecyclerViewAdapter(object : IItemMenuClickListener {
            override fun onPositionClick(position: Int) {
                presenter.clickSetPosition(position)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.horizontal_data_rv).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.horizontal_data_rv).adapter = horizontalAdapter
    }

    private fun initVerticalList() {
        val mLayoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.vertical_data_rv).layoutManager = mLayoutManager

        val adapter = ChooseTemplateRvAdapter(verticalAdapterListener)
        requireView().findViewById<RecyclerView>(R.id.vertical_data_rv).adapter = adapter

        // The sticky header decorator reads header data from the same adapter that fills the list.
        StickyHeaderItemDecorator(adapter).attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.vertical_data_rv))
        this.verticalAdapter = adapter

        // Removing before adding keeps itemDecorator attached only once if this setup runs again
        // on the same RecyclerView.
        requireView().findViewById<RecyclerView>(R.id.vertical_data_rv).removeItemDecoration(itemDecorator)
        requireView().findViewById<RecyclerView>(R.id.vertical_data_rv).addItemDecoration(itemDecorator)

        requireView().findViewById<RecyclerView>(R.id.vertical_data_rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Once scrolling stops, sync the set menu with the visible section
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollMenuToVisiblePosition()
                }
            }

        })
    }

    /**
     * findFirstCompletelyVisibleItemPosition gives NO_POSITION (-1) when no item fits fully on
     * screen, for example one section taller than the list. A layout manager that is not linear
     * also gives NO_POSITION, and in both cases the presenter receives -1.
     */
    private fun scrollMenuToVisiblePosition() {
        val firstVisiblePosition =
            (requireView().findViewById<RecyclerView>(R.id.vertical_data_rv).layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
                ?: RecyclerView.NO_POSITION

        presenter.onVerticalScrollChanged(firstVisiblePosition)
    }

    /**
     * Delivered on the main thread; events that arrive while the fragment is hidden are dropped,
     * not queued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusMessage.SuccessProcessDownloading) {
        if (isVisible) {
            presenter.onSuccessProcessDownloading(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusMessage.FinishDownload) {
        // Same visibility rule as the progress event: a download that finishes while the fragment
        // is hidden never reaches the presenter.
        if (isVisible) {
            presenter.onCompleteDownload(event)
        }
    }
    
    companion object {

        fun newInstance() = ChooseTemplateFragment()

    }
}
