/*
 * Checks how purchases gate paid content in the shop, template choice and page screens. Each test
 * sets the owned products with TestPurchases.markBought before the shop opens. It then reads the
 * shop row's status icon, the detail screen's button text, or the intent a button starts. detail
 * rebuilds the detail activity from the intent the row click started, and assertStarts clicks a
 * button and checks the next intent's class and product ID. Two tests place downloaded set files
 * on disk first, to check which sets are kept after the shop opens.
 */
package com.obrobex.obrobex.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.TestPurchases;
import com.obrobex.obrobex.R;
import com.obrobex.obrobex.presentation.activity.ChooseTemplateActivity;
import com.obrobex.obrobex.presentation.activity.EditImageActivity;
import com.obrobex.obrobex.presentation.activity.PurchaseActivity;
import com.obrobex.obrobex.presentation.activity.ShopDetailsActivity;
import com.obrobex.obrobex.presentation.view.ProgressButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Relies on the shop navigation helpers inherited from ShopPath: openShop, row, status, openPage,
 * started and follow.
 */
public class LicenceGatesTest extends ShopPath {

    /** Opens a row's detail screen, which shows its content once billing has told the purchases. */
    private ShopDetailsActivity detail(String name) throws InterruptedException {
        // The row click only records an intent; the detail activity is then built by hand from
        // that intent.
        row(name).findViewById(R.id.shop_img_layout).performClick();
        ShopDetailsActivity detail = Robolectric.buildActivity(ShopDetailsActivity.class, started(main)).setup().get();
        settle(1000);
        return detail;
    }

    private static String setButton(ShopDetailsActivity d) {
        return ((TextView) d.findViewById(R.id.download_tv)).getText().toString();
    }

    /** The Premium template set's button on its first and second template. */
    private static String[] templateButtons(ShopDetailsActivity d) throws InterruptedException {
        // Reads the button on the current template, moves the pager one page forward, and reads it
        // again.
        ViewPager pager = d.findViewById(R.id.template_pager);
        String first = ((ProgressButton) d.findViewById(R.id.progress_template_view)).getButtonTitle();
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        settle(300);
        return new String[]{first, ((ProgressButton) d.findViewById(R.id.progress_template_view)).getButtonTitle()};
    }

    /**
     * The class is compared by name with the next started intent's component; the product ID is
     * checked only when one is given.
     */
    private static void assertStarts(ShopDetailsActivity d, int button, Class<?> screen, String productId) throws InterruptedException {
        d.findViewById(button).performClick();
        settle(300);
        Intent next = started(d);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        if (productId != null) assertEquals(productId, next.getStringExtra(PurchaseActivity.PAYMENT_ID));
    }

    @Test
    public void notOwnedPaidContentOffersBuyAndOnlyTheFirstTemplateIsFree() throws Exception {
        openShop(0);
        ShopDetailsActivity set = detail("Hearts");
        assertEquals("Buy $1.99", setButton(set));
        // The set button of an unbought set starts PurchaseActivity for that set's product.
        assertStarts(set, R.id.download_tv, PurchaseActivity.class, "com.obrobex.hearts");

        main.findViewById(R.id.templates_rb).performClick();
        settle(500);
        ShopDetailsActivity templates = detail("Premium");
        // The multi-action button on the Premium set's first template opens the editor with no
        // product ID.
        assertStarts(templates, R.id.iv_multiaction_button, EditImageActivity.class, null);
        String[] buttons = templateButtons(templates);
        assertEquals("Use template", buttons[0]);
        assertEquals("Buy all templates for $2.49", buttons[1]);
        // Now on the second template, the same button starts the purchase of the whole Premium
        // set.
        assertStarts(templates, R.id.iv_multiaction_button, PurchaseActivity.class, "com.obrobex.templates.premium");
    }

    @Test
    public void chooseTemplateOffersBuyForAllButEachSetsFirstTemplate() throws Exception {
        launchWith(null);
        main.findViewById(R.id.use_template_tv).performClick();
        ChooseTemplateActivity choose = follow(main, ChooseTemplateActivity.class);
        settle(1000);
        RecyclerView sets = choose.findViewById(R.id.vertical_data_rv);
        // The list is scrolled to its last row so the Premium set's row is laid out and its icons
        // can be collected.
        sets.scrollToPosition(sets.getAdapter().getItemCount() - 1);
        settle(300);
        List<ImageView> icons = new ArrayList<>();
        statusIcons(sets, icons);
        // Icons are collected in depth-first view order, so the last two are the first and second
        // templates of the last row.
        ImageView premiumFirst = icons.get(icons.size() - 2), premiumSecond = icons.get(icons.size() - 1);
        // The first template shows no status icon, and the second shows the buy icon.
        assertEquals(View.GONE, premiumFirst.getVisibility());
        assertEquals(R.drawable.ic_templ_buy_circle, shadowOf(premiumSecond.getDrawable()).getCreatedFromResId());
        premiumSecond.performClick();
        assertEquals("com.obrobex.templates.premium", started(choose).getStringExtra(PurchaseActivity.PAYMENT_ID));
    }

    private static void statusIcons(View view, List<ImageView> found) {
        if (view.getId() == R.id.iv_status_image) found.add((ImageView) view);
        // Recurses through every ViewGroup child; views that are not ViewGroups end the branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) statusIcons(((ViewGroup) view).getChildAt(i), found);
    }

    @Test
    public void aBoughtProductOpensOnlyItself() throws Exception {
        TestPurchases.markBought("com.obrobex.hearts");
        openShop(0);
        // Buying one set turns its row icon into download, but leaves the Premium set's second
        // template still on sale.
        assertEquals(R.drawable.ic_download_cloud_white, status(row("Hearts")));
        assertEquals("Download", setButton(detail("Hearts")));
        main.findViewById(R.id.templates_rb).performClick();
        settle(500);
        assertEquals("Buy all templates for $2.49", templateButtons(detail("Premium"))[1]);
    }

    @Test
    public void aSubscriptionOpensEverything() throws Exception {
        // A monthly subscription makes both the bought set and the Premium template show Download.
        TestPurchases.markBought("com.obrobex.monthly");
        openShop(0);
        assertEquals(R.drawable.ic_download_cloud_white, status(row("Hearts")));
        assertEquals("Download", setButton(detail("Hearts")));
        main.findViewById(R.id.templates_rb).performClick();
        settle(500);
        assertEquals("Download", templateButtons(detail("Premium"))[1]);
    }

    @Test
    public void anOwnedProductHidesItsPagesBuyButton() throws Exception {
        // Page 24 has one item less once the my stickers product is owned.
        assertEquals(2, openPage(24).getAdapter().getItemCount());
        TestPurchases.markBought("com.obrobex.mystickers");
        assertEquals(1, openPage(24).getAdapter().getItemCount());
    }

    @Test
    public void paidSetsFoundDownloadedWithoutAPurchaseAreDeleted() throws Exception {
        // Set 2 (Hearts) gets two images and set 3 gets one, both with thumbnails, before the shop
        // opens.
        File hearts = downloaded(2, 201, 202), cats = downloaded(3, 301);
        openShop(0);
        // With no purchase, the Hearts image is gone after the shop opens, while set 3's image
        // stays.
        assertFalse(new File(hearts, "201.png").exists());
        assertTrue(new File(cats, "301.png").exists());
        assertEquals(R.drawable.ic_shop_buy, status(row("Hearts")));
    }

    @Test
    public void paidSetsDownloadedWithAPurchaseOrSubscriptionStay() throws Exception {
        // An annual subscription keeps the downloaded Hearts files, and the row shows the
        // downloaded icon.
        TestPurchases.markBought("com.obrobex.annual");
        File hearts = downloaded(2, 201, 202);
        openShop(0);
        assertTrue(new File(hearts, "201.png").exists());
        assertEquals(R.drawable.ic_ok_pink, status(row("Hearts")));
    }

    /** A set's stickers and thumbnails as a download leaves them in the app's files. */
    private static File downloaded(int setId, int... imageIds) throws Exception {
        // Images/Sets/<setId> in the app's private storage; thumbnails go in a subfolder under the
        // same image IDs.
        File dir = new File(RuntimeEnvironment.getApplication().getDir("Images", 0), "Sets/" + setId);
        new File(dir, "thumbnails").mkdirs();
        for (int id : imageIds) {
            // createNewFile must return true, so each file is created new by this helper.
            assertTrue(new File(dir, id + ".png").createNewFile());
            assertTrue(new File(dir, "thumbnails/" + id + ".png").createNewFile());
        }
        return dir;
    }
}
