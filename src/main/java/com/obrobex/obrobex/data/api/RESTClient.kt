/*
 * Wraps the Retrofit service in one method per endpoint. Each method either runs asynchronously,
 * handing the result to the caller's Callback through enqueue, or blocks and returns the Response
 * directly. The RetrofitManager it relies on is injected from the application component when the
 * client is constructed, so every method assumes that injection has already happened. The shop and
 * template list methods run on the calling thread and turn network failures into a null return.
 */
package com.obrobex.obrobex.data.api

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.data.api.model.Banner
import com.obrobex.obrobex.data.api.model.Fonts
import com.obrobex.obrobex.data.api.model.PageModel
import com.obrobex.obrobex.data.api.model.PushRegistration
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.data.api.model.ShopItemModel
import com.obrobex.obrobex.data.api.model.TemplateProductWrapper
import java.io.IOException
import javax.inject.Inject
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class RESTClient {
    companion object {
        private val SHOP_LIST_TAG: String? = "callShopItemList"
        private val TEMPLATE_LIST_TAG: String? = "callTemplateList"
    }

    @Inject
    lateinit var retrofitManager: RetrofitManager

    /**
     * Fills retrofitManager at construction, because reading that lateinit property before this
     * runs would throw UninitializedPropertyAccessException.
     */
    init {
        ObroBexApplication.component.inject(this)
    }

    fun callBanners(callback: Callback<List<Banner.Wrapper>>) {
        retrofitManager.restService.banners().enqueue(callback)
    }

    fun callSets(callback: Callback<List<Sets.Wrapper>>) {
        retrofitManager.restService.sets().enqueue(callback)
    }

    fun callFonts(callback: Callback<List<Fonts.Wrapper>>) {
        retrofitManager.restService.fonts().enqueue(callback)
    }

    fun callRegPushNotifications(data: PushRegistration, callback: Callback<Void>) {
        retrofitManager.restService.registryPushNotifications(data).enqueue(callback)
    }

    fun callPageById(id: Int, callback: Callback<PageModel>) {
        retrofitManager.restService.getPage(id).enqueue(callback)
    }

    fun callPageList(callback: Callback<List<PageModel>>) {
        retrofitManager.restService.pageList().enqueue(callback)
    }

    fun callShopItemList(): Response<ShopItemModel>? {
        // execute() blocks until the reply arrives. A non-2xx reply still returns a Response, so
        // callers must check isSuccessful as well as null.
        try {
            return retrofitManager.restService.shopItemList().execute()
        } catch (e: IOException) {
            Timber.tag("callShopItemList").e(e)
        }
        return null
    }

    fun callTemplateList(): Response<List<TemplateProductWrapper>>? {
        try {
            return retrofitManager.restService.templateList().execute()
        } catch (e: IOException) {
            Timber.tag("callTemplateList").e(e)
        }
        return null
    }

    fun callAsyncTemplateList(callback: Callback<List<TemplateProductWrapper>>) {
        retrofitManager.restService.templateList().enqueue(callback)
    }
}
