/*
 * Builds the notification shown for a service, with a given message and an optional tap action.
 * getNotification picks a path by API level. On API 26 and later it first registers the channel
 * named by CHANNEL_ID. Both paths then share one builder, so the result is the same either way.
 * The notification shows the app title and the message and is dismissed once tapped.
 */
package com.obrobex.obrobex.domain

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat

import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.dagger.ApplicationContext

import javax.inject.Inject

class ServiceNotificationHelper @Inject constructor(
    @ApplicationContext val context: Context,
) {

    companion object {
        const val CHANNEL_ID = "obrobex_channel"
        const val CHANNEL_TITLE = "ObroBex"
    }

    /**
     * The SuppressLint relies on the SDK check below, which sends calls to the channel-creating
     * path only on API 26 or higher.
     */
    @SuppressLint("NewApi")
    fun getNotification(message: String, intent: PendingIntent?): Notification? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getAfterONotification(intent, message)
        else getPreONotification(intent, message)
    }

    @TargetApi(26)
    private fun getAfterONotification(intent: PendingIntent?, message: String): Notification? {
        val channel = NotificationChannel(
            CHANNEL_ID,
            CHANNEL_TITLE,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        // From API 26, a notification on an unregistered channel is not shown, so the channel is
        // created before building. Creating it again with the same id does not add a duplicate.
        createChannel(channel)
        return getPreONotification(intent, message)
    }

    @TargetApi(26)
    private fun createChannel(channel: NotificationChannel) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    private fun getPreONotification(intent: PendingIntent?, message: String): Notification? {
        var builder: NotificationCompat.Builder? = null
        // NotificationCompat ignores the channel id below API 26, which is why the pre-O path can
        // reuse this builder.
        builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification))
            .setContentTitle(CHANNEL_TITLE)
            .setContentText(message)
            .setAutoCancel(true)
        // Without an intent the notification is still built, but tapping it opens nothing.
        return if (intent != null) {
            builder?.setContentIntent(intent)
            builder?.build()
        } else {
            builder?.build()
        }
    }
}
