/*
 * Checks how launch intents are routed: ACTION_VIEW deep links, the "url" extra that push messages
 * carry, the splash screen's storage-permission request, and the link parser itself. Each routing
 * case launches MainActivity and then inspects three things: the bottom tab, the next
 * ShopDetailsActivity intent via detailAsked, and the paths the test backend recorded. A set id
 * that is already known opens directly, while an unknown one first triggers a "sets" request.
 */
package com.obrobex.obrobex.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.RadioButton;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obrobex.obrobex.R;
import com.obrobex.obrobex.data.api.RetrofitManager;
import com.obrobex.obrobex.data.uiModel.PushNotificationModel;
import com.obrobex.obrobex.data.uiModel.PushNotificationModel.Type;
import com.obrobex.obrobex.presentation.activity.ShopDetailsActivity.TYPE;
import com.obrobex.obrobex.presentation.model.ShopDetailItemModel;
import com.obrobex.obrobex.util.AppUtils;
import com.obrobex.obrobex.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchRoutingTest extends LaunchedApp {

    @Test
    public void aLinkToASetNotYetKnownFetchesTheSetsAndOpensTheSetInTheShop() throws Exception {
        // Set 2 is not yet known, so the launch must fetch the sets, select the shop tab, ask the
        // detail screen for SET 2, and store the link in the private deeplink list.
        MainActivity main = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("obrobex://sets/2")));

        assertTrue(backend.requests().contains("sets"));
        assertEquals(R.id.navigation_shop, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        assertEquals(new ShopDetailItemModel(TYPE.SET, 2, false), detailAsked(main));
        assertTrue(new PreferenceHelper(main).getPrivateDeeplinkList().contains(new PushNotificationModel(Type.SETS, 2, null)));
    }

    @Test
    public void aLinkWhoseSetsCannotBeFetchedStillOpensTheMainScreen() throws Exception {
        // The base URL points at a path the backend does not serve, so the sets fetch fails; the
        // only check is that launch still reaches the main screen.
        System.setProperty(RetrofitManager.BASE_URL_SETTING, backend.baseUrl() + "missing/");
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("obrobex://sets/2")));
    }

    @Test
    public void withoutStorageAccessTheSplashAsksAndGoesOnWhenRefused() throws Exception {
        // Both storage permissions are denied, so the splash screen has to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
        settle(3000);
        // Both permissions are requested in a single request.
        assertEquals(2, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        // Robolectric records the permission request as a started activity with this action.
        // Reading it consumes it, and the following null shows that MainActivity has not started
        // yet.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Request code 100 is passed with both permissions denied. After settling, the splash
        // screen still moves on to MainActivity.
        splash.onRequestPermissionsResult(100, shadowOf(splash).getLastRequestedPermission().requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        settle(3000);
        follow(splash, MainActivity.class);
    }

    @Test
    public void pushUrlsOpenAPageOrTheTemplatesAndAKnownSetNeedsNoFetch() throws Exception {
        // The templatesSet link checks the templates radio button and starts no detail screen.
        MainActivity main = launch(new Intent().putExtra("url", "obrobex://templatesSet"));
        assertTrue(((RadioButton) main.findViewById(R.id.templates_rb)).isChecked());
        assertNull(detailAsked(main));

        main = launch(new Intent().putExtra("url", "obrobex://pages/30"));
        assertEquals(new ShopDetailItemModel(TYPE.PAGE, 30, false), detailAsked(main));

        main = launch(new Intent().putExtra("url", "obrobex://sets/1"));
        assertEquals(new ShopDetailItemModel(TYPE.SET, 1, false), detailAsked(main));
        // Set 1 is already known, so opening it makes no "sets" request.
        assertFalse(backend.requests().contains("sets"));
    }

    @Test
    public void linksReadAsTypeAndIdOrTitle() {
        assertEquals(new PushNotificationModel(Type.SETS, 2, null), AppUtils.parsePushNotificationUrl("obrobex://sets/2"));
        // A numeric last segment becomes the id, and any other text becomes the title.
        assertEquals(new PushNotificationModel(Type.PAGES, null, "New stickers"),
                AppUtils.parsePushNotificationUrl("obrobex://pages/New stickers"));
        assertTrue(AppUtils.parsePushNotificationUrl("obrobex://templatesSet").isAllTemplates());
        assertTrue(AppUtils.parsePushNotificationUrl("obrobex://templatesSet/Basic").isTemplate());
        // A link with another scheme parses to Type.NONE.
        assertEquals(Type.NONE, AppUtils.parsePushNotificationUrl("https://example.org/sets/2").getType());
    }
}
