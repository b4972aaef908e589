/*
 * Receives Firebase instance-ID token refreshes and forwards the new registration token to the
 * server through the UpdateFirebaseTokenDebug singleton, which is obtained with the application
 * context.
 */
package com.obrobex.obrobex.service;

import com.obrobex.obrobex.api.UpdateFirebaseTokenDebug;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FireBaseTokenManager extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh()
    {
        // The token is read right after the refresh and is passed on unchanged, even if it is
        // null.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        saveRegistrationPushToken(refreshedToken);
    }

    private void saveRegistrationPushToken(String refreshedToken) {
        UpdateFirebaseTokenDebug.getInstance(getApplicationContext()).
                updateDeviceConfigInServer(refreshedToken);
    }
}
