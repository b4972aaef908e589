/*
 * Receives the refreshed Firebase instance ID token when the platform reports a change, and passes
 * it straight to UpdateFirebaseTokenDebug to send to the server with the device config.
 */
package com.obrobex.obrobex.domain.service;

import com.obrobex.obrobex.data.api.UpdateFirebaseTokenDebug;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FireBaseTokenManager extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        saveRegistrationPushToken(refreshedToken);

    }

    private void saveRegistrationPushToken(String token) {
        UpdateFirebaseTokenDebug.getInstance().updateDeviceConfigInServer(token);
    }
}
