/*
 * Declares the Retrofit endpoints: three GETs returning lists of Banner, Sets and Fonts wrappers,
 * and one POST that sends a PushRegistration as its body. Paths are relative constants from
 * RetrofitManager, resolved against its BASE_URL.
 */
package com.obrobex.obrobex.api;

import com.obrobex.obrobex.api.model.Banner;
import com.obrobex.obrobex.api.model.Fonts;
import com.obrobex.obrobex.api.model.PushRegistration;
import com.obrobex.obrobex.api.model.Sets;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface RESTService {

    @GET(RetrofitManager.BANNERS_URL)
    Call<List<Banner.Wrapper>> getBanners();

    @GET(RetrofitManager.SETS_URL)
    Call<List<Sets.Wrapper>> getSets();

    @GET(RetrofitManager.FONTS_URL)
    Call<List<Fonts.Wrapper>> getFonts();

    @POST(RetrofitManager.PUSH_NOTIF_AUTHORIZATION)
    Call<Callback> registryPushNotifications(@Body PushRegistration data);

}
