/*
 * Shows template sets to the view, first from the local Realm table and then, when the network is
 * on, from the REST response, which is written back to storage before it is shown. showData
 * flattens each shown set into two entries of list, a header list and an item list, and adds one
 * name to titleList. Download, purchase and free flags are set in place on those shared item
 * objects, and the whole list is handed back to the view. Scroll and search handlers map between
 * titleList indexes and list indexes through set header names, so they rely on showData having
 * filled both lists.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.RESTClient
import com.obrobex.obrobex.data.api.model.EventBusMessage
import com.obrobex.obrobex.data.api.model.TemplateProductModel
import com.obrobex.obrobex.data.api.model.TemplateProductWrapper
import com.obrobex.obrobex.domain.controller.AnalyticHelper
import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter
import com.obrobex.obrobex.domain.controller.Storage
import com.obrobex.obrobex.presentation.base.BaseRealmPresenter
import com.obrobex.obrobex.presentation.model.chooseTemplateList.IChooseTemplateListItem
import com.obrobex.obrobex.presentation.model.chooseTemplateList.TemplateDataModelItem
import com.obrobex.obrobex.presentation.model.chooseTemplateList.TemplateHeaderModelItem
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IUseTemplateView
import com.obrobex.obrobex.util.NetworkUtils
import com.obrobex.obrobex.util.PreferenceHelper
import com.obrobex.obrobex.util.StorageHelper

import java.util.Locale

import javax.inject.Inject

import moxy.InjectViewState

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

@InjectViewState
class ChooseTemplatePresenter : BaseRealmPresenter<IUseTemplateView>() {

	init {
		ObroBexApplication.component.inject(this)
	}

	@Inject
	lateinit var analytic: AnalyticHelper
	@Inject
	lateinit var storage: Storage
	@Inject
	lateinit var restClient: RESTClient
	@Inject
	lateinit var preferenceHelper: PreferenceHelper
	@Inject
	lateinit var loaderCounter: ProgressLoaderCounter
	@Inject
	lateinit var storageHelper: StorageHelper
	@Inject
	lateinit var networkUtils: NetworkUtils


	/**
	 * Lowercased store product ids of the shown sets, sent to the view so it can fetch prices.
	 */
	private val idProductList = ArrayList<String>()
	// Alternating entries per set: a single header item, then the set's template items
	private val list = ArrayList<List<IChooseTemplateListItem>>()
	/**
	 * One name per shown set, in the same order as the headers in list, so title i matches the
	 * header at list index 2*i.
	 */
	private val titleList = ArrayList<String>()

	companion object {
		private const val HEADER_POSITION = 0
	}

	/**
	 * getDataFromDB shows cached sets at once; a successful network reply then rebuilds both
	 * lists. With no network, only the cached sets and a dialog are shown.
	 */
	fun getData() {
		getDataFromDB()
		if (networkUtils.isNetworkEnabled) {
			restClient.callAsyncTemplateList(object : Callback<List<TemplateProductWrapper>> {

				override fun onResponse(
					call: Call<List<TemplateProductWrapper>>,
					response: Response<List<TemplateProductWrapper>>
				) {
					// A null body leaves the cached data on screen.
					response.body()?.let {
						writeToDB(it)
						showData(it)
					}
				}

				override fun onFailure(
					call: Call<List<TemplateProductWrapper>>,
					t: Throwable
				) {
					Timber.e(t)
				}

			})
		} else {
			viewState.showNoInternetConnectionDialog()
		}
	}

	/**
	 * Example: titles [A, B] and list [hdrA, itemsA, hdrB, itemsB]; position 1 gives name B and
	 * index 2. The header comes before its item list, so it is matched first. If no header
	 * matches, -1 is passed to the view.
	 */
	fun clickSetPosition(position: Int) {
		val name = titleList[position]
		val index = list.indexOfFirst { it.isNotEmpty() && name == it[HEADER_POSITION].setHeader }
		viewState.scrollVerticalListToPosition(index)

	}

	/**
	 * Reverse of clickSetPosition: position 3 (itemsB) reads header B and scrolls the titles to 1.
	 * showData never adds an empty inner list, so first() finds an element.
	 */
	fun onVerticalScrollChanged(position: Int) {
		if (position != -1) {
			if (list.isNotEmpty()) {
				val header = list[position].first().setHeader
				val index = titleList.indexOfFirst { header == it }
				if (index > -1) {
					viewState.scrollHorizontalListToPosition(index)
				}
			}
		}
	}

	fun onItemClick(item: IChooseTemplateListItem) {
		viewState.openDetailTemplateFragment(item.setId, item.template?.id, item.isPurchasedItem)
	}

	fun onDownloadClick(item: IChooseTemplateListItem) {
		if (networkUtils.isNetworkEnabled) {
			tryToDownloadItem(item)
		} else {
			viewState.showNoInternetConnectionDialog()
		}
	}

	/**
	 * Header items and items with nothing to download are ignored; otherwise the set is registered
	 * in the counter at progress 0 before the view starts the download.
	 */
	private fun tryToDownloadItem(
		item: IChooseTemplateListItem
	) {
		if (item is TemplateDataModelItem) {
			if (item.hasContentToDownload) {
				loaderCounter.addTemplate(item.id, 0)
				viewState.downLoadSet(item)
			}
		}
	}

	fun catchMemoryErrorListener(downloadModel: TemplateDataModelItem) {
		loaderCounter.removeTemplate(downloadModel.id)
		viewState.showErrorDialog(R.string.no_free_memory)
		// Progress -1 is the same value the error path gives to a set that is not downloading.
		applyProgressToModels(downloadModel.id, -1)?.let {
			viewState.updateAdapterItems(it)
		}
	}

	fun onSuccessProcessDownloading(event: EventBusMessage.SuccessProcessDownloading) {
		// Items are redrawn only when addTemplate reports true for the new progress.
		if (loaderCounter.addTemplate(event.id, event.progressPosition)) {
			applyProgressToModels(event.id, event.progressPosition)?.let {
				viewState.updateAdapterItems(it)
			}
		}
	}

	/**
	 * Returns null and leaves the view unchanged when storage has no wrapper for the id. A
	 * download counts as a success only if the event says so and the template files exist.
	 */
	fun onCompleteDownload(event: EventBusMessage.FinishDownload): Unit? {
		return getTemplateWrapper(event.id)?.let { template ->
			val isSuccess = event.isSuccessDownload && storageHelper.isTemplateExist(template)
			val model = if (isSuccess) {
				getSuccessDownloadingCompleteModel(event)
			} else {
				getErrorDownloadCompleteModel(event)
			}
			model?.let {
				viewState.updateAdapterItems(it)
			}
		}
	}

	/**
	 * Matches the first title that contains the query, ignoring case. Both lists scroll to it, and
	 * the title is returned, or null if nothing matches.
	 */
	fun searchItemWithTitle(query: String?): String? {
		return query?.let { searchText ->
			val selectedString = titleList.find { it.contains(searchText, true) }
			selectedString?.let {
				val position = titleList.indexOf(it)
				viewState.scrollHorizontalListToPosition(position)
				clickSetPosition(position)
			}
			selectedString
		}
	}

	private fun applyProgressToModels(setId: Int, progressPosition: Int): List<List<IChooseTemplateListItem>>? {
		// Only lists whose first element is a TemplateDataModelItem of this set are changed; the
		// whole list is returned for the adapter.
		val itemList = list.find { it.isNotEmpty() && it.first() is TemplateDataModelItem && it.first().setId == setId }
		itemList?.forEach {
			it.downloadProgress = progressPosition
		}
		return list
	}

	private fun getSuccessDownloadingCompleteModel(event: EventBusMessage.FinishDownload): List<List<IChooseTemplateListItem>>? {
		// The counter entry is removed before its progress is read back, so the items take
		// whatever progress the counter gives for an id it no longer holds.
		loaderCounter.removeTemplate(event.id)
		val itemList = list.find { it.isNotEmpty() && it.first() is TemplateDataModelItem && it.first().setId == event.id }
		itemList?.let {
			val setId = it.first().setId
			val isTemplateDownloaded = checkTemplateIsDownloaded(setId)
			val downloadProgress = loaderCounter.getTemplateDownloadProgress(setId)
			it.forEach { item ->
				item.isDownloaded = isTemplateDownloaded
				item.downloadProgress = downloadProgress
			}
		}
		return list
	}

	private fun getErrorDownloadCompleteModel(event: EventBusMessage.FinishDownload): List<List<IChooseTemplateListItem>>? {
		val itemList = list.find { it.isNotEmpty() && it.first() is TemplateDataModelItem && it.first().setId == event.id }
		itemList?.forEach {
			it.isDownloaded = false
			it.downloadProgress = -1
		}
		return list
	}

	fun logPurchaseCompleted(productId: String) {
		analytic.logEvent(
			AnalyticHelper.ACTION.SET_PURCHASE,
			getProductName(productId)
		)
	}

	/**
	 * Order matters: updateFirstFreeTemplate runs last, so it overrides the download flag that
	 * updateDownloadStatus set on each set's first template.
	 */
	fun updateListData() {
		updateDownloadStatus()
		updatePurchaseStatus()
		updateFirstFreeTemplate()
		viewState.showData(titleList, list)
	}

	// The first template of every set is free and treated as already downloaded
	private fun updateFirstFreeTemplate() {
		list.forEach { productList ->
			if (productList.isNotEmpty()) {
				productList.first().apply {
					(this as? TemplateDataModelItem)?.let {
						it.isFreeItem = true
						it.isDownloaded = true
					}
				}
			}
		}
	}

	private fun updatePurchaseStatus() {
		list.forEach { productList ->
			productList.forEach {
				// Items without a product id are marked free; the others are marked purchased when
				// storage owns that product.
				it.productId?.let { productId ->
					it.isPurchasedItem = storage.isMyProduct(productId)
				} ?: run {
					it.isFreeItem = true
				}
			}
		}
	}

	private fun updateDownloadStatus(): ArrayList<List<IChooseTemplateListItem>>? {
		list.forEach { productList ->
			if (productList.isNotEmpty()) {
				val setId = productList.first().setId
				val isTemplateDownloaded = checkTemplateIsDownloaded(setId)
				// A set already on disk has its counter entry dropped before its progress is read.
				if (isTemplateDownloaded) {
					removeDownloadProgress(setId)
				}
				val downloadProgress = loaderCounter.getTemplateDownloadProgress(setId)
				productList.forEach {
					it.isDownloaded = isTemplateDownloaded
					it.downloadProgress = downloadProgress
				}
			}
		}
		return list
	}

	private fun checkTemplateIsDownloaded(setId: Int): Boolean {
		val templateWrapper = getTemplateWrapper(setId)
		return templateWrapper?.let {
			storageHelper.isTemplateExist(it)
		} ?: false
	}

	private fun getProductName(productId: String): String? {
		// Used as the analytics label; null when no set's first item has that product id.
		val product = list.find { it.isNotEmpty() && it.first().productId == productId }?.first()
		return product?.setHeader
	}

	private fun removeDownloadProgress(id: Int) {
		loaderCounter.removeTemplate(id)
	}


	private fun getTemplateWrapper(id: Int): TemplateProductWrapper? {
		return storage.getTemplateById(id)
	}

	/**
	 * The parameter shadows the list field. It replaces storage's in-memory list, and its model
	 * copies are written to Realm.
	 */
	private fun writeToDB(list: List<TemplateProductWrapper>) {
		val tempList = ArrayList<TemplateProductModel>().apply {
			list.forEach {
				add(TemplateProductModel(it))
			}
		}
		storage.templateProductList = list.toMutableList()
		realmManager.writeOrUpdateTable(tempList, realm)
	}

	private fun getDataFromDB() {
		ArrayList<TemplateProductWrapper>().apply {
			realmManager.getTemplateTable().forEach { model ->
				add(TemplateProductWrapper(model))
			}
			// Ascending by templateOrderNumber: orders 3 and 1 give 2, so order 1 comes first. The
			// REST path keeps the received order.
			sortWith(Comparator { o1, o2 -> o1.templateOrderNumber - o2.templateOrderNumber })
			showData(this)
		}
	}


	private fun showData(templateList: List<TemplateProductWrapper>) {
		list.clear()
		titleList.clear()

		templateList.forEach { set ->
			if (set.templates.isNotEmpty() && enableToShow(set)) {
				saveProductId(set)
				// Read before adding, so the k-th shown set (counting from 0) gets 2k, the index
				// its header takes.
				val setSize = list.size
				val dataList = ArrayList<IChooseTemplateListItem>().apply {
					set.templates.forEach {
						if (it.isShowInTheApp) {
							add(TemplateDataModelItem(set, it, setSize, getDownloadProgress(set)))
						}
					}
				}
				// A set whose templates are all hidden adds no entries, though its product id is
				// already saved.
				if (dataList.isNotEmpty()) {
					list.add(listOf(TemplateHeaderModelItem(set, setSize)))
					list.add(dataList)

					titleList.add(set.templateSetName)
				}
			}
		}
		viewState.getTemplatesPrice(idProductList)
		updateListData()
	}

	// Hidden sets are shown only when downloaded and opened through a private deeplink
	private fun enableToShow(set: TemplateProductWrapper): Boolean {
		if (!set.isShowInTheApp) {
			if (checkTemplateIsDownloaded(set.id)) {
				if (!preferenceHelper.isPrivateDeeplinkTemplateExist(set)) {
					return false
				} else {
					return true
				}
			}
			return false
		} else {
			return true
		}
	}

	private fun saveProductId(set: TemplateProductWrapper) {
		set.templateProductId?.let {
			// Lowercased with the default locale.
			idProductList.add(it.toLowerCase(Locale.getDefault()))
		}
	}

	private fun getDownloadProgress(set: TemplateProductWrapper): Int {
		return loaderCounter.getTemplateDownloadProgress(set.id)
	}

}
