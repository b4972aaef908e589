/*
 * Turns incoming Firebase data messages into local notifications. It pulls the "message" and "url"
 * entries from the payload and hands them to PushNotificationSender with the application context.
 */
package com.obrobex.obrobex.service;

import com.obrobex.obrobex.controller.PushNotificationSender;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class NotificationFirebaseService extends FirebaseMessagingService {
    private static final String PUSH_URL = "url";
    private static final String PUSH_MESSAGE = "message";

    public NotificationFirebaseService() {
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A message with an empty data map is ignored. If one key is missing, Map.get returns null
        // and the sender receives that null.
        if (!remoteMessage.getData().isEmpty()) {
            String message = remoteMessage.getData().get(PUSH_MESSAGE);
            String url = remoteMessage.getData().get(PUSH_URL);

            PushNotificationSender.sendPushNotification(getApplicationContext(), message, url);
        }
    }
}
