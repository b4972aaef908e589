/*
 * Posts a system notification that shows the given text under the app name. Tapping it opens
 * SplashActivity in a fresh task. The intent carries the push_obrobex category and the text and
 * url as extras under the "text" and "url" keys.
 */
package com.obrobex.obrobex.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.activity.SplashActivity;

public class PushNotificationSender {

    /**
     * This value is both the PendingIntent request code and the notification id. As a result, each
     * new push replaces the previous notification instead of stacking beside it.
     */
    private static final int NOTIFICATION_ID = 11;
    public static final String INTENT_CATEGORY = "push_obrobex";
    public static final String URL_NOTIFICATION = "url";
    public static final String TEXT_NOTIFICATION = "text";

    public static void sendPushNotification(Context context, String sentText, String url) {
        Intent resultIntent = new Intent(context, SplashActivity.class);
        resultIntent.addCategory(INTENT_CATEGORY);
        // NEW_TASK allows the start from a non-activity context. CLEAR_TASK drops any existing
        // task, so the splash screen opens at the root.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        resultIntent.putExtra(URL_NOTIFICATION, url);
        resultIntent.putExtra(TEXT_NOTIFICATION, sentText);
        // With the fixed request code, FLAG_UPDATE_CURRENT updates a matching pending intent with
        // the new url and text extras instead of keeping the old ones.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        // setAutoCancel dismisses the notification once it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_notification_large))
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(sentText)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = notificationBuilder.build();
        // Vibration and sound are OR-ed onto the built notification, which keeps any defaults the
        // builder already set.
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }
}
