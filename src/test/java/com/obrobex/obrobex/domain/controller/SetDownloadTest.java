/*
 * Downloads sets from the shop list the way a user does: tap a row's status icon, then run the
 * DownloadService starts the app queued. The tests then check the row's progress view, the files
 * under app_Images, the top notice and the Downloaded filter. They also cover a set whose download
 * fails, a lost network and too little free storage.
 */
package com.obrobex.obrobex.domain.controller;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.ShopHost;
import com.obrobex.obrobex.domain.service.DownloadService;
import com.obrobex.obrobex.presentation.activity.MainActivity;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;

import standin.ContentBackend;

public class SetDownloadTest extends ShopHost {

    @Test
    public void downloadFromTheListShowsProgressStoresTheBackendFilesAndTurnsTheSetDownloaded() throws Exception {
        MainActivity main = openShop();
        tap(row(main, "Cats").findViewById(R.id.iv_set_list_status));
        // Only one start is run, so the row can be checked mid-download while its progress view
        // still shows.
        assertEquals(1, runServices(DownloadService.class, 1));
        assertEquals(View.VISIBLE, row(main, "Cats").findViewById(R.id.progress_state).getVisibility());
        // -1 runs every start still queued. One more start here means this set took two service
        // starts in all.
        assertEquals(1, runServices(DownloadService.class, -1));

        byte[] sticker = Files.readAllBytes(ContentBackend.DATA.resolve("files/sticker_lime.png"));
        // The full image and its thumbnail are both expected to equal the backend file byte for
        // byte.
        assertArrayEquals(sticker, Files.readAllBytes(images("Sets/3/301.png").toPath()));
        assertArrayEquals(sticker, Files.readAllBytes(images("Sets/3/thumbnails/301.png").toPath()));
        assertEquals("Cats: downloaded", notice(main));
        assertEquals(View.GONE, row(main, "Cats").findViewById(R.id.progress_state).getVisibility());
        tap(main.findViewById(R.id.downloaded_rb));
        assertEquals(asList("Cats"), shown(main));
    }

    @Test
    public void aDownloadThatCannotFinishSaysSoAndTheSetCanBeDownloadedAgain() throws Exception {
        MainActivity main = openShop();
        tap(row(main, "Stars").findViewById(R.id.iv_set_list_status));
        // The failing set takes two starts. The second tap below queues the same two again, so the
        // failure did not block a retry.
        assertEquals(2, runServices(DownloadService.class, -1));
        assertEquals("Stars: download failed", notice(main));
        tap(row(main, "Stars").findViewById(R.id.iv_set_list_status));
        assertEquals(2, runServices(DownloadService.class, -1));

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap(row(main, "Cats").findViewById(R.id.iv_set_list_status));
        // With no active network, no service starts at all and the failure notice appears at once.
        assertEquals(0, runServices(DownloadService.class, -1));
        assertEquals("Cats: download failed", notice(main));
        tap(main.findViewById(R.id.downloaded_rb));
        assertEquals(asList(), shown(main));
    }

    @Test
    public void aFailedDownloadKeepsNoFileSoTheShopDoesNotCountTheSetAsDownloaded() throws Exception {
        tap(row(openShop(), "Stars").findViewById(R.id.iv_set_list_status));
        assertEquals(2, runServices(DownloadService.class, -1));
        // openShop launches the app afresh, so the empty Downloaded list comes from fresh state,
        // not from the earlier screen.
        MainActivity main = openShop();
        tap(main.findViewById(R.id.downloaded_rb));
        assertEquals(asList(), shown(main));
    }

    @Test
    public void withoutRoomForTheSetNoDownloadStartsAndTheAppSaysSo() throws Exception {
        MainActivity main = openShop();
        // Free blocks drop from 1 << 19 to 100 after the shop opens, so the room check on tap
        // refuses the set.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 100, 100);
        tap(row(main, "Cats").findViewById(R.id.iv_set_list_status));
        assertEquals(0, runServices(DownloadService.class, -1));
        assertEquals(asList(app.getString(R.string.no_free_memory)), dialogs(main));
    }
}
