package com.obrobex.obrobex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.android.billingclient.api.TestPurchases;
import com.obrobex.obrobex.data.api.RetrofitManager;
import com.obrobex.obrobex.presentation.activity.MainActivity;
import com.obrobex.obrobex.presentation.activity.SplashActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import standin.ContentBackend;
import standin.MediaStoreStandIn;

/** The app as the start runs it: the backend and the device's photos from the stand-ins, storage allowed and free, no purchase held after a test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected ContentBackend backend;

    @Before
    public void startStandIns() throws Exception {
        backend = ContentBackend.start();
        System.setProperty(RetrofitManager.BASE_URL_SETTING, backend.baseUrl());
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    @After
    public void stopStandIns() {
        backend.close();
        TestPurchases.clear(null);
    }

    /** The intent the launcher starts the app with. */
    protected static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Starts the app as the system does: the splash with that intent, then the main screen it opens. */
    protected static MainActivity launch(Intent intent) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        settle(3000);
        MainActivity main = follow(splash, MainActivity.class);
        settle(2000);
        return main;
    }

    /** Lets background work (network, image loads) and the main thread's queue run for about the given time. */
    protected static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Starts the activity that the given one asked for, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
