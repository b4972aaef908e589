/*
 * Declares the API endpoints as Retrofit calls. Each path is relative to the base URL set in
 * RetrofitManager, and Gson turns the reply into the declared type.
 */
package com.obrobex.obrobex.data.api

import com.obrobex.obrobex.data.api.model.Banner
import com.obrobex.obrobex.data.api.model.Fonts
import com.obrobex.obrobex.data.api.model.PageModel
import com.obrobex.obrobex.data.api.model.PushRegistration
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.data.api.model.ShopItemModel
import com.obrobex.obrobex.data.api.model.TemplateProductWrapper
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RESTService {
    @GET(ApiConstants.SETS_URL)
    fun sets(): Call<List<Sets.Wrapper>>

    @GET(ApiConstants.BANNERS_URL)
    fun banners(): Call<List<Banner.Wrapper>>

    @GET(ApiConstants.FONTS_URL)
    fun fonts(): Call<List<Fonts.Wrapper>>

    /**
     * A call with id 3 requests pages/3 under the base URL.
     */
    @GET(ApiConstants.PAGES_ID_URL)
    fun getPage(@Path("id") id: Int): Call<PageModel>

    @GET(ApiConstants.ALL_PAGES_URL)
    fun pageList(): Call<List<PageModel>>

    @GET(ApiConstants.SHOP_ITEMS_URL)
    fun shopItemList(): Call<ShopItemModel>

    @GET(ApiConstants.ALL_TEMPLATES_URL)
    fun templateList(): Call<List<TemplateProductWrapper>>

    /**
     * Call<Void> means the reply body is ignored, so success shows only in the response status.
     */
    @POST(ApiConstants.PUSH_NOTIF_AUTHORIZATION)
    fun registryPushNotifications(@Body data: PushRegistration): Call<Void>
}
