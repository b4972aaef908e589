/*
 * Builds one RESTService in its constructor from an OkHttp client carrying a RESTInterceptor, the
 * BASE_URL and a Gson converter, and getRestService returns that same instance on every call. It
 * also holds the endpoint path and header constants.
 */
package com.obrobex.obrobex.api;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private RESTService restInterface;

    /**
     * Retrofit requires a base URL ending in a slash, since relative paths such as "sets" are
     * appended to it.
     */
    public static final String BASE_URL = "https://api.fontstudio.example/api/";

    public static final String BANNERS_URL = "banners";
    public static final String SETS_URL = "sets";
    public static final String FONTS_URL = "fonts";
    public static final String PUSH_NOTIF_AUTHORIZATION = "subscribe_device_token";

    public static final String CREDENTIALS = "YOUR_USER:YOUR_PASSWORD";

    public static final String HEADER_AUTHORIZATION_BASIC = "Basic ";
    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_CONTENT_VALUE = "application/json";

    public RetrofitManager() {

        OkHttpClient httpClient = new OkHttpClient.Builder()
                        .addInterceptor(new RESTInterceptor()).build();

        Retrofit client  = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        restInterface = client.create(RESTService.class);
    }

    public RESTService getRestService(){
        return restInterface;
    }
}
