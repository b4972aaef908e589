package com.obrobex.obrobex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.obrobex.obrobex.domain.intefraces.ShopItemInterface;
import com.obrobex.obrobex.presentation.activity.MainActivity;
import com.obrobex.obrobex.presentation.adapter.ShopRecyclerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app from its launcher to MainActivity, and the services it starts run as the system would. */
public abstract class ShopHost extends AppHost {
    protected final Application app = RuntimeEnvironment.getApplication();

    protected MainActivity startMain() throws Exception {
        return launch(launcher());
    }

    protected MainActivity openShop() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.navigation_shop).performClick();
        settle(2000);
        return main;
    }

    /** Taps the view and lets the app answer (ButterKnife ignores a tap until the main thread ran after the last one). */
    protected static void tap(View view) throws Exception {
        view.performClick();
        settle(300);
    }

    /** The names of the items the shop list shows, in order. */
    protected static List<String> shown(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (Object item : ((ShopRecyclerAdapter) ((RecyclerView) main.findViewById(R.id.shop_recycler_view)).getAdapter()).data()) {
            names.add(((ShopItemInterface) item).getName());
        }
        return names;
    }

    /** The list row of the named item, scrolled into view. */
    protected static View row(MainActivity main, String name) throws Exception {
        RecyclerView list = main.findViewById(R.id.shop_recycler_view);
        int position = shown(main).indexOf(name);
        list.scrollToPosition(position);
        settle(200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the next `count` started services of the given class (every one when count < 0); returns how many ran. */
    protected int runServices(Class<? extends Service> type, int count) throws Exception {
        int ran = 0;
        for (Intent next; ran != count && (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (next.getComponent().getClassName().equals(type.getName())) {
                Robolectric.buildService(type, next).create().startCommand(0, ran++);
            }
        }
        settle(1500);
        return ran;
    }

    /** The messages of the dialogs the activity shows. */
    protected static List<String> dialogs(FragmentActivity activity) {
        List<String> messages = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) messages.add(fragment.requireArguments().getString("message"));
        }
        return messages;
    }

    /** The text of the top-bar notice. */
    protected static String notice(Activity activity) {
        return ((TextView) activity.findViewById(R.id.notification_top_view)).getText().toString();
    }

    /** A folder or file under the app's private app_Images. */
    protected File images(String path) {
        return new File(app.getDir("Images", 0), path);
    }
}
