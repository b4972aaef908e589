/*
 * Drives MainActivity's bottom tabs, its banner pager, and the routing of a result or a new intent
 * that comes back to an already-running main screen. shown reads the fragment in main_fragment,
 * and tap clicks a tab and settles. tapBanner pages the banner pager to the banner with a given
 * URL and clicks its image. shopIcon reads which drawable resource the shop tab's icon came from,
 * which is how the badge state is checked.
 */
package com.obrobex.obrobex.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obrobex.obrobex.R;
import com.obrobex.obrobex.presentation.activity.ShopDetailsActivity.TYPE;
import com.obrobex.obrobex.presentation.adapter.BannerPagerAdapter;
import com.obrobex.obrobex.presentation.fragments.DetailPageFragment;
import com.obrobex.obrobex.presentation.fragments.ShopTabFragment;
import com.obrobex.obrobex.presentation.model.ShopDetailItemModel;
import com.obrobex.obrobex.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class MainTabsTest extends LaunchedApp {

    @Test
    @Config(qualifiers = "w320dp-h360dp")
    public void theTabsSwitchAndOpeningTheShopClearsItsBadge() throws Exception {
        // The new-shop-data flag is set before launch, so the shop tab starts with its
        // notification icon.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).setNewShopDataFlag(true);
        MainActivity main = launch(new Intent());
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        assertEquals(R.drawable.ic_tab_shop_notification, shopIcon(tabs));

        // Opening the shop tab switches the icon back to the plain selector, which clears the
        // badge.
        tap(tabs, R.id.navigation_shop);
        assertTrue(shown(main) instanceof ShopTabFragment);
        assertEquals(R.drawable.selector_navigation_shop, shopIcon(tabs));
        tap(tabs, R.id.navigation_blog);
        assertTrue(((RadioButton) main.findViewById(R.id.blog_rb)).isChecked());
        // The account tab shows a DetailPageFragment that loads pages/3 from the backend.
        tap(tabs, R.id.navigation_account);
        assertTrue(shown(main) instanceof DetailPageFragment);
        assertTrue(backend.requests().contains("pages/3"));
        tap(tabs, R.id.navigation_home);
        Fragment homeTab = shown(main);
        RecyclerView home = main.findViewById(R.id.home_gallery_rv);
        // The gallery is scrolled by 2000 px so that its offset is surely above zero before the
        // tab is tapped again.
        home.scrollBy(0, 2000);
        assertTrue(home.computeVerticalScrollOffset() > 0);
        // Tapping home again keeps the same fragment instance and scrolls the gallery back to the
        // top.
        tap(tabs, R.id.navigation_home);
        assertSame(homeTab, shown(main));
        assertEquals(0, home.computeVerticalScrollOffset());
    }

    @Test
    public void bannersOpenTheBrowserOrTheShopItem() throws Exception {
        MainActivity main = launch(new Intent());
        ViewPager banners = main.findViewById(R.id.banner_view_pager);

        // A web URL banner starts an ACTION_VIEW intent carrying that URL.
        tapBanner(banners, "https://example.org/summer");
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.org/summer"), browser.getData());

        // An app-scheme banner switches to the shop tab and asks the detail screen for SET 2.
        tapBanner(banners, "obrobex://sets/2");
        settle(2000);
        assertTrue(shown(main) instanceof ShopTabFragment);
        assertEquals(new ShopDetailItemModel(TYPE.SET, 2, false), detailAsked(main));
    }

    @Test
    public void aPageLinkComesBackFromTheDetailAndANewIntentRoutesAsALaunchDoes() throws Exception {
        MainActivity main = launch(new Intent().putExtra("url", "obrobex://pages/30"));
        Intent asked = shadowOf(main).getNextStartedActivity();
        // The detail screen is built from the exact intent the main screen started, so the result
        // can later be matched to that request.
        ShopDetailsActivity detail = Robolectric.buildActivity(ShopDetailsActivity.class, asked).setup().get();
        settle(2000);

        tapButton(detail.findViewById(R.id.data_rv), "Open the set");
        assertTrue(detail.isFinishing());
        // The detail screen's result is delivered back to the main screen, which then routes the
        // set link it carries.
        shadowOf(main).receiveResult(asked, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        settle(1000);
        assertEquals(new ShopDetailItemModel(TYPE.SET, 2, false), detailAsked(main));

        // detailAsked only peeks, so the pending SET 2 intent is consumed here; otherwise the next
        // check would read that intent instead of the new one.
        shadowOf(main).getNextStartedActivity();
        // A new intent built by Companion.getInstance is routed the same way a launch intent is.
        main.onNewIntent(MainActivity.Companion.getInstance(main, "obrobex://sets/3"));
        settle(1000);
        assertEquals(new ShopDetailItemModel(TYPE.SET, 3, false), detailAsked(main));
    }

    private static int shopIcon(BottomNavigationView tabs) {
        // getCreatedFromResId gives the drawable resource the icon was created from, so the test
        // compares resource ids.
        return shadowOf(tabs.getMenu().findItem(R.id.navigation_shop).getIcon()).getCreatedFromResId();
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private static void tap(BottomNavigationView tabs, int tab) throws InterruptedException {
        tabs.findViewById(tab).performClick();
        settle(1500);
    }

    private static void tapBanner(ViewPager pager, String url) {
        BannerPagerAdapter banners = (BannerPagerAdapter) pager.getAdapter();
        int at = pager.getCurrentItem();
        // The search runs forward from the current item, so the wanted banner must be at or after
        // it.
        while (!url.equals(banners.getBanner(at).getBannerUrl())) {
            at++;
        }
        // The pager jumps without animation, and idling the main looper lets the page's fragment
        // create its view before instantiateItem hands that fragment back.
        pager.setCurrentItem(at, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((Fragment) banners.instantiateItem(pager, at)).requireView().findViewById(R.id.banner_iv).performClick();
    }
}
