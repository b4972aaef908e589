/*
 * Checks the Shop tab of MainActivity: the catalogue order and buy icon, the category radio tabs
 * and language switches, the offline dialog, and restoring purchases. Each test starts from
 * openShop or startMain. The list is read through shown, which gives the titles of the rows on
 * display, while tap, row, dialogs and runServices drive the views and run the queued services.
 * The tab helper taps a radio button and returns the list it leaves, so one call both switches and
 * reads.
 */
package com.obrobex.obrobex.presentation.fragments;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.TestPurchases;
import com.obrobex.obrobex.R;
import com.obrobex.obrobex.ShopHost;
import com.obrobex.obrobex.domain.service.DownloadService;
import com.obrobex.obrobex.presentation.activity.MainActivity;
import com.obrobex.obrobex.presentation.activity.PurchaseActivity;

import java.util.Collections;

import org.junit.Test;

public class ShopTabTest extends ShopHost {

    @Test
    public void shopTabListsTheCatalogueSortedWithItsBuyIconAndTheBlogTabOpensOnBlog() throws Exception {
        MainActivity main = openShop();
        // Both the catalogue and the template sets are fetched, yet the mixed list sorts only
        // blog, how-to and sticker items and leaves out the templates.
        assertTrue(backend.requests().containsAll(asList("shop/items", "template_sets")));
        assertEquals(asList("Hearts", "Basics", "Cats", "Eraser", "Stars", "New stickers"), shown(main));

        // The status icon of an unpaid set opens PurchaseActivity with that set's product id.
        tap(row(main, "Hearts").findViewById(R.id.iv_set_list_status));
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("com.obrobex.hearts", buy.getStringExtra("set_id"));

        // The blog entry of the bottom navigation checks the blog radio tab, which filters the
        // list to the one blog post.
        tap(main.findViewById(R.id.navigation_blog));
        assertTrue(((RadioButton) main.findViewById(R.id.blog_rb)).isChecked());
        assertEquals(asList("New stickers"), shown(main));
    }

    @Test
    public void aRowScrolledOutAndBackStillAnswersItsTap() throws Exception {
        MainActivity main = openShop();
        RecyclerView list = main.findViewById(R.id.shop_recycler_view);
        int height = row(main, "Hearts").getHeight();
        // Scrolling two rows away and back can recycle and rebind the Hearts row, so the tap
        // checks the listener that the rebind sets.
        list.scrollBy(0, height * 2);
        settle(200);
        list.scrollBy(0, -height * 2);
        settle(200);
        tap(row(main, "Hearts").findViewById(R.id.iv_set_list_status));
        assertEquals(PurchaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void radioTabsAndLanguageSwitchesFilterTheList() throws Exception {
        MainActivity main = openShop();
        // Each category tab shows its own subset; the downloaded tab is empty because nothing has
        // been downloaded in this test.
        assertEquals(asList("Hearts", "Cats", "Stars"), tab(main, R.id.stickers_rb));
        assertEquals(asList("Basic", "Premium"), tab(main, R.id.templates_rb));
        assertEquals(asList("Basics", "Eraser"), tab(main, R.id.howto_rb));
        assertEquals(asList("New stickers"), tab(main, R.id.blog_rb));
        assertEquals(Collections.emptyList(), tab(main, R.id.downloaded_rb));

        tab(main, R.id.stickers_rb);
        // The language switches are reached after tapping the shop title.
        tap(main.findViewById(R.id.shop_text_view));
        CompoundButton ru = main.findViewById(R.id.lang_switch_ru), en = main.findViewById(R.id.lang_switch_en);
        tap(ru);
        // Ticking ru adds the Russian-only Лето item ahead of the English ones; unticking en then
        // leaves Лето alone.
        assertEquals(asList("Лето", "Hearts", "Cats", "Stars"), shown(main));
        tap(en);
        assertEquals(asList("Лето"), shown(main));
        // Tapping ru again while it is the only language leaves it checked and the list unchanged,
        // so the last language cannot be turned off.
        tap(ru);
        assertTrue(ru.isChecked());
        assertEquals(asList("Лето"), shown(main));
    }

    @Test
    public void withoutNetworkTheShopShowsItsOfflineDialog() throws Exception {
        MainActivity main = startMain();
        // A null active network makes the shop show the no-connection dialog.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap(main.findViewById(R.id.navigation_shop));
        assertEquals(asList(app.getString(R.string.no_internet_connection)), dialogs(main));
    }

    @Test
    public void restoreAsksBillingShowsItsDialogAndTheRestoredSetTurnsDownloadable() throws Exception {
        MainActivity main = openShop();
        // The purchase is marked only after the shop has loaded, so Hearts becomes downloadable
        // through the restore and not at startup.
        TestPurchases.markBought("com.obrobex.hearts");
        try {
            tap(main.findViewById(R.id.restore_text_view));
            assertEquals(asList(app.getString(R.string.successfully_restored)), dialogs(main));
            tap(row(main, "Hearts").findViewById(R.id.iv_set_list_status));
            // The restored Hearts set now downloads instead of opening the purchase screen,
            // running four DownloadService jobs.
            assertEquals(4, runServices(DownloadService.class, -1));
        } finally {
            // Clearing in finally keeps the bought set from carrying over into other tests, even
            // when an assertion fails.
            TestPurchases.clear(null);
        }
    }

    private static java.util.List<String> tab(MainActivity main, int id) throws Exception {
        tap(main.findViewById(id));
        return shown(main);
    }
}
