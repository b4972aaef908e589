/*
 * Exercises the Home tab as reached from the launcher: the photo grid and album picker, the
 * press-and-hold preview, camera capture with its permission request, the new-art and template
 * entry points, and the banner carousel. launch() keeps the MainActivity and HomeTabFragment in
 * fields and turns on Firebase event logging, so banner events can be read later. The grid has a
 * fixed layout: cell 0 holds the banner pager, cell 1 the album title, cell 2 the camera tile, and
 * photos begin at 3. Editor starts are checked by rebuilding the parcelled EditFragmentBuilder and
 * reading its DATA Uri.
 */
package com.obrobex.obrobex.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.TestPurchases;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obrobex.obrobex.AppHost;
import com.obrobex.obrobex.R;
import com.obrobex.obrobex.data.api.model.Banner;
import com.obrobex.obrobex.domain.controller.argbuilders.EditFragmentBuilder;
import com.obrobex.obrobex.domain.controller.argbuilders.ParcelableArgsBuilder;
import com.obrobex.obrobex.presentation.activity.ChooseTemplateActivity;
import com.obrobex.obrobex.presentation.activity.EditImageActivity;
import com.obrobex.obrobex.presentation.activity.MainActivity;
import com.obrobex.obrobex.presentation.activity.ShopDetailsActivity;
import com.obrobex.obrobex.presentation.adapter.BannerPagerAdapter;
import com.obrobex.obrobex.presentation.model.ShopDetailItemModel;

import io.realm.Realm;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import standin.MediaStoreStandIn;

/** The Home tab as the user reaches it: launcher → splash → MainActivity. */
@Config(qualifiers = "w360dp-h740dp")
public class HomeTabTest extends AppHost {
    /**
     * main and home are set by launch() and replaced on every relaunch, since several tests finish
     * MainActivity and launch again.
     */
    private MainActivity main;
    private HomeTabFragment home;

    private void launch() throws Exception {
        // Called with true before each launch; the banner tests later read the recorded event
        // names with loggedEvents(false).
        FirebaseAnalytics.loggedEvents(true);
        main = launch(launcher());
        // The Home tab is whatever fragment sits in main_fragment right after launch; the cast
        // fails if another tab opens first.
        home = (HomeTabFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private RecyclerView grid() {
        return home.requireView().findViewById(R.id.home_gallery_rv);
    }

    private View cell(int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // only works for cells on screen. The 360×740 dp qualifiers fix the screen size those
        // cells are laid out on.
        return grid().findViewHolderForAdapterPosition(position).itemView;
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // Each event uses the current uptime as both down time and event time, at (5, 5) inside
        // the view, so a DOWN sent straight after by an UP reads as an immediate tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    /** The photo an editor start carries (null for a blank artwork). */
    private static Uri editedPhoto(Intent editor) {
        // The editor intent carries a builder, not a bundle; build() turns it into the fragment
        // arguments, where DATA holds the photo Uri.
        Bundle args = editor.<EditFragmentBuilder<Parcelable>>getParcelableExtra("data").build();
        return args.getParcelable(ParcelableArgsBuilder.DATA);
    }

    /** Starts the editor MainActivity asked for and checks that it shows; returns the intent it was started with. */
    private Intent editorOpened() throws Exception {
        EditImageActivity editor = follow(main, EditImageActivity.class);
        // Waits so the editor can attach its fragment before the container is checked.
        settle(500);
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container) instanceof EditImageFragment);
        return editor.getIntent();
    }

    /** Taps each photo cell of the grid in turn; returns the file names the editor is opened with. */
    private List<String> tapPhotos() {
        List<String> names = new ArrayList<>();
        // Photos begin at adapter position 3, after the banner, album title and camera cells. Each
        // tap is a DOWN followed by an UP so that the cell's touch listener sees it as a tap.
        for (int p = 3; p < grid().getAdapter().getItemCount(); p++) {
            touch(cell(p), MotionEvent.ACTION_DOWN);
            touch(cell(p), MotionEvent.ACTION_UP);
            // getNextStartedActivity takes the recorded start off the queue, so each pass of the
            // loop sees only the intent its own tap caused.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(EditImageActivity.class.getName(), next.getComponent().getClassName());
            names.add(editedPhoto(next).getLastPathSegment());
        }
        return names;
    }

    private String albumTitle() {
        return ((TextView) cell(1).findViewById(R.id.recent_tv)).getText().toString();
    }

    /** Taps the album title and picks the album at the index from the list; returns how many albums it listed. */
    private int chooseAlbum(int index) throws Exception {
        // Opening the album list adds a dialog fragment to Home's child fragment manager; the loop
        // below finds it by type.
        cell(1).findViewById(R.id.recent_tv).performClick();
        settle(500);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (!(f instanceof AlbumListDialogFragment)) continue;
            RecyclerView list = f.requireView().findViewById(R.id.album_rv);
            list.findViewHolderForAdapterPosition(index).itemView.performClick();
            settle(1000);
            // Returns the number of albums listed; with Screenshots and Camera it returns 2, and
            // index 1 picks Camera.
            return list.getAdapter().getItemCount();
        }
        throw new AssertionError("no album list");
    }

    @Test
    public void browsesTheAlbumsAndPreviewsAPhoto() throws Exception {
        launch();
        // Screenshots is the album shown first, and its photos are listed in descending name
        // order.
        assertEquals("Screenshots", albumTitle());
        assertEquals(Arrays.asList("Screenshot_002.png", "Screenshot_001.png"), tapPhotos());

        assertEquals(2, chooseAlbum(1));
        assertEquals("Camera", albumTitle());
        assertEquals(Arrays.asList("IMG_003.jpg", "IMG_002.jpg", "IMG_001.jpg"), tapPhotos());

        View preview = home.requireView().findViewById(R.id.full_photo_view);
        touch(cell(4).findViewById(R.id.gallery_img_view), MotionEvent.ACTION_DOWN);
        settle(1000);
        // Holding a photo fades the full-size preview in to alpha 1.
        assertEquals(1f, preview.getAlpha(), 0f);
        Thread.sleep(500); // the finger is held (the photo's touch listener times the press by the wall clock)
        touch(cell(4).findViewById(R.id.gallery_img_view), MotionEvent.ACTION_UP);
        settle(1000);
        // Releasing after the hold hides the preview again and starts no editor.
        assertEquals(0f, preview.getAlpha(), 0f);
        assertNull(shadowOf(main).getNextStartedActivity());

        main.finish();
        // After a relaunch the album picked last is still shown, so the choice outlives the
        // activity.
        launch();
        assertEquals("Camera", albumTitle());
    }

    @Test
    public void aPhotoWithoutABucketLeavesTheOtherAlbumsListed() throws Exception {
        ContentValues photo = new ContentValues();
        // This media row has a path but a null bucket name; the album list must skip it and still
        // list the two named albums.
        photo.put(MediaStore.Images.Media.DATA, new File(Environment.getExternalStorageDirectory(), "Download/odd.jpg").getPath());
        photo.putNull(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        launch();
        assertEquals(2, chooseAlbum(1));
        assertEquals("Camera", albumTitle());
    }

    /** A device without photos: stands in for the media store with none in it. */
    public static class NoPhotos extends MediaStoreStandIn {
        @Override
        public boolean onCreate() {
            return true;
        }
    }

    @Test
    public void aSavedAlbumWithNoPhotosLeftShowsAnEmptyGrid() throws Exception {
        launch();
        chooseAlbum(1);
        main.finish();

        // NoPhotos is registered only after an album was chosen and the activity finished, so the
        // next launch restores a saved album that matches no photos.
        Robolectric.setupContentProvider(NoPhotos.class, "media");
        launch();
        // Only the banner, album title and camera cells remain, and the saved album's title shows
        // empty.
        assertEquals(3, grid().getAdapter().getItemCount());
        assertEquals("", albumTitle());
    }

    @Test
    public void tappingAPhotoOpensTheEditorWithIt() throws Exception {
        launch();
        touch(cell(3), MotionEvent.ACTION_DOWN);
        touch(cell(3), MotionEvent.ACTION_UP);
        assertEquals("Screenshot_002.png", editedPhoto(editorOpened()).getLastPathSegment());
    }

    private ShadowActivity.IntentForResult startedForResult(String action) {
        // Takes started-for-result intents in order and returns the first one with the action,
        // dropping any before it; it fails once the queue is empty.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (action.equals(r.intent.getAction())) return r;
        }
        throw new AssertionError("nothing started for " + action);
    }

    @Test
    public void takesAPhotoAndEditsIt() throws Exception {
        // One shared storage tree, as on a device (Robolectric keeps Pictures apart from the external storage root)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        launch();
        // A camera activity with a filter for ACTION_IMAGE_CAPTURE in the default category is
        // registered, which is the category implicit starts resolve against.
        ComponentName camera = new ComponentName("camera", "camera.Take");
        IntentFilter takes = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        takes.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(camera, takes);

        cell(2).findViewById(R.id.gallery_img_view).performClick();
        // The permission request shows as a started-for-result intent with the platform's
        // request-permissions action, asking for CAMERA and WRITE_EXTERNAL_STORAGE in that order.
        ShadowActivity.IntentForResult ask = startedForResult("android.content.pm.action.REQUEST_PERMISSIONS");
        String[] asked = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked));
        // Only CAMERA is granted on the shadow, while the callback reports both permissions as
        // granted (0 is PERMISSION_GRANTED).
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(ask.requestCode, asked, new int[] {0, 0});
        settle(200);

        Intent capture = startedForResult(MediaStore.ACTION_IMAGE_CAPTURE).intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture output Uri comes from the app's FileProvider. The picture that takePicture
        // writes there is decoded later as 64 pixels wide.
        assertEquals("com.obrobex.obrobex.fileProvider", output.getAuthority());
        MediaStoreStandIn.takePicture(main, capture);
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);

        // The editor must get the same Uri that was handed to the camera.
        assertEquals(output, editedPhoto(editorOpened()));
        try (InputStream photo = main.getContentResolver().openInputStream(output)) {
            assertEquals(64, BitmapFactory.decodeStream(photo).getWidth());
        }
    }

    @Test
    public void newArtOpensABlankEditorAndUseTemplateTheTemplates() throws Exception {
        launch();
        home.requireView().findViewById(R.id.new_art_tv).performClick();
        // New art starts the editor with no photo, so DATA is null.
        assertNull(editedPhoto(editorOpened()));

        home.requireView().findViewById(R.id.use_template_tv).performClick();
        // Follows ChooseTemplateActivity and gives it time to start; the test ends there.
        follow(main, ChooseTemplateActivity.class);
        settle(500);
    }

    private BannerPagerAdapter banners() {
        return (BannerPagerAdapter) ((ViewPager) cell(0).findViewById(R.id.banner_view_pager)).getAdapter();
    }

    private List<String> bannerNames() {
        List<String> names = new ArrayList<>();
        // Reads names by the banners' own index from 0 to getRealCount() − 1, not by pager
        // position.
        for (int i = 0; i < banners().getRealCount(); i++) names.add(banners().getBanner(i).getName());
        return names;
    }

    private void clickShownBanner() {
        ViewPager pager = cell(0).findViewById(R.id.banner_view_pager);
        // instantiateItem at the current position gives back the page object, which is cast to a
        // Fragment to reach its banner image.
        Fragment shown = (Fragment) banners().instantiateItem(pager, pager.getCurrentItem());
        shown.requireView().findViewById(R.id.banner_iv).performClick();
    }

    @Test
    public void bannersScrollAndOpenTheirLinks() throws Exception {
        launch();
        assertTrue(backend.requests().contains("banners"));
        // Four banners are stored, but an English non-subscriber sees only Summer and Hearts.
        assertEquals(Arrays.asList("Summer", "Hearts"), bannerNames());
        assertEquals(4, Realm.getDefaultInstance().where(Banner.class).findAll().size());

        ViewPager pager = cell(0).findViewById(R.id.banner_view_pager);
        int first = pager.getCurrentItem();
        // After three seconds the carousel has moved on by one page, and a view event for Summer
        // has been logged.
        settle(3000);
        assertEquals(first + 1, pager.getCurrentItem());
        assertTrue(FirebaseAnalytics.loggedEvents(false).contains("Banner_Summer_Views"));

        // Jumps back without animation so Summer is the page shown; its click opens its link as an
        // ACTION_VIEW intent and logs a click event.
        pager.setCurrentItem(first, false);
        settle(200);
        clickShownBanner();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/summer", browser.getDataString());
        assertTrue(FirebaseAnalytics.loggedEvents(false).contains("Banner_Summer_Clicks"));

        pager.setCurrentItem(first + 1, false);
        settle(200);
        // Hearts links inside the app: its click switches to the Shop tab and opens the detail
        // screen for SET 2.
        clickShownBanner();
        settle(1000);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof ShopTabFragment);
        ShopDetailsActivity details = follow(main, ShopDetailsActivity.class);
        assertEquals(new ShopDetailItemModel(ShopDetailsActivity.TYPE.SET, 2, false),
                details.getIntent().getParcelableExtra("data"));
        assertTrue(FirebaseAnalytics.loggedEvents(false).contains("Banner_Hearts_Clicks"));
    }

    @Test
    public void aBannerHeldByTheFingerStopsScrolling() throws Exception {
        launch();
        ViewPager pager = cell(0).findViewById(R.id.banner_view_pager);
        int first = pager.getCurrentItem();
        Fragment shown = (Fragment) banners().instantiateItem(pager, first);
        // Only DOWN is sent, so the finger stays held; four seconds later the pager must still be
        // on its first page.
        touch(shown.requireView().findViewById(R.id.banner_iv), MotionEvent.ACTION_DOWN);
        settle(4000);
        assertEquals(first, ((ViewPager) cell(0).findViewById(R.id.banner_view_pager)).getCurrentItem());
        assertEquals(2, banners().getRealCount());
    }

    @Test
    public void subscribersSeeTheirBanners() throws Exception {
        // A monthly subscription replaces the regular banners with the Members banner.
        TestPurchases.markBought("com.obrobex.monthly");
        launch();
        assertEquals(Arrays.asList("Members"), bannerNames());
    }

    @Test
    @Config(qualifiers = "+ru")
    public void bannersFollowTheDeviceLanguage() throws Exception {
        launch();
        assertEquals(Arrays.asList("Лето"), bannerNames());
    }
}
