/*
 * Drives the Firebase messaging service directly through Robolectric and checks its two entry
 * points. A data message must post notification 11 on the app's channel, and tapping that
 * notification must go through the splash screen to the page its link names. A new token must be
 * posted to the backend's subscribe endpoint. Each test builds its own service with create(), then
 * reads only the notification shadows or the requests the backend recorded.
 */
package com.obrobex.obrobex.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.obrobex.obrobex.domain.service.NotificationFirebaseService;
import com.obrobex.obrobex.presentation.activity.ShopDetailsActivity.TYPE;
import com.obrobex.obrobex.presentation.model.ShopDetailItemModel;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends LaunchedApp {

    @Test
    public void aPushBecomesANotificationWhoseTapOpensItsLink() throws Exception {
        NotificationFirebaseService service = Robolectric.buildService(NotificationFirebaseService.class).create().get();
        // The message carries only data keys: "message" becomes the notification text and "url"
        // becomes the link that the tap intent leads to.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("message", "New stickers").addData("url", "obrobex://pages/30").build());

        Notification shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getNotification(11);
        assertEquals("channel_obrobex", shown.getChannelId());
        assertEquals("New stickers", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent unwraps the PendingIntent, so the assertions can look at the activity the
        // tap would start.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(new ShopDetailItemModel(TYPE.PAGE, 30, false), detailAsked(launch(tap)));
    }

    @Test
    public void aNewTokenIsSentToTheBackendWithTheLocaleAndPlatform() throws Exception {
        Robolectric.buildService(NotificationFirebaseService.class).create().get().onNewToken("token-1");
        // Gives the token upload time to reach the backend before its log is read.
        settle(500);
        // The body is compared as an exact JSON string, so key order matters, and so does the en
        // locale of the default test configuration.
        assertEquals(Collections.singletonList("{\"device_token\":\"token-1\",\"locale\":\"en\",\"device_type\":\"android\"}"),
                backend.received("subscribe_device_token"));
    }
}
