/*
 * Sends the device's push token, locale and platform to the server through RESTClient, using a
 * shared instance that is created lazily. The reply is discarded, and only transport failures are
 * logged.
 */
package com.obrobex.obrobex.data.api

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.data.api.model.PushRegistration
import com.obrobex.obrobex.util.AppUtils
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class UpdateFirebaseTokenDebug private constructor() {
    @Inject
    lateinit var restClient: RESTClient

    init {
        ObroBexApplication.component.inject(this)
    }

    fun updateDeviceConfigInServer(token: String?) {
        // With a null token no request is made.
        if (token != null) {
            val data = PushRegistration(
                    token,
                    AppUtils.getDeviceLocale(),
                    "android"
            )
            restClient.callRegPushNotifications(data, object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    //DO NOTHING
                }

                // Called for network or conversion errors. An HTTP error status arrives in
                // onResponse instead and is ignored there.
                override fun onFailure(call: Call<Void>, throwable: Throwable) {
                    Timber.tag(TAG).e(throwable)
                }
            })
        }
    }

    companion object {
        private const val TAG: String = "FIREBASE_TOKEN"

        @JvmStatic
        var instance: UpdateFirebaseTokenDebug? = null
            get() {
                if (field == null) {
                    field = UpdateFirebaseTokenDebug()
                }
                return field
            }
            private set
    }
}
