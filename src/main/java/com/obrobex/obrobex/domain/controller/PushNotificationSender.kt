/*
 * Builds and shows one app notification that, when tapped, opens SplashActivity with the message
 * text and an optional URL attached as extras. sendPushNotification builds the launch intent and
 * wraps it in a PendingIntent. It then builds the notification on CHANNEL_ID, registers the
 * channel from getNotificationChannel on Android O and later, and posts it. The notification ID
 * and the pending-intent request code are the same fixed value, so each new push replaces the one
 * already shown rather than stacking.
 */
package com.obrobex.obrobex.domain.controller

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat

import com.obrobex.obrobex.R
import com.obrobex.obrobex.presentation.activity.SplashActivity

object PushNotificationSender {

    private const val CHANNEL_ID = "channel_obrobex"

    /**
     * Serves as both the PendingIntent request code and the notify ID, so a second call replaces
     * the visible notification and reuses the same pending-intent slot.
     */
    private const val NOTIFICATION_ID = 11
    /**
     * Public and added as an intent category, so the launched activity can tell a notification tap
     * from a normal launch by checking this category.
     */
    const val INTENT_CATEGORY = "push_obrobex"
    private const val TEXT_NOTIFICATION = "text"
    const val URL_NOTIFICATION = "url"

    fun sendPushNotification(context: Context, message: String?, url: String?) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notifyIntent = Intent(context, SplashActivity::class.java)
        notifyIntent.addCategory(INTENT_CATEGORY)
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK,
        // which only works together with it, discards the existing task so the splash screen
        // starts fresh.
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // A null url or message just leaves that extra absent; the receiver must handle either one
        // missing.
        if (url != null) {
            notifyIntent.putExtra(URL_NOTIFICATION, url)
        }
        if (message != null) {
            notifyIntent.putExtra(TEXT_NOTIFICATION, message)
        }

        // With the fixed request code, FLAG_UPDATE_CURRENT replaces the extras of an existing
        // pending intent, so an older notification's tap would deliver the newest message and URL.
        val notifyPendingIntent = PendingIntent.getActivity(
            context, NOTIFICATION_ID, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setDefaults(Notification.DEFAULT_ALL)
            .setSmallIcon(R.drawable.ic_notification_small)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.ic_notification_large
                )
            )
            .setContentTitle(context.resources.getString(R.string.app_name))
            .setContentText(message)
            .setAutoCancel(true)
            .setContentIntent(notifyPendingIntent)

        val notificationChannel = getNotificationChannel(context)
        // The channel must exist before notify on O and later, or the notification is not shown;
        // creating an existing channel ID again does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationChannel != null) {
            notificationManager.createNotificationChannel(notificationChannel)
        }
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    /**
     * Returns null below Android O, where NotificationChannel does not exist and notifications
     * carry no channel.
     */
    private fun getNotificationChannel(context: Context): NotificationChannel? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannelId = CHANNEL_ID
            val notificationChannelName = context.getString(R.string.notif_channel_name)
            val notificationChannelDescription =
                context.getString(R.string.notif_channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT

            val notificationChannel =
                NotificationChannel(notificationChannelId, notificationChannelName, importance)
            notificationChannel.description = notificationChannelDescription
            return notificationChannel
        } else {
            return null
        }
    }

}
