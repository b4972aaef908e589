/*
 * Handles Firebase Cloud Messaging callbacks: a refreshed token goes to the server through
 * UpdateFirebaseTokenDebug, and a data message becomes a local notification through
 * PushNotificationSender.
 */
package com.obrobex.obrobex.domain.service

import com.obrobex.obrobex.data.api.UpdateFirebaseTokenDebug
import com.obrobex.obrobex.domain.controller.PushNotificationSender
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class NotificationFirebaseService : FirebaseMessagingService() {

    /**
     * The new token is sent to the server only when instance returns non-null.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        UpdateFirebaseTokenDebug.instance?.updateDeviceConfigInServer(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Messages without a data payload produce nothing here; either the message or the url
        // value may be null when the sender left that key out.
        if (remoteMessage.data.isNotEmpty()) {
            val pushMessageText: String? = remoteMessage.data[PUSH_MESSAGE]
            val pushMessageUrl: String? = remoteMessage.data[PUSH_URL]
            PushNotificationSender.sendPushNotification(
                applicationContext,
                pushMessageText,
                pushMessageUrl
            )
        }
    }

    companion object {
        private const val PUSH_MESSAGE = "message"
        private const val PUSH_URL = "url"
    }
}
