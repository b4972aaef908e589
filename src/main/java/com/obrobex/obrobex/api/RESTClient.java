/*
 * Wraps the Retrofit RESTService reached through the injected retrofitManager, with one method per
 * endpoint that enqueues the call. Each request runs asynchronously, and its result or failure
 * arrives only through the given Callback. Injection happens in the constructor, so a call method
 * works only on an instance built with the application context.
 */
package com.obrobex.obrobex.api;

import android.content.Context;

import com.obrobex.ObroBexApplication;
import com.obrobex.obrobex.api.model.Banner;
import com.obrobex.obrobex.api.model.Fonts;
import com.obrobex.obrobex.api.model.PushRegistration;
import com.obrobex.obrobex.api.model.Sets;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Callback;

public class RESTClient {

    @Inject
    RetrofitManager retrofitManager;

    /**
     * The context must be the ObroBexApplication instance itself, or the cast throws
     * ClassCastException before injection.
     */
    public RESTClient(Context context) {
        ((ObroBexApplication) context).getComponent().inject(this);
    }

    public void callBanners(Callback<List<Banner.Wrapper>> callback){
        retrofitManager.getRestService().getBanners().enqueue(callback);
    }

    public void callSets(Callback<List<Sets.Wrapper>> callback){
        retrofitManager.getRestService().getSets().enqueue(callback);
    }

    public void callFonts(Callback<List<Fonts.Wrapper>> callback){
        retrofitManager.getRestService().getFonts().enqueue(callback);
    }

    /**
     * The PushRegistration is sent as the request body through the Gson converter.
     */
    public void callRegPushNotifications(PushRegistration data, Callback<Callback> callback){
        retrofitManager.getRestService().registryPushNotifications(data).enqueue(callback);
    }


}
