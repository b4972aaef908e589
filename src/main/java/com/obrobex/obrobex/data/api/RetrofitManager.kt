/*
 * Builds the single RESTService used by RESTClient from three parts: an OkHttp client with
 * RESTInterceptor, a Gson instance with the Realm list and template adapters, and Retrofit pointed
 * at the base address. Everything is created once in init, so the settings cannot change for an
 * existing instance.
 */
package com.obrobex.obrobex.data.api

import com.obrobex.obrobex.data.api.model.RealmString
import com.obrobex.obrobex.data.api.model.TemplateContentSerializer
import com.obrobex.obrobex.data.api.model.TemplateWrapper
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.realm.RealmList
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitManager {
    val restService: RESTService

    init {
        val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(RESTInterceptor())
                .build()
        // A TypeToken keeps the generic argument, so the adapters match RealmList<RealmString>
        // exactly and not every RealmList.
        val realmListStringType = object : TypeToken<RealmList<RealmString>>() {}.type
        val gson = GsonBuilder()
                .registerTypeAdapter(realmListStringType, RealmListStringConverter())
                .registerTypeAdapter(realmListStringType, RealmStringConverter())
                .registerTypeAdapter(TemplateWrapper::class.java, TemplateContentSerializer())
                .create()
        val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_SETTING, BASE_URL))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        restService = retrofit.create(RESTService::class.java)
    }

    companion object {
        const val BASE_URL: String = "https://tokyo.sample-studio.example/api/v2/"
        /** A system property that points the API at another server, such as the backend stand-in of the start and tests. */
        const val BASE_URL_SETTING: String = "obrobex.api.url"
    }
}
