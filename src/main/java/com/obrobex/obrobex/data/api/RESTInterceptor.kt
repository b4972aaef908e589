package com.obrobex.obrobex.data.api

import android.util.Base64

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs every request of RetrofitManager's client with the API's Basic credentials and asks for JSON.
 */
class RESTInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val credentials = Base64.encodeToString(ApiConstants.CREDENTIALS.toByteArray(), Base64.NO_WRAP)
        val request = chain.request().newBuilder()
                .header(ApiConstants.HEADER_AUTHORIZATION, ApiConstants.HEADER_AUTHORIZATION_BASIC + credentials)
                .header(ApiConstants.HEADER_CONTENT_TYPE, ApiConstants.HEADER_CONTENT_VALUE)
                .build()
        return chain.proceed(request)
    }
}
