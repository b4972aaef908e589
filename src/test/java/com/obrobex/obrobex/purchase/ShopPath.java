package com.obrobex.obrobex.purchase;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obrobex.obrobex.AppHost;
import com.obrobex.obrobex.R;
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface;
import com.obrobex.obrobex.presentation.activity.MainActivity;
import com.obrobex.obrobex.presentation.activity.ShopDetailsActivity;
import com.obrobex.obrobex.presentation.adapter.ShopRecyclerAdapter;

import java.util.List;

/** The way a user takes to the shop: launcher, splash, main screen, Shop tab. */
abstract class ShopPath extends AppHost {
    MainActivity main;

    /** Starts the app from the launcher, or from a notification with that link when url isn't null. */
    MainActivity launchWith(String url) throws InterruptedException {
        return main = launch(url == null ? launcher() : launcher().putExtra("url", url));
    }

    /** Opens the Shop tab and, unless 0, one of its radio tabs. */
    MainActivity openShop(int tab) throws InterruptedException {
        launchWith(null);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_shop);
        settle(2000);
        if (tab != 0) {
            main.findViewById(tab).performClick();
            settle(500);
        }
        return main;
    }

    /** The shop list's row of that item (Hearts: the paid set, Premium: the paid template set). */
    View row(String name) throws InterruptedException {
        RecyclerView list = main.findViewById(R.id.shop_recycler_view);
        List<?> items = ((ShopRecyclerAdapter) list.getAdapter()).getData();
        int position = 0;
        while (!((ShopItemInterface) items.get(position)).getName().equals(name)) position++;
        list.scrollToPosition(position);
        settle(200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The drawable the row's status icon shows (ic_shop_buy, ic_download_cloud_white, ic_ok_pink), 0 if none. */
    static int status(View row) {
        ImageView icon = row.findViewById(R.id.iv_set_list_status);
        return row.findViewById(R.id.iv_set_status).getVisibility() != View.VISIBLE ? 0
                : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** A notification's link to a page opens it in the shop's detail screen; returns the page's content list. */
    RecyclerView openPage(int id) throws InterruptedException {
        launchWith("obrobex://pages/" + id);
        settle(1000);
        ShopDetailsActivity detail = follow(main, ShopDetailsActivity.class);
        settle(1000);
        return detail.findViewById(R.id.data_rv);
    }

    /** The intent the activity started last. */
    static Intent started(android.app.Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }
}
