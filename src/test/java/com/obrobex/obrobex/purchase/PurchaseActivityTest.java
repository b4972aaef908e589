/*
 * Tests the purchase screen opened from the shop, the price formatting helper and a page's in-app
 * buy button. buyHeartsFromTheShop goes from the shop's Hearts row to PurchaseActivity, checking
 * the intent on the way. The first test reads plan and price texts, follows the info links and
 * shows that with nothing owned, clicking a buy button leaves the screen open with a cancelled
 * result. The last test marks the product bought first, so the same click acknowledges it,
 * finishes the screen with the product ID and logs one analytics event.
 */
package com.obrobex.obrobex.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestPurchases;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obrobex.obrobex.R;
import com.obrobex.obrobex.common.extentions.StringKtKt;
import com.obrobex.obrobex.presentation.activity.PurchaseActivity;
import com.obrobex.obrobex.presentation.adapter.PurchasePagerAdapter;
import com.obrobex.obrobex.presentation.dialogs.InfoDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class PurchaseActivityTest extends ShopPath {

    /**
     * The row's status icon starts PurchaseActivity with the Hearts product and screen type
     * "pack".
     */
    private PurchaseActivity buyHeartsFromTheShop() throws InterruptedException {
        openShop(0);
        assertEquals(R.drawable.ic_shop_buy, status(row("Hearts")));
        row("Hearts").findViewById(R.id.iv_set_list_status).performClick();
        Intent intent = started(main);
        assertEquals("com.obrobex.hearts", intent.getStringExtra(PurchaseActivity.PAYMENT_ID));
        assertEquals("pack", intent.getStringExtra(PurchaseActivity.SCREEN_TYPE));
        PurchaseActivity screen = follow(main, PurchaseActivity.class);
        settle(500);
        return screen;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theShopsBuyOpensPricesAndPlansThatStayUnpaidOnTheStandIn() throws Exception {
        PurchaseActivity screen = buyHeartsFromTheShop();
        assertEquals("Annual plan\n$29.99  $59.98  Best value", text(screen, R.id.annual_rb));
        assertEquals("Monthly plan\n$4.99", text(screen, R.id.monthly_rb));
        assertEquals("Try 7 days free, then $29.99 a year", text(screen, R.id.plan_purchase_btn));
        assertEquals("Buy the pack for $1.99", text(screen, R.id.single_purchase_btn));
        // The pager's real count is 3, read through getRealCount rather than the adapter's item
        // count.
        assertEquals(3, ((PurchasePagerAdapter) ((ViewPager) screen.findViewById(R.id.purchase_view_pager)).getAdapter()).getRealCount());

        Spanned info = (Spanned) ((TextView) screen.findViewById(R.id.info_tv)).getText();
        ClickableSpan[] links = info.getSpans(0, info.length(), ClickableSpan.class);
        Set<String> opened = new HashSet<>();
        // Each clickable span in the info text is clicked, and the data of the activity it starts
        // is collected; two distinct addresses are expected.
        for (ClickableSpan link : links) {
            link.onClick(screen.findViewById(R.id.info_tv));
            opened.add(shadowOf(screen).getNextStartedActivity().getDataString());
        }
        assertEquals(new HashSet<>(Arrays.asList("https://studio.example/privacy/", "https://studio.example/termsofuse/")), opened);

        screen.findViewById(R.id.monthly_rb).performClick();
        // Picking the monthly plan changes the plan button's trial and price text.
        assertEquals("Try 3 days free, then $4.99 a month", text(screen, R.id.plan_purchase_btn));
        screen.findViewById(R.id.plan_purchase_btn).performClick();
        settle(300);
        screen.findViewById(R.id.single_purchase_btn).performClick();
        settle(300);
        assertFalse(screen.isFinishing());
        // Nothing is owned, so neither buy click finishes the screen and the result stays
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        screen.findViewById(R.id.restore_tv).performClick();
        settle(300);
        assertFalse(screen.isFinishing());
        // Restore with nothing to restore keeps the screen open and shows an InfoDialog.
        assertTrue(screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof InfoDialog));
    }

    @Test
    public void pricesLoseOnlyTheirZeroCents() {
        // Only the ".00" cents go; the comma thousands separator stays, and with the marks swapped
        // the ",00" goes and the "." stays.
        assertEquals("$1,000 a year", StringKtKt.removeZeroFromPrise("$1,000.00 a year"));
        assertEquals("1.000 €", StringKtKt.removeZeroFromPrise("1.000,00 €"));
    }

    @Test
    public void aPagesInAppButtonBuysItsProduct() throws Exception {
        RecyclerView page = openPage(21);
        page.scrollToPosition(7);
        settle(300);
        // Row 7 of page 21 holds the fonts buy button, scrolled into view first.
        TextView button = page.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.page_button_tv);
        assertEquals("Buy fonts", button.getText().toString());
        button.performClick();
        Intent intent = started((Activity) page.getContext());
        assertEquals("com.test16.font", intent.getStringExtra(PurchaseActivity.PAYMENT_ID));
        assertEquals("fonts", intent.getStringExtra(PurchaseActivity.SCREEN_TYPE));
    }

    @Test
    public void aBoughtProductIsAcknowledgedAndReturnedToTheShop() throws Exception {
        PurchaseActivity screen = buyHeartsFromTheShop();
        // markBought returns the Purchase object, so its acknowledgement can be checked after the
        // click.
        Purchase bought = TestPurchases.markBought("com.obrobex.hearts");
        FirebaseAnalytics.loggedEvents(true);
        screen.findViewById(R.id.single_purchase_btn).performClick();
        settle(300);

        assertTrue(bought.isAcknowledged());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("com.obrobex.hearts", result.getStringExtra(PurchaseActivity.PRODUCT_ID));
        // The result is passed back to the main activity, which logs the paid event checked next.
        shadowOf(main).receiveResult(screen.getIntent(), Activity.RESULT_OK, result);
        assertEquals(Arrays.asList("Paid_Hearts_Purchases"), FirebaseAnalytics.loggedEvents(true));
    }
}
