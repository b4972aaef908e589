/*
 * Drives the shop screen by loading sets, pages and templates from the Storage cache, falling back
 * to Realm, and wrapping them into ShopItemInterface models in allWrapperModels. From those it
 * derives currentShopWrapperModels, limited by the enabled shop languages and the device locale.
 * callShopItems shows cached data at once, then fetches shop items and templates on a single
 * background thread and posts the results to the main looper. There they are written to Storage
 * and Realm and the lists are rebuilt. Purchase and download flags are refreshed from Storage and
 * StorageHelper, and downloaded paid items that are no longer owned are removed from the device.
 * The visible list follows currentTab, while download progress kept in ProgressLoaderCounter
 * reaches the view through the event-bus handlers.
 */
package com.obrobex.obrobex.presentation.presenters

import android.os.Handler
import android.os.Looper
import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.RESTClient
import com.obrobex.obrobex.data.api.model.EventBusMessage.FinishDownload
import com.obrobex.obrobex.data.api.model.EventBusMessage.SuccessProcessDownloading
import com.obrobex.obrobex.data.api.model.PageModel
import com.obrobex.obrobex.data.api.model.PageWrapperModel
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.data.api.model.ShopItemModel
import com.obrobex.obrobex.data.api.model.TemplateProductModel
import com.obrobex.obrobex.data.api.model.TemplateProductWrapper
import com.obrobex.obrobex.data.uiModel.PushNotificationModel
import com.obrobex.obrobex.domain.controller.AnalyticHelper
import com.obrobex.obrobex.domain.controller.PageApiModule
import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter
import com.obrobex.obrobex.domain.controller.Storage
import com.obrobex.obrobex.domain.intefraces.ShopDownloadableItem
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface.ShopItemType.SET_TYPE
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface.ShopItemType.TEMPLATE_TYPE
import com.obrobex.obrobex.presentation.activity.ShopDetailsActivity.TYPE.PAGE
import com.obrobex.obrobex.presentation.activity.ShopDetailsActivity.TYPE.SET
import com.obrobex.obrobex.presentation.activity.ShopDetailsActivity.TYPE.TEMPLATE
import com.obrobex.obrobex.presentation.base.BaseRealmPresenter
import com.obrobex.obrobex.presentation.model.SetShopWrapperModel
import com.obrobex.obrobex.presentation.model.ShopDetailItemModel
import com.obrobex.obrobex.presentation.model.TemplateShopWrapperModel
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IShopTab
import com.obrobex.obrobex.util.AppUtils
import com.obrobex.obrobex.util.NetworkUtils
import com.obrobex.obrobex.util.PreferenceHelper
import com.obrobex.obrobex.util.StorageHelper
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import moxy.InjectViewState
import retrofit2.Response
import timber.log.Timber

@InjectViewState
class ShopFragmentPresenter : BaseRealmPresenter<IShopTab>() {

    @Inject
    lateinit var restClient: RESTClient

    @Inject
    lateinit var networkUtils: NetworkUtils

    @Inject
    lateinit var preferenceHelper: PreferenceHelper

    @Inject
    lateinit var loaderCounter: ProgressLoaderCounter

    @Inject
    lateinit var pageApiModule: PageApiModule

    @Inject
    lateinit var storage: Storage

    @Inject
    lateinit var storageHelper: StorageHelper

    @Inject
    lateinit var analyticHelper: AnalyticHelper

    /**
     * Tab whose list getCurrentTabList builds; changed by setInitTab, selectTab and
     * openTemplateTab.
     */
    private var currentTab = ShopTabs.ALL_TAB
    /**
     * Sets for the enabled languages, pages for the device locale and all templates, sorted by
     * orderNumber; getCurrentLanguageSetList clears and refills this same list and returns it, so
     * every assignment from it keeps one instance.
     */
    private var currentShopWrapperModels = ArrayList<ShopItemInterface>()
    /**
     * Every wrapped set, page and template from the last cache read, after filterByShowProducts;
     * source for flag updates and the language lists.
     */
    private var allWrapperModels = ArrayList<ShopItemInterface>()
    /**
     * Lowercased product ids collected before the show filter; sent to the view for prices and
     * exposed as productIdList.
     */
    private val idProductList = ArrayList<String>()
    /**
     * False until the first updateData call, which only asks the view to init the fragment instead
     * of loading data.
     */
    private var isFragmentInit = false
    /**
     * Passed to updateAdapterList; selectTab clears it and updateData sets it again, so a plain
     * tab switch is reported as carrying no new data.
     */
    private var needUpdateData = true
    /**
     * Main-looper handler used to hand background results back and to defer UI refreshes.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One background thread, so fetch tasks run one at a time in the order they were queued.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    init {
        // Fills the @Inject fields, so they are set before any other member runs.
        ObroBexApplication.component.inject(this)
    }

    val isShopEnLocaleEnabled: Boolean
        get() = preferenceHelper.isShopEnLocale()

    val isShopRuLocaleEnabled: Boolean
        get() = preferenceHelper.isShopRuLocale()

    override fun attachView(view: IShopTab?) {
        super.attachView(view)
        // Clears the new-shop-data preference flag each time a view attaches.
        preferenceHelper.setNewShopDataFlag(false)
    }

    override fun onDestroy() {
        // Stops the executor from accepting further fetch tasks before teardown.
        executor.shutdown()
        super.onDestroy()
    }

    fun setInitTab(currentTab: ShopTabs) {
        this.currentTab = currentTab
        // For the blog tab the view is also told to scroll the shop menu to that item.
        if (currentTab == ShopTabs.BLOG_TAB) {
            viewState.scrollShopMenuToBlogItem()
        }
    }

    /**
     * getShopItemsFromDB builds new set and template wrappers, so the purchase and download flag
     * steps must run after it or they would mark objects that were just discarded.
     */
    private fun setShopDataFromDB() {
        getShopItemsFromDB()
        updatePurchaseFlag()
        notifyProductDownloadedList()
    }

    fun callShopItems() {
        // Cached data is shown in both branches; only with a network is a fresh fetch queued,
        // otherwise the no-connection dialog appears.
        if (networkUtils.isNetworkEnabled) {
            setShopDataFromDB()
            executor.execute {
                getShopContentTask()
            }
        } else {
            setShopDataFromDB()
            viewState.showNoInternetConnectionDialog()
        }
    }

    /**
     * Runs on the executor thread: both calls return a Response directly, one after the other, and
     * the view is touched only inside handler.post.
     */
    private fun getShopContentTask() {
        val responseShopItems: Response<ShopItemModel>? = restClient.callShopItemList()
        val responseTemplate: Response<List<TemplateProductWrapper>>? = restClient.callTemplateList()
        handler.post {
            // A null response puts null in the pair, which, like a pair with no success, lands in
            // else and only shows the messages. Example: items succeed and templates fail gives
            // (true, false), so sets and pages are saved and the template error is shown.
            when (Pair(responseShopItems?.isSuccessful, responseTemplate?.isSuccessful)) {
                Pair(true, true) -> initData(responseShopItems, responseTemplate)
                Pair(true, false) -> initShopItems(responseShopItems, responseTemplate?.message())
                Pair(false, true) -> initTemplates(responseTemplate, responseShopItems?.message())
                else -> showErrorMessage("${responseShopItems?.message()} \n ${responseTemplate?.message()}")
            }
            // Re-reads the cache after the save steps, so the lists show fresh data on success and
            // the unchanged cache on error.
            setShopDataFromDB()
            viewState.setProgressBarVisibility(false)
        }
    }

    /**
     * The body is saved only if present; message is shown only when not null, so initData, which
     * passes none, raises no dialog.
     */
    private fun initTemplates(responseTemplate: Response<List<TemplateProductWrapper>>?, message: String? = null) {
        responseTemplate?.body()?.let { templates ->
            saveTemplateList(templates)
        }
        showErrorMessage(message)
    }

    /**
     * Saves sets before pages, then reports the other request's failure message if one was passed.
     */
    private fun initShopItems(responseShopItems: Response<ShopItemModel>?, message: String? = null) {
        responseShopItems?.body()?.let { shopItems ->
            saveSetList(shopItems.sets)
            savePageList(shopItems.pages)
        }
        showErrorMessage(message)
    }

    private fun initData(responseShopItems: Response<ShopItemModel>?, responseTemplate: Response<List<TemplateProductWrapper>>?) {
        initShopItems(responseShopItems)
        initTemplates(responseTemplate)
    }

    /**
     * Null means nothing to report: no dialog and no log entry.
     */
    private fun showErrorMessage(errorMessage: String?) {
        errorMessage?.let {
            viewState.showErrorDialog(errorMessage)
            Timber.e(errorMessage)
        }
    }

    /**
     * Returns the live list itself, so its content changes on every cache read.
     */
    val productIdList: ArrayList<String>
        get() = idProductList

    /**
     * Pushes the list with needUpdateData as it stands and re-checks the menu item for currentTab.
     */
    private fun updateUI(resultList: MutableList<ShopItemInterface>) {
        viewState.updateAdapterList(resultList, needUpdateData)
        viewState.updateMenuCheckedItem(currentTab)
    }

    /**
     * Stores the flag first, since getCurrentLanguageSetList reads it back through
     * isShopRuLocaleEnabled.
     */
    fun saveSetsShopRuLocale(isChecked: Boolean) {
        preferenceHelper.setShopRuLocale(isChecked)
        currentShopWrapperModels = getCurrentLanguageSetList()
        updateUI(getCurrentTabList())
    }

    fun saveSetsShopEnLocale(isChecked: Boolean) {
        preferenceHelper.setShopEnLocale(isChecked)
        currentShopWrapperModels = getCurrentLanguageSetList()
        updateUI(getCurrentTabList())
    }

    /*DOWNLOAD and PURCHASE flags*/
    private fun notifyProductDownloadedList() {
        updateDownloadProductsList()
        checkFillPriceListConditions()
    }

    /**
     * For each downloadable item, sets isDownloaded to true when storage has the product or it
     * cannot be downloaded, and then drops its progress entry; items left false keep theirs. The
     * language list is rebuilt afterwards.
     */
    private fun updateDownloadProductsList() {
        allWrapperModels
            .filterIsInstance<ShopDownloadableItem>()
            .forEach { sii ->
                with(sii) {
                    isDownloaded = storageHelper.isProductDownloaded(this) || !enableToDownload()
                    if (isDownloaded) removeDownloadProgress(this)
                }
            }
        currentShopWrapperModels = getCurrentLanguageSetList()
    }

    /**
     * Only set and template types have counter entries; other types are ignored.
     */
    private fun removeDownloadProgress(item: ShopDownloadableItem) {
        when (item.shopItemType) {
            SET_TYPE -> loaderCounter.removeSet(item.id)
            TEMPLATE_TYPE -> loaderCounter.removeTemplate(item.id)
            else -> {
            }
        }
    }

    /**
     * Attaches the counter's current progress, so a rebuilt wrapper carries the progress of a
     * download still running.
     */
    private fun getSetWrapper(set: Sets): SetShopWrapperModel =
        SetShopWrapperModel(set, loaderCounter.getSetDownloadProgress(set.id))

    private fun getTemplateWrapper(template: TemplateProductWrapper): TemplateShopWrapperModel =
        TemplateShopWrapperModel(template, loaderCounter.getTemplateDownloadProgress(template.id))

    private fun checkFillPriceListConditions() {
        // Posted rather than run inline, so the check and the refresh happen after the current
        // main-thread work finishes.
        handler.post {
            checkLegacyDownloadedProducts()
            updateUI(getCurrentTabList())
        }
    }

    fun selectTab(tab: ShopTabs) {
        // Rebuilds only the tab filter from current data, with no cache read and without the menu
        // update that updateUI adds.
        needUpdateData = false
        currentTab = tab
        viewState.updateAdapterList(getCurrentTabList(), needUpdateData)
    }

    fun updateData() {
        // The first call only initializes the fragment; later calls reload from cache with the
        // steps of setShopDataFromDB, after setting needUpdateData.
        if (!isFragmentInit) {
            viewState.initFragment()
            isFragmentInit = true
        } else {
            needUpdateData = true
            getShopItemsFromDB()
            updatePurchaseFlag()
            notifyProductDownloadedList()
        }
    }

    private fun getCurrentTabList(): MutableList<ShopItemInterface> {
        // The template tab reads allWrapperModels directly, the others read
        // currentShopWrapperModels. ALL_TAB drops templates, DOWNLOADED_TAB keeps downloaded sets,
        // and STICKERS_TAB falls to else and gets all sets.
        val shopItems: MutableList<ShopItemInterface> = when (currentTab) {
            ShopTabs.ALL_TAB -> getAllTabShopList()
            ShopTabs.TEMPLATE_TAB -> getTemplateList()
            ShopTabs.BLOG_TAB -> getBlogShopItemList()
            ShopTabs.HOW_TO_TAB -> getHowToShopItemList()
            ShopTabs.DOWNLOADED_TAB -> getDownloadSetList()
            else -> getSetsList()
        }
        sortListByOrder(shopItems)
        // Only the template tab is regrouped by download state after the orderNumber sort.
        return if (currentTab == ShopTabs.TEMPLATE_TAB) {
            getDownloadSortedList(shopItems)
        } else {
            shopItems
        }
    }

    /**
     * Marks the first template when it is downloaded, and the first template that is not
     * downloaded but follows a downloaded one. Example: downloaded A, downloaded B, then C not
     * downloaded gives A isFirstDownloadedItem, C isFirstOtherItem and B neither. Both flags are
     * reassigned on every template that follows a template or starts the list, so stale values are
     * cleared.
     */
    private fun getDownloadSortedList(shopItems: MutableList<ShopItemInterface>): MutableList<ShopItemInterface> {
        val sortedItems = sortListByDownloadStatus(shopItems).toMutableList()
        sortedItems.forEachIndexed { index, shopItemInterface ->
            val previousItem = if (index > 0) sortedItems[index - 1] else null
            if (shopItemInterface is TemplateShopWrapperModel && (previousItem == null || previousItem is TemplateShopWrapperModel)) {
                shopItemInterface.apply {
                    isFirstDownloadedItem = index == 0 && isDownloaded
                    isFirstOtherItem = !isDownloaded && (previousItem as TemplateShopWrapperModel?)?.isDownloaded == true
                }
            }
        }
        return sortedItems
    }

    private fun sortListByDownloadStatus(shopItems: List<ShopItemInterface>): List<ShopItemInterface> =
        shopItems.sortedWith { shopItemFirst, shopItemSecond ->
            if (shopItemFirst is TemplateShopWrapperModel && shopItemSecond is TemplateShopWrapperModel) {
                // Arguments are swapped so downloaded items come first; sortedWith is stable, so
                // orderNumber order is kept inside each group.
                shopItemSecond.isDownloaded.compareTo(shopItemFirst.isDownloaded)
            } else {
                -1
            }
        }

    private fun getBlogShopItemList(): MutableList<ShopItemInterface> {
        return filterPagesByCategory("Pages")
    }

    private fun getHowToShopItemList(): MutableList<ShopItemInterface> {
        return filterPagesByCategory("How To")
    }

    private fun getSetsList(): MutableList<ShopItemInterface> {
        return currentShopWrapperModels.filter {
            it.isItSet
        }.toMutableList()
    }

    private fun getDownloadSetList(): MutableList<ShopItemInterface> {
        return currentShopWrapperModels
            .filter {
                // The downloaded tab takes only sets, so downloaded templates stay out of it.
                it is ShopDownloadableItem && it.isItSet && it.isDownloaded
            }.toMutableList()
    }

    private fun filterPagesByCategory(category: String): MutableList<ShopItemInterface> {
        return currentShopWrapperModels
            .filter {
                // The cast runs only after isItPage is true, because && short-circuits.
                it.isItPage && pageApiModule.getCategoryFromPage(it as PageWrapperModel, category)
            }
            .toMutableList()
    }

    private fun updatePurchaseFlag() {
        allWrapperModels.forEach { sii ->
            sii.productId?.lowercase(Locale.getDefault())?.let { sii.isMyProduct = storage.isMyProduct(it) }
        }
        currentShopWrapperModels = getCurrentLanguageSetList()
    }

    private fun checkLegacyDownloadedProducts() {
        // Collects downloaded items that are not marked free and not purchased, deletes them from
        // the device, then recomputes download flags.
        val productsForLiquidation = allWrapperModels
            .filterIsInstance<ShopDownloadableItem>()
            .filter {
                it.isDownloaded && !it.isFree && !productIsPurchased(it)
            }
        if (productsForLiquidation.isNotEmpty()) removeNotPurchasedSets(productsForLiquidation)
    }

    private fun productIsPurchased(item: ShopItemInterface): Boolean {
        // Owning the product id wins; otherwise any purchased subscription counts, so an item
        // without an id depends only on the subscription.
        return if (item.productId?.let { storage.isMyProduct(it) } == true) true else storage.isSubscriptionsPurchased()
    }

    private fun removeNotPurchasedSets(productsForLiquidation: List<ShopItemInterface>) {
        for (sii in productsForLiquidation) {
            storageHelper.removeProductsFromDevice(sii)
        }
        updateDownloadProductsList()
    }

    /*DB and Storage*/
    private val setTable: List<Sets>
        get() {
            // Storage is read first; only an empty cache triggers a Realm read, and that result is
            // cached for the next call. An empty Realm table leaves the cache empty, so every call
            // reads Realm again.
            var setList = storage.setsList
            if (setList.isEmpty()) {
                setList = realmManager.getSetTable()
                saveSetListToStore(setList)
            }
            return setList
        }

    private val pageTable: List<PageWrapperModel>
        get() {
            var pageList = storage.pageList
            if (pageList.isEmpty()) {
                // Realm holds raw PageModel rows, which are converted to wrappers before caching.
                val pageModels = realmManager.getPageTable()
                pageList = pageApiModule.getPageWrapperList(pageModels)
                savePageListToStore(pageList)
            }
            return pageList
        }

    private val templateTable: List<TemplateProductWrapper>
        get() {
            // Unlike the other getters, this fills the list returned by
            // storage.templateProductList in place, sorts it and assigns it back.
            val templateProductList = storage.templateProductList
            if (templateProductList.isEmpty()) {
                val templateProductModelList = realmManager.getTemplateTable()
                for (templateProductModel in templateProductModelList) {
                    templateProductList.add(TemplateProductWrapper(templateProductModel))
                }
                // Ascending by templateOrderNumber: for orders 3 and 1 the result is 2, which is
                // positive, so order 1 comes first.
                templateProductList.sortWith { template1, template2 ->
                    template1.templateOrderNumber - template2.templateOrderNumber
                }
                storage.templateProductList = templateProductList
            }
            return templateProductList
        }

    private fun saveSetListToStore(setList: List<Sets>) {
        storage.setsList = setList
    }

    private fun savePageListToStore(pageList: List<PageWrapperModel>) {
        storage.pageList = pageList
    }

    private fun saveTemplateListToStore(templateList: List<TemplateProductWrapper>) {
        // Stores a new mutable copy of the list.
        storage.templateProductList = templateList.toMutableList()
    }

    /**
     * Builds allWrapperModels in the order sets, pages, templates, then collects product ids, then
     * applies the show filter. The view is asked for prices only when no subscription is
     * purchased.
     */
    private fun getShopItemsFromDB() {
        val setTable = setTable
        val pageTable = pageTable
        val templateTable = templateTable
        // Both lists are cleared, so each call is a full rebuild rather than an append.
        allWrapperModels.clear()
        idProductList.clear()
        setTable.map {
            allWrapperModels.add(getSetWrapper(it))
        }
        pageTable.map {
            allWrapperModels.add(pageApiModule.getPreparedModel(it))
        }
        templateTable.map {
            allWrapperModels.add(getTemplateWrapper(it))
        }
        allWrapperModels.forEach {
            it.productId?.run {
                idProductList.add(
                    when (lowercase(Locale.getDefault())) {
                        // The font products are requested under the test product id
                        "com.obrobex.fonts", "com.obrobex.fonts.us" -> "com.test16.font"
                        else -> lowercase(Locale.getDefault())
                    })
            }
        }
        // Ids were collected before this filter, so idProductList also holds ids of items it
        // removes.
        allWrapperModels = filterByShowProducts(allWrapperModels)
        if (!storage.isSubscriptionsPurchased()) {
            viewState.getProductPrice(idProductList)
        }
    }

    private fun getCurrentLanguageSetList(): ArrayList<ShopItemInterface> {
        // Sets come only for the enabled languages, ru before en, pages only for the device locale
        // and templates always; the final sort by orderNumber settles the order.
        currentShopWrapperModels.clear()
        if (isShopRuLocaleEnabled) currentShopWrapperModels.addAll(getSetLanguageList("ru"))
        if (isShopEnLocaleEnabled) currentShopWrapperModels.addAll(getSetLanguageList("en"))
        currentShopWrapperModels.addAll(getPageList())
        currentShopWrapperModels.addAll(getTemplateList())
        sortListByOrder(currentShopWrapperModels)
        return currentShopWrapperModels
    }

    private fun getPageList(): MutableList<ShopItemInterface> {
        val currentLocale = AppUtils.deviceLocale
        return allWrapperModels.filter {
            // Pages whose language equals AppUtils.deviceLocale.
            it.isItPage && currentLocale == it.language
        }.toMutableList()
    }

    private fun getTemplateList(): MutableList<ShopItemInterface> {
        return allWrapperModels.filter {
            it.isItTemplate
        }.toMutableList()
    }

    private fun getAllTabShopList(): MutableList<ShopItemInterface> {
        return currentShopWrapperModels.filter {
            !it.isItTemplate
        }.toMutableList()
    }

    private fun sortListByOrder(list: MutableList<ShopItemInterface>?) {
        // Ascending by orderNumber with a missing order counted as 0; a null or empty list is left
        // untouched. Example: orders null, 2, -1 give -1, null, 2.
        list?.takeIf {
            it.isNotEmpty()
        }?.sortWith { sii1, sii2 ->
            (sii1?.orderNumber ?: 0).compareTo(sii2?.orderNumber ?: 0)
        }
    }

    private fun getSetLanguageList(language: String?): List<ShopItemInterface> {
        return allWrapperModels.filter {
            it.isItSet && language == it.language
        }
    }

    private fun filterByShowProducts(list: ArrayList<ShopItemInterface>): ArrayList<ShopItemInterface> =
        list.filter { shopWrapper ->
            shopWrapper.isShownInApp || storageHelper.isProductDownloaded(shopWrapper)
                    && preferenceHelper.isPrivateDeeplinkShopSetExist(shopWrapper)
        }.toCollection(ArrayList())

    private fun getSetCompleteDownloadedModel(setId: Int, type: ShopItemInterface.ShopItemType): ShopItemInterface? =
        currentShopWrapperModels.find { it.id == setId && it.shopItemType == type }?.let { sii ->
            (sii as ShopDownloadableItem).run {
                isDownloaded = true
                applyProgressToSetModel(setId, this.maxProgress, type)
            }
        }

    private fun applyProgressToSetModel(setId: Int, progressPosition: Int, type: ShopItemInterface.ShopItemType): ShopItemInterface? {
        // Matches on id and type together; returns null when nothing matches or the match is not
        // downloadable.
        return currentShopWrapperModels.find { it.id == setId && it.shopItemType == type }?.let { sii ->
            if (sii is ShopDownloadableItem) {
                sii.downloadProgress = progressPosition
                sii
            } else {
                null
            }
        }
    }

    private fun getProductName(productId: String): String? =
        allWrapperModels.find { productId == it.productId }?.name

    /*CLICK ACTIONS*/
    fun onDownloadSetClick(setShopWrapperModel: ShopDownloadableItem) {
        // Items with nothing to download are ignored. Without network the item is reset and a
        // top-bar notification is shown with the flag false.
        if (networkUtils.isNetworkEnabled) {
            if (setShopWrapperModel.hasContentToDownload) {
                addItemToLoadCounter(setShopWrapperModel)
                viewState.downLoadSet(setShopWrapperModel)
            }
        } else {
            viewState.showTopBarNotification(setShopWrapperModel.name, false)
            cancelDownload(setShopWrapperModel)
        }
    }

    private fun addItemToLoadCounter(shopWrapperModel: ShopDownloadableItem) {
        // Registers progress 0 so the item counts as started before any progress event arrives;
        // other downloadable kinds get no entry.
        when (shopWrapperModel) {
            is SetShopWrapperModel -> loaderCounter.addSet(shopWrapperModel.id, 0)
            is TemplateShopWrapperModel -> loaderCounter.addTemplate(shopWrapperModel.id, 0)
        }
    }

    /**
     * Converts API wrappers to Sets, then updates the Storage cache, which the next
     * getShopItemsFromDB reads, and the Realm table.
     */
    private fun saveSetList(sets: List<Sets.Wrapper>) {
        val setList: MutableList<Sets> = ArrayList()
        sets.forEach { setList.add(Sets(it)) }
        saveSetListToStore(setList)
        realmManager.writeOrUpdateTable(setList, realm)
    }

    private fun savePageList(pages: List<PageModel>) {
        // The cache gets page wrappers while Realm gets the raw PageModel list.
        savePageListToStore(pageApiModule.getPageWrapperList(pages))
        realmManager.writeOrUpdateTable(pages, realm)
    }

    private fun saveTemplateList(templates: List<TemplateProductWrapper>) {
        // The cache keeps the API wrappers in the order received; Realm gets TemplateProductModel
        // copies. The templateOrderNumber sort in templateTable is not applied here.
        val templateProductModelList: MutableList<TemplateProductModel> = ArrayList()
        templates.forEach { templateProductModelList.add(TemplateProductModel(it)) }
        saveTemplateListToStore(templates)
        realmManager.writeOrUpdateTable(templateProductModelList, realm)
    }

    /*PUBLIC COMMON*/
    fun onClickAdapterItem(item: ShopItemInterface) {
        // Anything neither a set nor a page opens as a template.
        val type = when {
            item.isItSet -> SET
            item.isItPage -> PAGE
            else -> TEMPLATE
        }
        viewState.navigateToShopDetail(ShopDetailItemModel(type, item.id, item.isMyProduct))
    }

    fun catchMemoryErrorListener(shopWrapperModel: ShopDownloadableItem) {
        // Clears progress and the downloaded flag, refreshes the row, then shows the out-of-memory
        // dialog.
        with(shopWrapperModel) {
            removeDownloadProgress(this)
            setInitProgressPosition()
            isDownloaded = false
            viewState.updateAdapterItem(this as ShopItemInterface)
            viewState.showErrorDialog(R.string.no_free_memory)
        }
    }

    private fun cancelDownload(shopWrapperModel: ShopDownloadableItem) {
        // The same reset as catchMemoryErrorListener, without the dialog.
        with(shopWrapperModel) {
            removeDownloadProgress(this)
            setInitProgressPosition()
            isDownloaded = false
            viewState.updateAdapterItem(this as ShopItemInterface)
        }
    }

    private fun getDownloadableItemModel(id: Int, type: ShopItemInterface.ShopItemType) =
        allWrapperModels.find { it is ShopDownloadableItem && it.id == id && it.shopItemType == type } as ShopDownloadableItem?

    /*EVENT BUS LISTENERS*/
    fun onSuccessProcessDownloading(event: SuccessProcessDownloading) {
        // The row is refreshed only when the counter call returns true; other item types never
        // refresh it.
        val add = when (event.setType) {
            SET_TYPE -> loaderCounter.addSet(event.id, event.progressPosition)
            TEMPLATE_TYPE -> loaderCounter.addTemplate(event.id, event.progressPosition)
            else -> false
        }
        if (add) {
            applyProgressToSetModel(event.id, event.progressPosition, event.setType)?.let {
                viewState.updateAdapterItem(it)
            }
        }
    }

    fun openUrl(url: String) {
        url.let {
            // Checks set, page, template, then all-templates in that order; a URL matching none
            // does nothing.
            val newUrl = AppUtils.parsePushNotificationUrl(it)
            if (newUrl.isSet()) openSetDetails(newUrl)
            else if (newUrl.isPage()) openPageDetails(newUrl)
            else if (newUrl.isTemplate()) openTemplateDetails(newUrl)
            else if (newUrl.isAllTemplates()) openTemplateTab()
        }
    }

    private fun openSetDetails(urlModel: PushNotificationModel) {
        with(urlModel) {
            // An explicit id wins; otherwise the title is matched by name in the cached set list.
            // No match means no navigation, and isMyProduct is always passed as false.
            val setId = id ?: title?.run { getSetId(this) }
            setId?.let {
                viewState.navigateToShopDetail(ShopDetailItemModel(SET, it, false))
            }
        }
    }

    private fun openPageDetails(urlModel: PushNotificationModel) {
        with(urlModel) {
            // Same id-or-title resolution against the cached page list.
            val pageId = id ?: title?.run { getPageId(this) }
            pageId?.let {
                viewState.navigateToShopDetail(ShopDetailItemModel(PAGE, it, false))
            }
        }
    }

    private fun openTemplateDetails(urlModel: PushNotificationModel) {
        with(urlModel) {
            // For templates, an unresolved id falls back to opening the template tab.
            val templateId = id ?: title?.run { getTemplateId(this) }
            templateId?.let {
                viewState.navigateToShopDetail(ShopDetailItemModel(TEMPLATE, it, false))
            } ?: openTemplateTab()
        }
    }

    private fun openTemplateTab() {
        // Switches tab and refreshes list and menu item without changing needUpdateData.
        currentTab = ShopTabs.TEMPLATE_TAB
        updateUI(getCurrentTabList())
    }

    private fun getTemplateId(title: String): Int? =
        storage.templateProductList.find { it.templateSetName == title }?.id

    private fun getSetId(title: String): Int? =
        storage.setsList.find { it.name == title }?.id

    private fun getPageId(title: String): Int? =
        storage.pageList.find { it.name == title }?.id

    fun onCompleteDownload(event: FinishDownload) {
        // Success and failure take separate paths; only success logs analytics.
        if (event.isSuccessDownload) {
            onSuccessDownloadingComplete(event)
        } else {
            onErrorDownloadComplete(event)
        }
    }

    private fun onSuccessDownloadingComplete(event: FinishDownload) {
        // The counter entry is dropped before download flags are recomputed. The item is then
        // marked downloaded at maxProgress. On the template tab the whole list is rebuilt so the
        // item moves into the downloaded group; otherwise only its row is refreshed.
        when (event.setType) {
            SET_TYPE -> loaderCounter.removeSet(event.id)
            TEMPLATE_TYPE -> loaderCounter.removeTemplate(event.id)
            else -> {}
        }
        updateDownloadProductsList()
        getSetCompleteDownloadedModel(event.id, event.setType)?.let {
            if (it.isItTemplate && currentTab == ShopTabs.TEMPLATE_TAB) updateUI(getCurrentTabList()) else viewState.updateAdapterItem(it)
        }
        logAnalyticDownloadItem(event)
    }

    private fun logAnalyticDownloadItem(event: FinishDownload) {
        val isFree = checkIsFreeItem(event)
        val action = if (isFree) AnalyticHelper.ACTION.DOWNLOAD_FREE_SET else AnalyticHelper.ACTION.DOWNLOAD_PAID_SET
        analyticHelper.logEvent(action, event.setName)
    }

    private fun checkIsFreeItem(event: FinishDownload): Boolean {
        // An item with no product id, or one not found, counts as free.
        return getDownloadableItemModel(event.id, event.setType)?.productId == null
    }

    private fun onErrorDownloadComplete(event: FinishDownload) {
        // Resets the item only if it is found in allWrapperModels.
        getDownloadableItemModel(event.id, event.setType)?.let {
            cancelDownload(it)
        }
    }

    fun onPurchaseCompleted(productId: String) {
        // Logs a null name when no item has exactly this product id.
        analyticHelper.logEvent(AnalyticHelper.ACTION.SET_PURCHASE, getProductName(productId))
    }

    /**
     * value is only a constructor parameter, not a property; tabs are compared by constant.
     */
    enum class ShopTabs(value: Int) {
        ALL_TAB(0),
        STICKERS_TAB(1),
        TEMPLATE_TAB(2),
        HOW_TO_TAB(3),
        BLOG_TAB(4),
        DOWNLOADED_TAB(5)
    }
}
