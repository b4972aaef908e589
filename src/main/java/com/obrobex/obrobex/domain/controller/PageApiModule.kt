/*
 * Fetches pages through RESTClient and turns PageModel results into PageWrapperModel objects sized
 * for the current screen. Each wrapper passes through getPreparedModel, which scales the cover
 * image and each images block to screen width, replaces video links with the id that AppUtils
 * parses, and calls changeInAppAndroidFontId for button blocks. The language and category helpers
 * let callers filter the prepared wrappers. Injection runs in init, so the component sets
 * measureHelper and restClient before any method is called.
 */
package com.obrobex.obrobex.domain.controller

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.data.api.RESTClient
import com.obrobex.obrobex.data.api.model.ContentWrapper
import com.obrobex.obrobex.data.api.model.ImagesContentWrapper
import com.obrobex.obrobex.data.api.model.PageModel
import com.obrobex.obrobex.data.api.model.PageWrapperModel
import com.obrobex.obrobex.util.AppUtils
import com.obrobex.obrobex.util.MeasureHelper

import javax.inject.Inject

import retrofit2.Callback

class PageApiModule {

    @Inject
    lateinit var measureHelper: MeasureHelper

    @Inject
    lateinit var restClient: RESTClient


    init {
        ObroBexApplication.getComponent().inject(this)
    }

    fun getListPages(callback: Callback<List<PageModel>>) {
        restClient.callPageList(callback)
    }

    fun getPageById(pageId: Int, callback: Callback<PageModel>) {
        restClient.callPageById(pageId, callback)
    }

    /**
     * Changes the given wrapper in place and returns that same object, not a copy.
     */
    fun getPreparedModel(pageModel: PageWrapperModel): PageWrapperModel {
        val screenWidth = measureHelper.getScreenWidth()
        if (pageModel.isCoverImageExist()) {
            // Height is computed before the width is overwritten, because getNewHeightSize needs
            // the original width and height.
            pageModel.imageHeight = measureHelper.getNewHeightSize(pageModel.imageWidth, pageModel.imageHeight, screenWidth)
            pageModel.imageWidth = screenWidth
        }

        val contentWrapperList = pageModel.content
        if (contentWrapperList != null) {
            for (contentWrapper in contentWrapperList) {

                // Types match exactly and case-sensitively, and other types are left untouched.
                // Each button block calls changeInAppAndroidFontId on the whole page, so two
                // buttons call it twice.
                when (contentWrapper.type) {
                    "button" -> pageModel.changeInAppAndroidFontId()
                    "images" -> setImageSizes(screenWidth, contentWrapper.firstImage)
                    "video" -> contentWrapper.video = getVideoId(contentWrapper)
                }
            }
        }
        return pageModel
    }

    private fun setImageSizes(newScreenWidth: Int, imagesContentModel: ImagesContentWrapper?) {

        if (imagesContentModel != null) {
            // The source dimensions are saved before width is replaced, so the new height is
            // scaled from the original size.
            val width = imagesContentModel.width
            val height = imagesContentModel.height
            imagesContentModel.width = newScreenWidth
            imagesContentModel.height = measureHelper.getNewHeightSize(width, height, newScreenWidth)
        }
    }


    private fun getVideoId(contentModel: ContentWrapper): String {
        val videoUrl = contentModel.video
        return AppUtils.parseYoutubeVideoUrl(videoUrl)
    }

    fun isLanguageCorrect(page: PageWrapperModel): Boolean {
        val lang = page.language
        // True only when the page language string equals the device locale exactly.
        return AppUtils.getDeviceLocale() == lang
    }

    fun getPageWrapperList(pageModelList: List<PageModel>): List<PageWrapperModel> {
        val pageWrapperList = ArrayList<PageWrapperModel>()
        for (pageModel in pageModelList) {
            val pageWrapper = getPageWrapper(pageModel)
            pageWrapperList.add(pageWrapper)
        }
        return pageWrapperList
    }

    fun getPageWrapper(pageModel: PageModel): PageWrapperModel = getPreparedModel(PageWrapperModel(pageModel))

    /**
     * Returns true at the first page category that equals any requested category ignoring case, so
     * "how to" matches HOWTO_CATEGORY. A null category list or no arguments gives false.
     */
    fun getCategoryFromPage(wrapperModel: PageWrapperModel, vararg categoryList: String): Boolean {
        val contentCategoryList = wrapperModel.category

        contentCategoryList?.forEach { modelCategory ->
            categoryList.forEach { inputCategory ->
                if (inputCategory.toLowerCase() == modelCategory.toLowerCase()) {
                    // This is a non-local return from inside the inline forEach lambdas, so it
                    // exits the whole function.
                    return true
                }
            }
        }
        return false
    }

    companion object {
        const val ANDROID_OS = "android"
        const val HOWTO_CATEGORY = "How To"
        const val PAGE_CATEGORY = "Pages"
    }
}
