/*
 * Drives the image editor through its real screens, with native graphics on a 360x740dp xhdpi
 * screen. The tests cover stickers with colour, opacity, scale, rotation, background and pipette;
 * erasing on a home photo; photos from the gallery, its albums and the camera; text and fonts with
 * their purchase gate; saving, sharing and layer order. newArt or startMain starts the main screen
 * once per test, after download has fetched the default sets and fonts. opened then follows into
 * EditImageActivity and caches the editor and its fragment, which the click, layers, layer and
 * image helpers read. Touches are synthetic MotionEvents, and each step settles the looper so
 * background work can land.
 */
package com.obrobex.obrobex.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.TestPurchases;
import com.obrobex.obrobex.ShopHost;
import com.obrobex.obrobex.R;
import com.obrobex.obrobex.domain.controller.DefaultAppDataManager;
import com.obrobex.obrobex.domain.controller.FileStoreController;
import com.obrobex.obrobex.domain.controller.InstructionPageModule;
import com.obrobex.obrobex.domain.service.DownloadService;
import com.obrobex.obrobex.presentation.adapter.ListENFontRvAdapter;
import com.obrobex.obrobex.presentation.adapter.ListRUFontRvAdapter;
import com.obrobex.obrobex.presentation.fragments.AlbumListDialogFragment;
import com.obrobex.obrobex.presentation.fragments.EditImageFragment;
import com.obrobex.obrobex.presentation.fragments.GridTitleRecycleFragment;
import com.obrobex.obrobex.presentation.fragments.SelectableGalleryFragment;
import com.obrobex.obrobex.presentation.view.KeyboardFontsMenu;
import com.obrobex.obrobex.presentation.view.movableView.MovableStickerItemView;

import java.io.File;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** The editor as the user reaches it from the start: launcher, splash, Home, then new art or a photo. */
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest extends ShopHost {
    /**
     * main is created once per test, by the first newArt or by startMain, and reused after that.
     * editor and fragment are replaced each time opened follows a newly started editor.
     */
    private MainActivity main;
    private EditImageActivity editor;
    private EditImageFragment fragment;

    /** A device with a camera app and one shared storage tree; the how-to pages seen. */
    @Before
    public void device() throws Exception {
        // Public directories such as Pictures then resolve under the shadow external storage root,
        // where the save test expects the ObroBex folder.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        // Without an activity for ACTION_IMAGE_CAPTURE, the capture intents the camera steps rely
        // on would find no handler.
        handles(new ComponentName("camera", "camera.Take"), MediaStore.ACTION_IMAGE_CAPTURE);
        InstructionPageModule pages = new InstructionPageModule();
        pages.saveAboutAppInstruction();
        pages.saveEraseInstruction();
        pages.saveFontInstruction();
    }

    @Test
    public void composesStickersOfDownloadedSetsAndMyStickersWithColourOpacityScaleRotateBackgroundSizeAndPipette() throws Exception {
        // A 50x50 blue user sticker is saved before the editor opens. The width of 50 checked
        // after addSticker(0, 1) ties that layer to this file.
        FileStoreController files = new FileStoreController(app);
        Bitmap mine = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        mine.eraseColor(Color.BLUE);
        files.saveImageToFile(mine, files.getUserStickerFile("1"));
        newArt();
        // Page 1 is a downloaded set, because the user sticker now fills page 0.
        addSticker(1, 0);
        View artboard = fragment.requireView().findViewById(R.id.edit_layout_container);
        // The artboard is drawn into a bitmap and sampled at its horizontal centre, halfway down
        // layer 0's image. Any colour but white there means the sticker was drawn.
        Bitmap seen = Bitmap.createBitmap(artboard.getWidth(), artboard.getHeight(), Bitmap.Config.ARGB_8888);
        artboard.draw(new android.graphics.Canvas(seen));
        assertNotEquals(Color.WHITE, seen.getPixel(artboard.getWidth() / 2, (int) (layer(0).getY() + image(0).getHeight() / 2)));
        addSticker(0, 1);
        assertEquals(2, layers().getChildCount());
        assertEquals(50, ((BitmapDrawable) image(1).getDrawable()).getBitmap().getWidth());

        // The left menu acts on the layer added last (index 1). Its fourth colour circle is
        // expected to put a colour filter on that image.
        click(R.id.left_menu_close);
        ((RecyclerView) editor.findViewById(R.id.color_menu_item).findViewById(R.id.recycler_color_edit))
                .getChildAt(3).findViewById(R.id.color_circle_background).performClick();
        assertNotNull(image(1).getColorFilter());
        click(R.id.opacity_preview_edit);
        seek(R.id.opacity_menu_item, 0.5f);
        // Half the track is 0.5 × 255 = 127.5, expected as an alpha of 127.
        assertEquals(127, image(1).getImageAlpha());
        click(R.id.scale_edit);
        seek(R.id.scale_menu_item, 0.8f);
        assertTrue(layer(1).getScaleX() > 2);
        click(R.id.rotate_edit);
        seek(R.id.rotate_menu_item, 0.75f);
        assertEquals(90f, layer(1).getRotation(), 0.01);
        // Layer 0 keeps a scale of 1, so scale and rotate change only the selected layer.
        assertEquals(1f, layer(0).getScaleX(), 0.01);

        click(R.id.right_menu_close);
        click(R.id.background_color_edit);
        RecyclerView background = editor.findViewById(R.id.background_edit_menu_item).findViewById(R.id.recycler_color_edit);
        background.getChildAt(5).findViewById(R.id.color_circle_background).performClick();
        int picked = ((ColorDrawable) layers().getBackground()).getColor();
        assertNotEquals(Color.WHITE, picked);
        background.getChildAt(0).findViewById(R.id.artboard_icon).performClick();
        settle(300);
        // The first background item is an artboard size whose height is expected to be three
        // quarters of the width: 1080 wide gives 810.
        assertEquals(layers().getWidth() * 3 / 4, layers().getHeight());
        background.getChildAt(1).findViewById(R.id.background_view).performClick();
        settle(300);
        // The second item opens the pipette. A touch at (60, 60) is expected to take a colour from
        // the artboard and make it the new background.
        touch(fragment.requireView().findViewById(R.id.magnifier_pipet_view), MotionEvent.ACTION_DOWN, 60, 60);
        assertNotEquals(picked, ((ColorDrawable) layers().getBackground()).getColor());
    }

    @Test
    public void erasesRestoresAndLooksThroughOnAPhotoFromHome() throws Exception {
        main = startMain();
        // A down and then an up on the fourth home gallery item act as a tap, which opens the
        // editor with that photo.
        View photo = ((RecyclerView) main.findViewById(R.id.home_gallery_rv)).findViewHolderForAdapterPosition(3).itemView;
        touch(photo, MotionEvent.ACTION_DOWN, 5, 5);
        touch(photo, MotionEvent.ACTION_UP, 5, 5);
        opened();
        MovableStickerItemView layer = layer(0);
        assertTrue(layer.isFullSizeEnable());

        click(R.id.left_menu_close);
        click(R.id.mask_eraser_edit);
        View eraser = layer.findViewById(R.id.erase_view);
        assertTrue(layer.isEraseMode());
        assertEquals(2, ((ViewGroup) layer.findViewById(R.id.erase_full_size_view)).getChildCount());
        // A first eraser drag along y 300, from x 100 to 600, is expected to enable the button
        // that edits the result as a user sticker.
        stroke(eraser, 100, 600);
        assertTrue(fragment.requireView().findViewById(R.id.edit_user_sticker_button).isEnabled());
        click(R.id.brush_edit);
        // The brush repaints x 300 to 400 on the same line, so part of the erased stretch comes
        // back.
        stroke(eraser, 300, 400);
        // The eye button is expected to toggle the mask overlay: shown after the first press,
        // hidden after the second.
        click(R.id.eye_button);
        assertEquals(View.VISIBLE, eraser.findViewById(R.id.mask_imageview).getVisibility());
        click(R.id.eye_button);
        assertEquals(View.GONE, eraser.findViewById(R.id.mask_imageview).getVisibility());
        click(R.id.mask_eraser_edit);

        assertFalse(layer.isEraseMode());
        Bitmap result = ((BitmapDrawable) image(0).getDrawable()).getBitmap();
        // View coordinates are scaled to bitmap pixels by bitmap size over view size. On a
        // 1000-px-wide bitmap in a 500-px view, x 150 maps to 300. x 150 lies in the erased-only
        // part (alpha 0) and x 350 in the repainted part (alpha 255).
        int y = result.getHeight() * 300 / eraser.getHeight();
        assertEquals(0, Color.alpha(result.getPixel(result.getWidth() * 150 / eraser.getWidth(), y)));
        assertEquals(255, Color.alpha(result.getPixel(result.getWidth() * 350 / eraser.getWidth(), y)));
    }

    @Test
    public void addsPhotosFromTheGalleryWithItsAlbumsAndCameraAndFromTheCamera() throws Exception {
        newArt();
        addSticker(0, 0);
        click(R.id.right_menu_close);
        click(R.id.photo_preview_edit);
        // The second photo menu item adds a photo at once; it is awaited as the second layer.
        photoMenu().getChildAt(1).performClick();
        until(() -> layers().getChildCount() == 2);
        assertEquals(2, layers().getChildCount());

        photoMenu().getChildAt(0).findViewById(R.id.ic_gallery).performClick();
        settle(1000);
        RecyclerView grid = gallery().requireView().findViewById(R.id.gallery_rv);
        // The recent label opens the album list. Choosing its last album narrows the grid to the 5
        // items checked below.
        grid.getChildAt(0).findViewById(R.id.recent_tv).performClick();
        settle(500);
        AlbumListDialogFragment albums = (AlbumListDialogFragment) gallery().getChildFragmentManager().getFragments().get(0);
        RecyclerView albumList = albums.requireView().findViewById(R.id.album_rv);
        albumList.getChildAt(albumList.getChildCount() - 1).performClick();
        settle(1000);
        assertEquals(5, grid.getAdapter().getItemCount());
        View screenshot = grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.gallery_selectable_iv);
        // Tapping the third grid item is expected to swap the gallery back for the editor
        // fragment, with the photo as a third layer.
        touch(screenshot, MotionEvent.ACTION_DOWN, 5, 5);
        touch(screenshot, MotionEvent.ACTION_UP, 5, 5);
        until(() -> shown() instanceof EditImageFragment && layers().getChildCount() == 3);
        assertTrue(shown() instanceof EditImageFragment);
        assertEquals(3, layers().getChildCount());

        photoMenu().getChildAt(0).findViewById(R.id.ic_gallery).performClick();
        settle(1000);
        ((RecyclerView) gallery().requireView().findViewById(R.id.gallery_rv)).getChildAt(1).findViewById(R.id.gallery_img_view).performClick();
        takePicture();
        until(() -> shown() instanceof EditImageFragment && layers().getChildCount() == 4);
        assertTrue(shown() instanceof EditImageFragment);
        assertEquals(4, layers().getChildCount());

        // The photo menu's camera icon asks for a capture directly, without opening the gallery.
        photoMenu().getChildAt(0).findViewById(R.id.ic_camera).performClick();
        takePicture();
        until(() -> layers().getChildCount() == 5);
        assertEquals(5, layers().getChildCount());
    }

    @Test
    public void writesTextInFreeFontsAndAPaidFontOpensItsPurchase() throws Exception {
        newArt();
        click(R.id.right_menu_close);
        click(R.id.font_preview_edit);
        RecyclerView fonts = editor.findViewById(R.id.recycler_view_font_edit);
        // The default locale gives the English font adapter; the ru test below gets the Russian
        // one.
        assertTrue(fonts.getAdapter() instanceof ListENFontRvAdapter);
        fonts.getChildAt(0).findViewById(R.id.item_font_list_view).performClick();
        until(() -> layers().getChildCount() == 1);
        MovableStickerItemView text = layer(0);
        assertTrue(text.isFont());

        // A double tap on the new text layer is expected to open write_text_view.
        doubleTap(text);
        View write = fragment.requireView().findViewById(R.id.write_text_view);
        assertEquals(View.VISIBLE, write.getVisibility());
        ((EditText) write.findViewById(R.id.et_custom)).setText("Hello");
        RecyclerView keyboardFonts = fragment.requireView().findViewById(R.id.fonts_menu_rv);
        keyboardFonts.scrollToPosition(4);
        settle(300);
        // Keyboard font 4 is expected to be paid, so picking it raises AskDialog instead of
        // switching fonts.
        keyboardFonts.findViewHolderForAdapterPosition(4).itemView.performClick();
        settle(300);
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag("AskDialog"));
        keyboardFonts.scrollToPosition(1);
        settle(300);
        keyboardFonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Font 1 is free and becomes the current keyboard font.
        assertEquals(1, ((KeyboardFontsMenu) fragment.requireView().findViewById(R.id.keyboard_fonts_menu)).getCurrentFontPosition());
        click(R.id.edit_save_font_button);
        settle(1000);
        assertEquals(View.GONE, write.getVisibility());
        // trim ignores any surrounding whitespace the layer keeps around the typed text.
        assertEquals("Hello", text.getCustomText().getTextForEdit().trim());

        // The fifth side-list font is paid. Tapping it shows btn_buy, which is expected to start
        // PurchaseActivity for that font product with the fonts screen type.
        fonts.getChildAt(4).findViewById(R.id.item_font_list_view).performClick();
        settle(500);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_buy).getVisibility());
        click(R.id.btn_buy);
        Intent purchase = shadowOf(editor).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("com.test16.font", purchase.getStringExtra("set_id"));
        assertEquals("fonts", purchase.getStringExtra("SCREEN_TYPE"));
    }

    /** The font gate: the free fonts (15, 62, 63) lead the list before the paid divider, the Russian list adds its divider; bought fonts have no divider. */
    @Test
    @Config(qualifiers = "ru-w360dp-h740dp-xhdpi")
    public void russianFontListPutsFreeFontsFirstAndABuyOpensThemAll() throws Exception {
        newArt();
        click(R.id.right_menu_close);
        click(R.id.font_preview_edit);
        RecyclerView fonts = editor.findViewById(R.id.recycler_view_font_edit);
        assertTrue(fonts.getAdapter() instanceof ListRUFontRvAdapter);
        // Items use view type 0 for fonts and 1 for dividers. Seven items hold a font at position
        // 3 and a divider at 5.
        assertEquals(7, fonts.getAdapter().getItemCount());
        assertEquals(0, fonts.getAdapter().getItemViewType(3));
        assertEquals(1, fonts.getAdapter().getItemViewType(5));

        // AppHost clears this purchase after the test. A new editor then lists one item fewer (6),
        // and font 3 makes a text layer.
        TestPurchases.markBought("com.test16.font");
        newArt();
        click(R.id.right_menu_close);
        click(R.id.font_preview_edit);
        fonts = editor.findViewById(R.id.recycler_view_font_edit);
        assertEquals(6, fonts.getAdapter().getItemCount());
        fonts.getChildAt(3).findViewById(R.id.item_font_list_view).performClick();
        until(() -> layers().getChildCount() == 1);
        assertTrue(layer(0).isFont());
    }

    @Test
    public void savesAJpegToPicturesAndMediaStoreOncePerThrottle() throws Exception {
        newArt();
        addSticker(0, 0);
        // The count of media store image rows before saving is the baseline for the saves below.
        int before = images();
        click(R.id.edit_save_button);
        until(() -> images() > before);
        // This settle gives a second row time to appear, so the check proves exactly one row per
        // save.
        settle(300);
        assertEquals(before + 1, images());
        String saved = newestImageFile();
        assertTrue(saved, saved.startsWith(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ObroBex").getPath()));
        assertTrue(saved.endsWith(".jpeg"));
        // The saved JPEG is expected to be 2048 px wide, independent of the 360dp screen.
        assertEquals(2048, BitmapFactory.decodeFile(saved).getWidth());
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag("InfoDialog"));

        // A press right after the first save adds nothing, even after 1.5 s of looper time. After
        // 3 s more, a press saves again, so the throttle ends inside that window.
        click(R.id.edit_save_button);
        settle(1500);
        assertEquals(before + 1, images());
        settle(3000);
        click(R.id.edit_save_button);
        until(() -> images() > before + 1);
        assertEquals(before + 2, images());
    }

    @Test
    public void sharesTheSavedArtworkToInstagram() throws Exception {
        // With an Instagram activity for image sends, ShareUtils' resolve check succeeds and the
        // intent keeps its package, as asserted below.
        handles(new ComponentName("com.instagram.android", "com.instagram.Share"), Intent.ACTION_SEND);
        newArt();
        addSticker(0, 0);
        int before = images();
        click(R.id.edit_share_button);
        until(() -> images() > before);
        settle(300);
        assertEquals(before + 1, images());
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.instagram.android", share.getPackage());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is read back through the content resolver and decoded to check the
        // 2048 px width.
        try (InputStream in = app.getContentResolver().openInputStream(image)) {
            assertEquals(2048, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    /** Layer order and locking: the arrows move the selected layer one step and stop at the ends; a locked layer doesn't move. */
    @Test
    public void arrowsReorderTheSelectedLayerAndALockedLayerStaysPut() throws Exception {
        newArt();
        addSticker(0, 0);
        addSticker(0, 1);
        MovableStickerItemView top = layer(1);
        click(R.id.left_menu_close);
        assertFalse(editor.findViewById(R.id.arrow_top_edit).isEnabled());
        // The selected layer moves from index 1 to 0. At 0 the down arrow is disabled and the up
        // arrow enabled.
        click(R.id.arrow_bot_edit);
        assertEquals(top, layer(0));
        assertFalse(editor.findViewById(R.id.arrow_bot_edit).isEnabled());
        assertTrue(editor.findViewById(R.id.arrow_top_edit).isEnabled());
        click(R.id.arrow_top_edit);
        assertEquals(top, layer(1));

        click(R.id.left_menu_close);
        click(R.id.lock_left_menu_layout);
        assertTrue(top.isLocked());
        // Locking is expected to make the left menu's close control unclickable too.
        assertFalse(editor.findViewById(R.id.left_menu_close).isClickable());
        float x = top.getTranslationX();
        View image = top.findViewById(R.id.movable_imageview);
        // A drag from (160, 160) to (260, 200) leaves a locked layer's translationX unchanged.
        // After unlocking, the same drag moves it.
        touch(image, MotionEvent.ACTION_DOWN, 160, 160);
        touch(image, MotionEvent.ACTION_MOVE, 260, 200);
        touch(image, MotionEvent.ACTION_UP, 260, 200);
        assertEquals(x, top.getTranslationX(), 0.01);
        click(R.id.lock_left_menu_layout);
        assertFalse(top.isLocked());
        touch(image, MotionEvent.ACTION_DOWN, 160, 160);
        touch(image, MotionEvent.ACTION_MOVE, 260, 200);
        assertNotEquals(x, top.getTranslationX(), 0.01);
    }

    private void handles(ComponentName activity, String action) throws Exception {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (Intent.ACTION_SEND.equals(action)) filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /** The default sets (1, 3) and the fonts, downloaded by the app's own manager and DownloadService. */
    private void download() throws Exception {
        // This call queues the downloads. The loop runs queued DownloadService starts until Fonts,
        // Sets/1 and Sets/3 hold 10 files together, and gives up after 20 rounds of about 200 ms.
        new DefaultAppDataManager(app).saveDefaultAppDataIfNotExist();
        for (int t = 0; t < 20 && files("Fonts") + files("Sets/1") + files("Sets/3") < 10; t++) {
            settle(200);
            runServices(DownloadService.class, -1);
        }
    }

    /**
     * Counts the entries of an app_Images folder. A missing folder counts 0, because File.list
     * returns null when the path is not a directory.
     */
    private int files(String folder) {
        String[] names = images(folder).list();
        return names == null ? 0 : names.length;
    }

    /**
     * The first call in a test downloads the content and starts the app. Later calls reuse main
     * and tap new art again.
     */
    private void newArt() throws Exception {
        if (main == null) {
            download();
            main = startMain();
        }
        main.findViewById(R.id.new_art_tv).performClick();
        opened();
    }

    /**
     * Follows the started EditImageActivity and waits up to 50 rounds of 200 ms while pr_bar is
     * visible. It then finds the fragment by the tag of its class's simple name.
     */
    private void opened() throws Exception {
        editor = follow(main, EditImageActivity.class);
        settle(1000);
        for (int t = 0; t < 50 && editor.findViewById(R.id.pr_bar).getVisibility() == View.VISIBLE; t++) {
            settle(200);
        }
        settle(1000);
        fragment = (EditImageFragment) editor.getSupportFragmentManager().findFragmentByTag(EditImageFragment.class.getSimpleName());
    }

    /** Taps a sticker of the sticker menu's page (my stickers come first when there are any). */
    private void addSticker(int page, int sticker) throws Exception {
        // The layer count before the tap lets the wait below end as soon as a new layer appears.
        int count = layers().getChildCount();
        click(R.id.right_menu_close);
        click(R.id.stickers_preview_edit);
        ((androidx.viewpager.widget.ViewPager) editor.findViewById(R.id.stickers_view_pager)).setCurrentItem(page, false);
        settle(500);
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (f instanceof GridTitleRecycleFragment && f.isResumed()) {
                ((RecyclerView) f.requireView().findViewById(R.id.recycler_view)).getChildAt(sticker).performClick();
            }
        }
        until(() -> layers().getChildCount() > count);
        click(R.id.close_stickers_icon);
    }

    /**
     * Polls up to 50 times, with a 200 ms settle between checks (about 10 s), and returns quietly
     * on timeout, so each caller asserts its condition afterwards.
     */
    private static void until(java.util.function.BooleanSupplier done) throws Exception {
        for (int t = 0; t < 50 && !done.getAsBoolean(); t++) {
            settle(200);
        }
    }

    /**
     * The editor activity's hierarchy includes the fragment's views. The 500 ms settle, like tap
     * in ShopHost, lets the next tap be accepted.
     */
    private void click(int id) throws Exception {
        editor.findViewById(id).performClick();
        settle(500);
    }

    /**
     * The child index is the stacking order: children draw in index order, so 0 is at the bottom.
     */
    private ViewGroup layers() {
        return fragment.requireView().findViewById(R.id.edit_movable_views_container);
    }

    private MovableStickerItemView layer(int index) {
        return (MovableStickerItemView) layers().getChildAt(index);
    }

    private ImageView image(int index) {
        return layer(index).findViewById(R.id.movable_imageview);
    }

    private RecyclerView photoMenu() {
        return editor.findViewById(R.id.recycler_view_photo_edit);
    }

    /**
     * This is the editor fragment, or the gallery while a photo is being picked.
     */
    private Fragment shown() {
        return editor.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container);
    }

    private SelectableGalleryFragment gallery() {
        return (SelectableGalleryFragment) shown();
    }

    /** Plays the camera for the capture the editor asked for. */
    private void takePicture() throws Exception {
        settle(300);
        ShadowActivity.IntentForResult capture;
        // Skips other activities started for a result until the capture request.
        // MediaStoreStandIn.takePicture then handles it, and the editor gets RESULT_OK as if the
        // camera returned.
        do {
            capture = shadowOf(editor).getNextStartedActivityForResult();
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.intent.getAction()));
        standin.MediaStoreStandIn.takePicture(editor, capture.intent);
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    /**
     * Counts every row of the external images table, so each save shows up as one more row.
     */
    private int images() {
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    private String newestImageFile() {
        // Sorting by _id descending puts the latest insert first. Its DATA column holds the file
        // path.
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "_id DESC")) {
            c.moveToFirst();
            return c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
        }
    }

    private void seek(int item, float fraction) throws Exception {
        View bar = editor.findViewById(item).findViewById(R.id.seek_bar);
        // Targets the given fraction of the track between the paddings. With 20 px paddings on a
        // 400 px bar, 0.5 lands at 20 + 360 × 0.5 = 200.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        settle(300);
    }

    private void stroke(View view, int fromX, int toX) throws Exception {
        touch(view, MotionEvent.ACTION_DOWN, fromX, 300);
        // Moves go in 10 px steps. The last move falls short of toX when the span is not a
        // multiple of 10, but the up event lands on toX.
        for (int x = fromX; x <= toX; x += 10) {
            touch(view, MotionEvent.ACTION_MOVE, x, 300);
        }
        touch(view, MotionEvent.ACTION_UP, toX, 300);
        settle(300);
    }

    /** Two taps on a drawn pixel of the layer. */
    private void doubleTap(MovableStickerItemView layer) throws Exception {
        Bitmap drawn = layer.getBitmapTitleImage();
        int x = 0, y = 0;
        // Scans row by row and stops at the first pixel with alpha above 0. If every pixel is
        // transparent, x and y end at the width and height.
        search:
        for (y = 0; y < drawn.getHeight(); y++) {
            for (x = 0; x < drawn.getWidth(); x++) {
                if (Color.alpha(drawn.getPixel(x, y)) != 0) break search;
            }
        }
        View image = layer.findViewById(R.id.movable_imageview);
        long t = SystemClock.uptimeMillis();
        // The presses last 50 ms and start 150 ms apart, within the platform's double-tap timeout,
        // so they read as one double tap.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        settle(800);
    }

    private static void touch(View view, int action, float x, float y) {
        // Each event uses the current uptime as both its down time and its event time, with meta
        // state 0.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }
}
