package com.obrobex.obrobex.presentation.templates;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obrobex.obrobex.ShopHost;
import com.obrobex.obrobex.domain.service.CheckShopUpdatesService;
import com.obrobex.obrobex.domain.service.DownloadService;
import com.obrobex.obrobex.presentation.activity.MainActivity;

/** The start as on a device that is online: the connectivity report makes the app sync its content and fonts. */
abstract class StartedApp extends ShopHost {

    protected MainActivity startApp() throws Exception {
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainActivity main = startMain();
        runServices(CheckShopUpdatesService.class, -1);
        runServices(DownloadService.class, -1);
        return main;
    }

    /** Draws the screen once, as the device does every frame. */
    protected static void frame(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        settle(300);
    }

    /** A short touch of a finger on the view. */
    protected static void press(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
