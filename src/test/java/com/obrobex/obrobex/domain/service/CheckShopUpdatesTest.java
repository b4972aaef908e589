/*
 * Covers the update check that a connectivity broadcast triggers. The broadcast queues
 * CheckShopUpdatesService, which requests shop items, template sets, sets and fonts from the
 * backend. It then sets the shop tab's icon and queues DownloadService starts for the default
 * content.
 */
package com.obrobex.obrobex.domain.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obrobex.obrobex.R;
import com.obrobex.obrobex.ShopHost;
import com.obrobex.obrobex.presentation.activity.MainActivity;

import org.junit.Test;

public class CheckShopUpdatesTest extends ShopHost {

    @Test
    public void aConnectivityChangeFindsNewContentBadgesTheShopTabThenStoresDefaultFontsAndSets() throws Exception {
        MainActivity main = startMain();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(300);
        assertEquals(1, runServices(CheckShopUpdatesService.class, 1));
        assertEquals(R.drawable.ic_tab_shop_notification, shopIcon(main));
        assertTrue(backend.requests().containsAll(java.util.Arrays.asList("shop/items", "template_sets", "sets", "fonts")));

        // Eleven download starts are expected. They bring sets 1 and 3 and fonts 15 and 62 under
        // app_Images, while set 2 gets no folder.
        assertEquals(11, runServices(DownloadService.class, -1));
        for (String file : new String[]{"Sets/1/101.png", "Sets/1/thumbnails/102.png", "Sets/3/301.png", "Fonts/15.ttf", "Fonts/62.ttf"}) {
            assertTrue(file, images(file).isFile());
        }
        assertFalse(images("Sets/2").exists());
    }

    @Test
    public void noBadgeWhenTheShopAlreadyHoldsWhatTheBackendHas() throws Exception {
        // Opening the shop first and then going home loads the backend's content into the app
        // before the broadcast, so the check finds nothing new.
        MainActivity main = openShop();
        tap(main.findViewById(R.id.navigation_home));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(300);
        assertEquals(1, runServices(CheckShopUpdatesService.class, 1));
        assertEquals(R.drawable.selector_navigation_shop, shopIcon(main));
    }

    /**
     * Reads the resource id the shop tab's icon drawable was created from, which tells the badged
     * icon from the plain selector.
     */
    private static int shopIcon(MainActivity main) {
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        return shadowOf(navigation.getMenu().findItem(R.id.navigation_shop).getIcon()).getCreatedFromResId();
    }
}
