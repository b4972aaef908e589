/*
 * Tests pages the app builds from backend data: a blog post opened from the blog tab, a page named
 * by a url extra in the launch intent with an in-app purchase button, and the account tab's FAQ in
 * the device language. It uses launch, settle, follow, row, tapButton and backend from
 * LaunchedApp.
 */
package com.obrobex.obrobex.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.TestPurchases;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obrobex.obrobex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class ContentPageTest extends LaunchedApp {

    @Test
    public void aBlogPageShowsEveryBlockAndItsLinksAndVideoWork() throws Exception {
        // This intent has no url extra, so the main screen opens without jumping to a page.
        MainActivity main = launch(new Intent());
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_blog);
        settle(2000);
        row(main.findViewById(R.id.shop_recycler_view), 0).findViewById(R.id.shop_img_layout).performClick();
        ShopDetailsActivity page = follow(main, ShopDetailsActivity.class);
        settle(2000);

        assertEquals("New stickers", ((TextView) page.findViewById(R.id.page_title)).getText().toString());
        RecyclerView rows = page.findViewById(R.id.data_rv);
        List<String> blocks = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Each row's holder class name, minus the PageHolder suffix, names its block kind for
            // the list compared below.
            blocks.add(rows.getChildViewHolder(row(rows, i)).getClass().getSimpleName().replace("PageHolder", ""));
        }
        assertEquals(Arrays.asList("Header", "SubHeader", "Text", "Image", "Video", "Divider", "Button", "Button"), blocks);

        View video = row(rows, 4);
        // Pressing play is expected to put a player into youtube_video_view; the player's first
        // child shows the string asserted below.
        video.findViewById(R.id.play_button).performClick();
        settle(300);
        ViewGroup player = (ViewGroup) ((ViewGroup) video.findViewById(R.id.youtube_video_view)).getChildAt(0);
        assertEquals("dQw4w9WgXcQ", ((TextView) player.getChildAt(0)).getText().toString());

        TextView text = row(rows, 2).findViewById(R.id.page_text);
        Spanned spanned = (Spanned) text.getText();
        // Only the span that covers exactly @obrobex is clicked, so the next started activity
        // comes from that link alone.
        for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if ("@obrobex".equals(spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString())) {
                link.onClick(text);
            }
        }
        assertEquals(Uri.parse("https://www.instagram.com/example_studio/"), shadowOf(page).getNextStartedActivity().getData());
        tapButton(rows, "Website");
        assertEquals(Uri.parse("https://example.org/"), shadowOf(page).getNextStartedActivity().getData());
    }

    @Test
    public void anInAppButtonOpensThePurchaseAndIsHiddenOnceOwned() throws Exception {
        // The url extra makes the main screen start ShopDetailsActivity for that page right away,
        // and follow picks it up.
        MainActivity main = launch(new Intent().putExtra("url", "obrobex://pages/32"));
        ShopDetailsActivity page = follow(main, ShopDetailsActivity.class);
        settle(2000);
        tapButton(page.findViewById(R.id.data_rv), "Unlock my stickers");
        Intent buy = shadowOf(page).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("custom_sticker_limit", buy.getStringExtra("SCREEN_TYPE"));

        TestPurchases.markBought("com.obrobex.mystickers");
        // A new activity from the same intent rebuilds the page once the product is held. The two
        // rows expected then leave out the purchase button.
        page = Robolectric.buildActivity(ShopDetailsActivity.class, page.getIntent()).setup().get();
        settle(2000);
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.data_rv)).getAdapter().getItemCount());
    }

    /**
     * The ru qualifier sets the device language, so the app is expected to request pages/1 and
     * show its Russian header.
     */
    @Test
    @Config(qualifiers = "ru")
    public void theAccountTabShowsTheFaqOfTheDeviceLanguageWithoutABackButton() throws Exception {
        MainActivity main = launch(new Intent());
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_account);
        settle(2000);

        assertEquals(View.GONE, main.findViewById(R.id.page_detail_back).getVisibility());
        assertTrue(backend.requests().contains("pages/1"));
        assertEquals("Как это работает", ((TextView) row(main.findViewById(R.id.data_rv), 0).findViewById(R.id.page_header_tv)).getText().toString());
    }
}
