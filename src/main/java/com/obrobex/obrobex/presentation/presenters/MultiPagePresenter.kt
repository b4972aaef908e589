/*
 * Fetches the page list from the API, stores it in Realm, then rebuilds the pager list from the
 * database. It keeps only Android pages in the correct language and the "How To" category, moves
 * one locale-dependent page to the front, and selects the page whose id equals currentPageId.
 * currentPage and pagesCount are shared state: swipes and arrow clicks change currentPage, and
 * each change pushes navigation and arrow states to the view. setCurrentPageId must run before
 * getDataFromDB for the selection to take effect.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.data.api.model.PageModel
import com.obrobex.obrobex.data.api.model.PageWrapperModel
import com.obrobex.obrobex.domain.controller.PageApiModule
import com.obrobex.obrobex.domain.intefraces.IPagerInstructionView
import com.obrobex.obrobex.presentation.base.BaseRealmPresenter
import com.obrobex.obrobex.util.AppUtils
import com.google.common.base.Predicate
import com.google.common.collect.Collections2
import javax.inject.Inject
import moxy.InjectViewState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

@InjectViewState
class MultiPagePresenter : BaseRealmPresenter<IPagerInstructionView>() {

    @Inject lateinit var pageApiModule: PageApiModule

    /**
     * Null until getDataFromDB first runs; pagesCount is set from its size.
     */
    private var pageModelList: MutableList<PageWrapperModel>? = null
    private var currentPageId: Int = 0
    private var currentPage: Int = 0
    private var pagesCount: Int = 0

    fun getData() {
        pageApiModule.getListPages(object : Callback<List<PageModel>> {

            override fun onResponse(call: Call<List<PageModel>>, response: Response<List<PageModel>>) {
                // A null body, as with an error response, is ignored and the view is not updated.
                response.body()?.let {
                    writeToDB(it)
                    getDataFromDB()
                }
            }

            override fun onFailure(call: Call<List<PageModel>>, t: Throwable) = Timber.e(t)
        })
    }

    private fun convertPageModel(data: List<PageModel>?): ArrayList<PageWrapperModel> {
        val list = ArrayList<PageWrapperModel>()

        // Null data yields an empty list.
        data?.forEach {
            val model = pageApiModule.getPageWrapper(it)
            if (model.isAndroidPage() && pageApiModule.isLanguageCorrect(model)) {
                list.add(model)
            }
        }

        return list
    }

    fun swipePager(position: Int) {
        currentPage = position
        updateArrowsStates()
    }

    fun setCurrentPageId(pageId: Int) {
        currentPageId = pageId
    }

    fun clickPagerLeft() {
        // The pre-decrement updates currentPage before navigating, so the stored and shown
        // positions agree; the arrow check keeps it from going below 0.
        if (isLeftArrowEnable()) updatePagerState(--currentPage)
    }

    fun clickPagerRight() {
        // The arrow check keeps currentPage at or below pagesCount - 1.
        if (isRightArrowEnable()) updatePagerState(++currentPage)
    }

    fun getDataFromDB() {
        var oldList = realmManager.getPageTable()

        pageModelList = convertPageModel(oldList)

        pageModelList = filterPagesByCategory(pageModelList, "How To")

        // puts the guide page for the current locale at the start of the list
        val pageId = if (AppUtils.isRuLocale) 18 else 17
        putPageItemToFront(pageId)

        pagesCount = if (pageModelList != null) pageModelList!!.size else 0

        // Falls back to the first page when currentPageId is not in the list.
        currentPage = getCurrentPageNumber().coerceAtLeast(0)

        viewState.setData(pageModelList!!)

        updatePagerState(currentPage)

    }

    private fun getCurrentPageNumber(): Int {

         // Returns the index of the first page with a matching id, or -1 if there is no match or
         // no list.
         if(pageModelList != null) pageModelList?.forEachIndexed { index, pageWrapperModel ->
            if (pageWrapperModel.id == currentPageId) return index
        } else return -1

        return -1
    }

    private fun isLeftArrowEnable()  = currentPage > 0
    /**
     * With 3 pages: currentPage 1 gives 1 < 2, so the arrow is enabled; currentPage 2 disables it.
     * With 0 or 1 pages it is always disabled.
     */
    private fun isRightArrowEnable() = pagesCount != 1 && currentPage < pagesCount - 1

    private fun putPageItemToFront(pageId: Int) {
        if(pageModelList != null) {
            // Only the first page with this id is moved; if none matches, indexOf(null) gives -1
            // and the order is kept.
            val item = pageModelList!!
                    .find { it.id == pageId }
            val index = pageModelList!!.indexOf(item)

            if(index != -1) {
                val value = pageModelList!![index]
                pageModelList!!.removeAt(index)
                pageModelList!!.add(0, value)

            }

        }
    }

    private fun filterPagesByCategory(list: MutableList<PageWrapperModel>?, category: String): MutableList<PageWrapperModel>? {
        // Guava's filtered collection is a live view, so it is copied into an ArrayList below;
        // that copy can then be reordered by putPageItemToFront.
        val filteredList = Collections2.filter(list, object: Predicate<PageWrapperModel> {
            override fun apply(pageWrapperModel: PageWrapperModel?): Boolean {
               if(pageWrapperModel != null) return pageApiModule.getCategoryFromPage(pageWrapperModel, category)
               else return false
           }
        })
        return ArrayList(filteredList)
    }

    private fun writeToDB(data: List<PageModel>?) {
        data?.let { realmManager.writeOrUpdateTable(it, realm) }
    }

    /**
     * Navigates first, then refreshes the arrows for the new position.
     */
    private fun updatePagerState(position: Int) {
        viewState.navigatePagerToPosition(position)
        updateArrowsStates()
    }
    private fun updateArrowsStates() {
        viewState.enableLeftArrow(isLeftArrowEnable())
        viewState.enableRightArrow(isRightArrowEnable())
    }

    init {
        // Injection runs at construction, so pageApiModule is set before any method uses it.
        ObroBexApplication.component.inject(this)
    }
}
