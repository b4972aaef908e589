/*
 * Sends the device's push token, locale and device type to the server through RESTClient. The
 * single instance is made lazily by getInstance, and its constructor injects restClient from the
 * application component. Failures of the request are logged under TAG.
 */
package com.obrobex.obrobex.api;

import android.content.Context;

import com.obrobex.ObroBexApplication;
import com.obrobex.obrobex.api.model.PushRegistration;
import com.obrobex.obrobex.util.AppUtils;
import com.obrobex.obrobex.util.Logger;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateFirebaseTokenDebug {

    private static final String TAG = "FIREBASE_TOKEN";

    @Inject
    RESTClient restClient;

    private static UpdateFirebaseTokenDebug instance;

    private UpdateFirebaseTokenDebug(Context context) {
        ((ObroBexApplication) context).getComponent().inject(this);
    }

    /**
     * Only the first call's context is used; it must be the ObroBexApplication, as the constructor
     * casts it, and later calls return the same instance whatever they pass.
     */
    public static UpdateFirebaseTokenDebug getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateFirebaseTokenDebug(context);
        }
        return instance;
    }

    public void updateDeviceConfigInServer(String token) {
        PushRegistration pushRegistration = new PushRegistration(
                token,
                AppUtils.getDeviceLocale(),
                AppUtils.getDeviceType()
        );
        restClient.callRegPushNotifications(pushRegistration, new Callback<Callback>() {
            @Override
            public void onResponse(Call<Callback> call, Response<Callback> response) {

            }

            @Override
            public void onFailure(Call<Callback> call, Throwable t) {
                Logger.e(TAG,t.getMessage());
            }

        });
    }
}
