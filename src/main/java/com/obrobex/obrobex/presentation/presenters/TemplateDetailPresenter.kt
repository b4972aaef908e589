/*
 * Drives a template-set detail screen. initData loads a set from storage by the ids in the bundle,
 * keeps only the templates marked for display and pushes UI state to IDetailTemplateView through
 * Moxy's viewState. The button action then either uses a template, downloads the set or starts a
 * purchase, depending on the purchase flags, the download state and the current page. Download
 * progress arrives through the event callbacks and is kept per set id in ProgressLoaderCounter,
 * where any value above -1 counts as running. Most state changes end in updateDetailButtonText,
 * which recomputes the button text and progress from currentTemplate, isPurchasedSet and
 * isDownloadedSet.
 */
package com.obrobex.obrobex.presentation.presenters

import android.content.Context
import android.os.Bundle
import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.EventBusMessage
import com.obrobex.obrobex.data.api.model.TemplateProductWrapper
import com.obrobex.obrobex.data.api.model.TemplateWrapper
import com.obrobex.obrobex.domain.controller.AnalyticHelper
import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter
import com.obrobex.obrobex.domain.controller.SetDownloadManager
import com.obrobex.obrobex.domain.controller.Storage
import com.obrobex.obrobex.domain.intefraces.INoFreeMemoryListener
import com.obrobex.obrobex.domain.intefraces.IRemoveProductSetListener
import com.obrobex.obrobex.domain.intefraces.ShopDownloadableItem
import com.obrobex.obrobex.presentation.base.BaseRealmPresenter
import com.obrobex.obrobex.presentation.model.TemplateShopWrapperModel
import com.obrobex.obrobex.presentation.view_interface.fragment_interface.IDetailTemplateView
import com.obrobex.obrobex.util.NetworkUtils
import com.obrobex.obrobex.util.StorageHelper
import java.util.Locale
import javax.inject.Inject
import moxy.InjectViewState

@InjectViewState
class TemplateDetailPresenter : BaseRealmPresenter<IDetailTemplateView>() {

    /**
     * Taken from the set's imagesUrlList in initData. Its size is reported as progress in some
     * button states, and an empty map makes updateUiProgress clear the counter entry.
     */
    private var imagesContentList: HashMap<String, String>? = null

    @Inject
    lateinit var networkUtils: NetworkUtils
    @Inject
    lateinit var storage: Storage
    @Inject
    lateinit var progressLoaderCounter: ProgressLoaderCounter
    @Inject
    lateinit var storageHelper: StorageHelper
    @Inject
    lateinit var analyticHelper: AnalyticHelper

    /**
     * Null until initData finds the set. Every method checks it first, so calls made before
     * initData do nothing or return defaults.
     */
    private var currentTemplate: TemplateProductWrapper? = null
    /**
     * Wraps the value into the template list: 502 with 5 templates becomes 2, and with no
     * templates it stays 0. Each assignment also refreshes the comment and the button, so setting
     * it has view side effects.
     */
    var currentPage: Int = 0
        set(value) {
            val templates: List<TemplateWrapper>? = currentTemplate?.templates
            field = if (templates != null && templates.isNotEmpty()) {
                value % templates.size
            } else {
                0
            }
            updateComment()
            updateDetailButtonText()
        }

    private var isPurchasedSet = false
    private var isDownloadedSet = false

    /**
     * Pager start position computed as size * INIT_PAGER_POSITION + currentPage, so 5 templates on
     * page 2 give 502. The currentPage setter maps such a position back with modulo. The getter
     * ignores any value assigned here.
     */
    var fakeStartPage: Int = 0
        get() {
            val templates: List<TemplateWrapper>? = currentTemplate?.templates
            return if (templates != null) {
                templates.size * INIT_PAGER_POSITION + currentPage
            } else {
                0
            }

        }

    val templateProductId: String?
        get() {
            return currentTemplate?.templateProductId
        }

    /**
     * Injection must run before any method touches the lateinit dependencies above.
     */
    init {
        ObroBexApplication.component.inject(this)
    }

    /**
     * A null bundle leaves the presenter empty without navigating, while an unknown set id
     * navigates back.
     */
    fun initData(arguments: Bundle?) {
        if (arguments != null) {
            val setID: Int = arguments.getInt("set_id")
            val initPosition: Int = arguments.getInt("template_id")
            isPurchasedSet = arguments.getBoolean("bool_val")

            currentTemplate = getItemWithId(setID)
            if (currentTemplate != null) {
                isDownloadedSet = isTemplateDownloaded(currentTemplate!!)
                imagesContentList = currentTemplate!!.imagesUrlList
                // Hidden templates are dropped here, before currentPage is set, so that every page
                // index refers to the visible list.
                currentTemplate!!.templates = getVisibleTemplates()

                updateComment()
                updateDetailButtonText()

                viewState.setUI(currentTemplate!!)
                viewState.setBasketIconVisible(isDownloadedSet)
                viewState.setButtonVisibility(!currentTemplate!!.templates.isNullOrEmpty())
                // Set last because the setter reruns updateComment and updateDetailButtonText
                // against the filtered list. An id that is absent falls back to page 0.
                currentPage = getItemIndexById(initPosition)

            } else {
                viewState.navigateBack()
            }
        }
    }

    private fun getItemIndexById(templateItemId: Int): Int {
        val templates: List<TemplateWrapper> = currentTemplate?.templates ?: return 0
        val index = templates.indexOfFirst { it.id == templateItemId }
        return if (index == -1) 0 else index
    }

    /**
     * Returns an empty list for null or empty input, which the caller turns into a hidden button.
     */
    private fun getVisibleTemplates() : List<TemplateWrapper>{
        val templates: List<TemplateWrapper>? = currentTemplate?.templates
        if (!templates.isNullOrEmpty()){
            return templates.filter { it.isShowInTheApp }
        }
        return emptyList()
    }

    /**
     * Uses a new SetDownloadManager on each call and leaves presenter state untouched; progress
     * reaches the presenter only through the event callbacks.
     */
    fun downloadSet(context: Context, templateSet: ShopDownloadableItem, memoryListener: INoFreeMemoryListener) {
        SetDownloadManager(context).downloadSet(templateSet, true, memoryListener)
    }

    fun removeSet() {
        var currentTemplate: TemplateProductWrapper? = this.currentTemplate
        if (currentTemplate != null) {
            // The basket icon, flag and button change only once the listener reports completion,
            // not when removal starts.
            storageHelper.removeTemplateSet(currentTemplate.id!!, object : IRemoveProductSetListener {
                override fun removeDataCompleted() {
                    viewState.setBasketIconVisible(false)
                    isDownloadedSet = false
                    updateDetailButtonText()
                }
            })
        }
    }

    /**
     * Ignored while this set is downloading. The branch order matters. Page FREE_TEMPLATE_PAGE of
     * an unpurchased set opens directly. A purchased or free set that has images and is not
     * downloaded starts a download. Any other page of an unpurchased set starts a purchase.
     * Otherwise the template opens.
     */
    fun onClickTemplateButton() {
        val currentTemplate: TemplateProductWrapper? = this.currentTemplate
        if (currentTemplate != null && !downloadIsRunning()) {
            if (currentPage == FREE_TEMPLATE_PAGE && !isPurchasedOrFree()) {
                useTemplate()
            } else if (isPurchasedOrFree() && !isDownloadedSet && !currentTemplate.imagesUrlList .isEmpty()) {
                startDownLoadSet()
            } else if (!isPurchasedOrFree()) {
                currentTemplate.templateProductId?.let { viewState.startBuySet(it) }
            } else {
                useTemplate()
            }
        }
    }

    private fun useTemplate() {
        val currentTemplate: TemplateProductWrapper? = this.currentTemplate
        // The bounds check keeps currentPage from indexing past the visible list.
        if (currentTemplate != null && currentPage < currentTemplate.templates!!.size) {
            logOpenTemplateEvent(currentTemplate, currentPage)
            viewState.navigateToEditTemplateScreen(currentTemplate.templates!![currentPage], isDownloadedSet, currentTemplate.id!!)
        }
    }

    private fun logOpenTemplateEvent(template: TemplateProductWrapper, currentPage: Int) {
        val action = if (template.isFree()) AnalyticHelper.ACTION.OPEN_FREE_TEMPLATE else AnalyticHelper.ACTION.OPEN_PAID_TEMPLATE
        // The page is logged 1-based, so page 0 is logged as 1.
        analyticHelper.logEvent(action, template.templateSetName, currentPage + 1)
    }

    /**
     * Any progress above -1 counts as running. Entries are added when a download starts and
     * removed on completion or error.
     */
    private fun downloadIsRunning(): Boolean {
        val currentTemplate: TemplateProductWrapper = this.currentTemplate ?: return false
        return progressLoaderCounter.getTemplateDownloadProgress(currentTemplate.id) > -1
    }

    /**
     * Events for other sets are ignored, and progress is stored before the view is refreshed.
     */
    fun onSuccessProcessDownloading(event: EventBusMessage.SuccessProcessDownloading) {
        val currentTemplate: TemplateProductWrapper? = this.currentTemplate
        if (currentTemplate != null && event.id == currentTemplate.id) {
            progressLoaderCounter.addTemplate(currentTemplate.id, event.progressPosition)
            updateUiProgress()
        }
    }

    fun onCompleteDownload(event: EventBusMessage.FinishDownload) {
        if (event.isSuccessDownload) {
            onSuccessDownloadingComplete(event)
        } else {
            onErrorDownload(event.id)
        }
    }

    private fun isTemplateDownloaded(templateSet: TemplateProductWrapper): Boolean {
        return storageHelper.isTemplateExist(templateSet)
    }
    /**
     * Without a network, shows the set name in a notification and runs the error path, which
     * clears progress and resets the button.
     */
    private fun startDownLoadSet() {

        val currentTemplate: TemplateProductWrapper = this.currentTemplate ?: return
        if (networkUtils.isNetworkEnabled) {
            goingToDownloadSet()
        } else {
            viewState.showTopBarNotification(currentTemplate.templateSetName,false)
            onErrorDownload(currentTemplate.id!!)
        }
    }

    private fun goingToDownloadSet() {
        val currentTemplate: TemplateProductWrapper = this.currentTemplate ?: return
        // Registering progress 0 first makes downloadIsRunning true for the following text update,
        // so the button shows the downloading text.
        progressLoaderCounter.addTemplate(currentTemplate.id, 0)
        val templateDownloadProgress = progressLoaderCounter.getTemplateDownloadProgress(currentTemplate.id)

        val model = TemplateShopWrapperModel(currentTemplate, templateDownloadProgress)
        viewState.downLoadTemplate(model, object : INoFreeMemoryListener {
            override fun noMemoryListener() {
                catchMemoryErrorListener()
            }
        })
        updateDetailButtonText()
        updateUiProgress()
    }

    /**
     * When the set's image map is empty, the counter entry is removed at once and the reported
     * progress falls back.
     */
    private fun updateUiProgress(){
        val currentTemplate: TemplateProductWrapper = this.currentTemplate ?: return
        if (imagesContentList != null && imagesContentList!!.isEmpty()) {
            progressLoaderCounter.removeTemplate(currentTemplate.id)
            isDownloadedSet = false
            updateDetailButtonText()
        }
        val templateDownloadProgress = progressLoaderCounter.getTemplateDownloadProgress(currentTemplate.id)
        viewState.updateDownloadProgress(templateDownloadProgress)
    }

    private fun catchMemoryErrorListener() {
        val currentTemplate: TemplateProductWrapper = this.currentTemplate ?: return
        onErrorDownload(currentTemplate.id!!)
        viewState.showErrorDialog(R.string.no_free_memory)
    }

    /**
     * Ids of other sets are ignored. Otherwise the set is marked not downloaded and its progress
     * is cleared.
     */
    private fun onErrorDownload(id: Int) {
        val currentTemplate: TemplateProductWrapper? = this.currentTemplate
        if (currentTemplate != null && id == currentTemplate.id) {
            progressLoaderCounter.removeTemplate(id)
            isDownloadedSet = false
            updateDetailButtonText()
            updateUiProgress()
        }
    }

    /**
     * Returns without an update when the page is out of range or the template has no artboard
     * size, so the previous comment stays.
     */
    private fun updateComment() {
        val templates: List<TemplateWrapper>? = currentTemplate?.templates ?: return
        if (templates!!.isEmpty() || currentPage>=templates.size) {
           return
        }

        val artBoardSize: String?
        val template: TemplateWrapper? = templates[currentPage]
        if (template != null && template.artBoardSize != null) {
            artBoardSize = template.artBoardSize
        } else {
            return
        }

        viewState.updateTemplateComment(prepareCommentText(artBoardSize!!))

    }

    private fun prepareCommentText(text: String): String {
        // Only an exact match gets the suffix, so "16:9" becomes "16:9 Stories".
        if (text == STORIES_SIZE) {
           return text + " " + STORIES_TEXT
        }
        return text
    }

    /**
     * A null text means no fixed label applies, so the price label is shown instead. A null
     * progress is sent as -1.
     */
    private fun updateDetailButtonText() {
        val buttonText: Int?
        val progress: Int?
        if (isPurchasedOrFree()) {
            buttonText = purchasedText
            progress = fakeProgress
        } else {
            buttonText = paidSetText
            progress = imagesContentList?.size
        }
        viewState.updateDownloadProgress(progress ?: -1)
        if (buttonText != null) {
            viewState.setButtonText(buttonText)
        } else {
            currentTemplate?.templateProductId?.let { setTextPrice(it) }
        }
    }

    /**
     * Checks run in order: running download, downloadable, downloaded with images, no images
     * (100), and otherwise the image count. A set with three images that is not downloaded yields
     * -1.
     */
    private val fakeProgress: Int?
        get() {
            val currentTemplate: TemplateProductWrapper? = this.currentTemplate
            return when {
                currentTemplate == null -> null
                downloadIsRunning() -> progressLoaderCounter.getTemplateDownloadProgress(currentTemplate.id)
                isEnableToDownload() -> -1
                isDownloadedSet && !currentTemplate.imagesUrlList.isEmpty() -> imagesContentList?.size
                currentTemplate.imagesUrlList.isEmpty() -> 100
                else -> imagesContentList?.size
            }
        }

    private val purchasedText: Int?
        get() {
            val currentTemplate: TemplateProductWrapper = this.currentTemplate ?: return null
             return when {
                 downloadIsRunning() -> R.string.downloading_template
                 isEnableToDownload() -> R.string.download_template
                 isDownloadedSet -> R.string.use_template
                 currentTemplate.imagesUrlList.isEmpty() -> R.string.use_template
                 else -> null
             }
        }

    /**
     * For an unpurchased set only page 0 gets a fixed label. Other pages return null, which leads
     * to the price label.
     */
    private val paidSetText: Int?
        get() {
            return if (currentPage != 0) {
                null
            } else {
                R.string.use_template
            }
        }

    private fun isPurchasedOrFree(): Boolean {
        return isPurchasedSet || currentTemplate?.isFree() == true
    }

    /**
     * True only for a set that has images and is not yet downloaded.
     */
    private fun isEnableToDownload(): Boolean {
        val currentTemplate: TemplateProductWrapper? = this.currentTemplate
        return currentTemplate != null && !isDownloadedSet && !currentTemplate.imagesUrlList.isEmpty()
    }

    private fun setTextPrice(productId: String) {
        viewState.setFormattedText(R.string.buy_all_templates_btn, storage.getProductPrice(productId))
    }

    private fun getItemWithId(id: Int): TemplateProductWrapper? {
        return storage.getTemplateById(id)
    }

    private fun onSuccessDownloadingComplete(event: EventBusMessage.FinishDownload) {
        val currentTemplate: TemplateProductWrapper? = this.currentTemplate
        if (currentTemplate != null && event.id == currentTemplate.id) {
            progressLoaderCounter.removeTemplate(currentTemplate.id)
            if (storageHelper.isTemplateExist(currentTemplate)) {
                isDownloadedSet = true
                updateDetailButtonText()
                logDownloadEvent(currentTemplate)
                viewState.setBasketIconVisible(true)
            } else {
                onErrorDownload(event.id)
            }
        }
    }

    private fun logDownloadEvent(template: TemplateProductWrapper) {
        val action = if (template.isFree()) AnalyticHelper.ACTION.DOWNLOAD_FREE_SET else AnalyticHelper.ACTION.DOWNLOAD_PAID_SET
        analyticHelper.logEvent(action, template.templateSetName)
    }

    /**
     * For an unpurchased set, taps on any page other than FREE_TEMPLATE_PAGE do nothing here.
     */
    fun clickOnPreviewItem() {
        if (isPurchasedOrFree() || currentPage == FREE_TEMPLATE_PAGE) {
            onClickTemplateButton()
        }
    }

    fun purchasesRestored() {
        val currentTemplate: TemplateProductWrapper? = this.currentTemplate
        if (currentTemplate != null) {
            currentTemplate.templateProductId?.let {
                // The product id is lowercased with the default locale before the ownership check.
                isPurchasedSet = storage.isMyProduct(it.toLowerCase(Locale.getDefault()))
                updateDetailButtonText()
            }
        }
    }

    fun onSuccessBuy(productId: String) {
        // Subscriptions unlock every set
        isPurchasedSet = if (productId == "com.obrobex.monthly" || productId == "com.obrobex.annual") {
            true
        } else {
            // Any other product counts only if storage lists it as owned.
            storage.isMyProduct(productId)
        }
        updateDetailButtonText()
    }

    companion object {
        private val FREE_TEMPLATE_PAGE = 0
        /**
         * Multiplier that fakeStartPage applies to the template count.
         */
        private val INIT_PAGER_POSITION = 100
        private val STORIES_SIZE = "16:9"
        private val STORIES_TEXT = "Stories"
    }
}
