/*
 * Checks when the AppRate library shows its rating dialog on MainActivity. Before each launch, the
 * tests write the library's own preference keys for install date, launch count and remind-later
 * time. The singleton is cleared before each test, so every test starts with a new monitor. The
 * cases fix three thresholds: ten days since install, a tenth launch, and ten days since the user
 * chose later.
 */
package com.obrobex.obrobex.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import hotchemi.android.rate.AppRate;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class RatingPromptTest extends LaunchedApp {
    private static final String INSTALLED = "android_rate_install_date", LAUNCHES = "android_rate_launch_times",
            LATER = "android_rate_remind_interval";

    @Before
    public void forgetTheMonitorOfEarlierTests() throws Exception {
        // AppRate keeps one static instance; setting its private field to null through reflection
        // makes the next launch build a new one.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @Test
    public void thePromptComesOnTheTenthLaunchTenDaysAfterInstall() throws Exception {
        // Eight launches are stored and install is eleven days back. The first launch here makes
        // nine and must not prompt; the second makes ten and must show the library's dialog title.
        rating().putLong(INSTALLED, daysAgo(11)).putInt(LAUNCHES, 8).commit();
        launch(new Intent());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        MainActivity main = launch(new Intent());
        assertEquals(main.getString(hotchemi.android.rate.R.string.rate_dialog_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void notBeforeTenDaysNorTenDaysAfterLater() {
        // Thirty launches cannot make up for an install only nine days back.
        rating().putLong(INSTALLED, daysAgo(9)).putInt(LAUNCHES, 30).commit();
        assertNull(promptOfAMainScreen());
        // With install thirty days back, the remind-later time alone decides: nine days since
        // later stays quiet, and the next step at ten days shows the prompt.
        rating().putLong(INSTALLED, daysAgo(30)).putLong(LATER, daysAgo(9)).commit();
        assertNull(promptOfAMainScreen());
        rating().putLong(LATER, daysAgo(10)).commit();
        assertNotNull(promptOfAMainScreen());
    }

    /**
     * setup() runs MainActivity through its whole start, which is where the library gets the
     * chance to show its dialog.
     */
    private static AlertDialog promptOfAMainScreen() {
        Robolectric.buildActivity(MainActivity.class).setup();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static SharedPreferences.Editor rating() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", 0).edit();
    }

    private static long daysAgo(int days) {
        // One extra minute is subtracted so that "n days ago" is strictly past the n-day boundary
        // when the library compares against its own clock; for example daysAgo(10) = now −
        // 864,000,000 − 60,000 ms.
        return System.currentTimeMillis() - days * 86_400_000L - 60_000;
    }
}
