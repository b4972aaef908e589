/*
 * Runs the own-sticker flow and the sticker removal flow in the editor, on a 360x740 dp xhdpi
 * screen with native graphics so erasing and saving produce real bitmaps. Each test starts the app
 * with startApp and keeps the activities in the main and editor fields. The helpers after that
 * read the editor's current fragment. Files are counted in the app's User_stickers folder, and the
 * free-save count is read from a Firestore document keyed by the device's ANDROID_ID. That ID is
 * written before each test, so the document always has a key. The save helpers end on the prepare
 * screen or its question, and agree answers that question.
 */
package com.obrobex.obrobex.presentation.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.data.database.firebaseModel.UserFbModel;
import com.obrobex.obrobex.domain.controller.FileStoreController;
import com.obrobex.obrobex.presentation.activity.EditImageActivity;
import com.obrobex.obrobex.presentation.activity.MainActivity;
import com.obrobex.obrobex.presentation.activity.PurchaseActivity;
import com.obrobex.obrobex.presentation.dialogs.AskDialog;
import com.obrobex.obrobex.presentation.fragments.EditImageFragment;
import com.obrobex.obrobex.presentation.fragments.GridTitleRecycleFragment;
import com.obrobex.obrobex.presentation.fragments.PrepareUserStickerFragment;
import com.obrobex.obrobex.presentation.fragments.RemoveStickersDialogFragment;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 25 and 26: my own sticker made from an erased photo in the editor, and my stickers deleted. */
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyStickersTest extends StartedApp {
    /**
     * The app's sticker folder; the tests count the files in it to see how many stickers were
     * saved or deleted.
     */
    private final File mine = new File(RuntimeEnvironment.getApplication().getFilesDir(), "User_stickers");
    private MainActivity main;
    private EditImageActivity editor;

    /** The device's own id, which every device has (Robolectric's has none). */
    @Before
    public void deviceId() {
        // counter() reads this same value, so the Firestore document used by the app and the one
        // checked by the tests share a key.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a7c2b3d4e6f");
    }

    /**
     * Whatever fragment the editor shows in its detail container: the editing screen, the prepare
     * screen or the sticker menu.
     */
    private Fragment screen() {
        return editor.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container);
    }

    private void click(int id) throws Exception {
        editor.findViewById(id).performClick();
        settle(500);
    }

    /**
     * Down time and event time are the same, so each event stands alone and the view works out
     * gestures from the sequence of actions.
     */
    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * One down, then moves every 10 px along y = 300, then an up; from 100 to 600 that is 51 moves
     * (100, 110, ... 600).
     */
    private static void drag(View view, int fromX, int toX) throws Exception {
        touch(view, MotionEvent.ACTION_DOWN, fromX, 300);
        // If fromX is greater than toX, no move is sent and only a down and an up reach the view.
        for (int x = fromX; x <= toX; x += 10) {
            touch(view, MotionEvent.ACTION_MOVE, x, 300);
        }
        touch(view, MotionEvent.ACTION_UP, toX, 300);
        settle(300);
    }

    /**
     * The document in collection my_stickers named by the device's ANDROID_ID; the tests read its
     * count field and write it before a run.
     */
    private static DocumentReference counter() {
        String device = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        return FirebaseFirestore.getInstance().collection("my_stickers").document(device);
    }

    private int files() {
        // list returns null while the folder does not exist, and that is counted as 0 files.
        String[] names = mine.list();
        return names == null ? 0 : names.length;
    }

    /** From Home, a photo of the device in the editor, a stroke of the eraser taken off it. */
    private void erasedPhoto() throws Exception {
        main = startApp();
        // Item 3 of the home gallery opens that photo in the editor.
        press(((RecyclerView) main.findViewById(R.id.home_gallery_rv)).findViewHolderForAdapterPosition(3).itemView);
        editor = follow(main, EditImageActivity.class);
        settle(3000);
        click(R.id.left_menu_close);
        click(R.id.mask_eraser_edit);
        ViewGroup layers = screen().requireView().findViewById(R.id.edit_movable_views_container);
        // The eraser stroke goes across the first layer's erase view; after it, the own-sticker
        // button is expected to be enabled.
        drag(layers.getChildAt(0).findViewById(R.id.erase_view), 100, 600);
    }

    /** The editor's own-sticker button, then save on the screen it opens. */
    private PrepareUserStickerFragment saveSticker() throws Exception {
        click(R.id.edit_user_sticker_button);
        PrepareUserStickerFragment prepare = (PrepareUserStickerFragment) screen();
        prepare.requireView().findViewById(R.id.prepare_sticker_save_button).performClick();
        settle(2000);
        return prepare;
    }

    /** The positive answer to the question the screen asks. */
    private static void agree(Fragment asking) throws Exception {
        // The positive button is clicked on every AskDialog found among the screen's child
        // fragments, not only the first one.
        for (Fragment f : asking.getChildFragmentManager().getFragments()) {
            if (f instanceof AskDialog) {
                ((AlertDialog) ((AskDialog) f).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        settle(1000);
    }

    /** The sticker menu's page of my stickers (the first page while there are any). */
    private RecyclerView myStickersPage() throws Exception {
        click(R.id.right_menu_close);
        click(R.id.stickers_preview_edit);
        ((ViewPager) editor.findViewById(R.id.stickers_view_pager)).setCurrentItem(0, false);
        settle(500);
        for (Fragment f : screen().getChildFragmentManager().getFragments()) {
            // Only a resumed GridTitleRecycleFragment counts, since the pager also keeps pages it
            // is not showing.
            if (f instanceof GridTitleRecycleFragment && f.isResumed()) {
                return f.requireView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no sticker page");
    }

    @Test
    public void anErasedPhotoBecomesMyStickerMovedAndSavedIntoTheStickerMenu() throws Exception {
        erasedPhoto();
        assertTrue(editor.findViewById(R.id.edit_user_sticker_button).isEnabled());
        click(R.id.edit_user_sticker_button);
        PrepareUserStickerFragment prepare = (PrepareUserStickerFragment) screen();
        View preview = prepare.requireView().findViewById(R.id.user_sticker_preview);
        // The drag moves the preview, and its translationX shows it moved before saving.
        drag(preview, 100, 300);
        assertNotEquals(0f, preview.getTranslationX());
        prepare.requireView().findViewById(R.id.prepare_sticker_save_button).performClick();
        settle(2000);

        assertTrue(screen() instanceof EditImageFragment);
        assertEquals(1, files());
        // The stored count is 2 after this save, with no earlier document set in this test.
        assertEquals(2, counter().get().getResult().toObject(UserFbModel.class).getCount());
        // Two items on my stickers page after one saved file.
        assertEquals(2, myStickersPage().getAdapter().getItemCount());
    }

    @Test
    public void whenTheFreeSavesRunOutTheStickerAsksForItsPurchaseAndSavesNothingWithout() throws Exception {
        UserFbModel earlier = new UserFbModel();
        earlier.setCount(1);
        // Count 1 before the first save; after it the count is 0 and a second save asks about a
        // purchase.
        counter().set(earlier);
        erasedPhoto();
        saveSticker();
        assertEquals(1, files());
        assertEquals(0, counter().get().getResult().toObject(UserFbModel.class).getCount());

        PrepareUserStickerFragment prepare = saveSticker();
        // Agreeing opens PurchaseActivity for the my stickers product, and the number of files
        // stays at 1, so nothing was saved without the purchase.
        agree(prepare);
        assertEquals("com.obrobex.mystickers",
                follow(editor, PurchaseActivity.class).getIntent().getStringExtra(PurchaseActivity.PAYMENT_ID));
        assertEquals(1, files());
    }

    @Test
    public void chosenStickersAreDeletedAndLeaveTheMenuNoneChosenDeletesNothing() throws Exception {
        FileStoreController store = new FileStoreController(RuntimeEnvironment.getApplication());
        Bitmap sticker = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.BLUE);
        // Two stickers are written straight to the sticker folder before the app starts, so the
        // menu lists them at once.
        store.saveImageToFile(sticker, store.getUserStickerFile("1"));
        store.saveImageToFile(sticker, store.getUserStickerFile("2"));
        main = startApp();
        main.findViewById(R.id.new_art_tv).performClick();
        editor = follow(main, EditImageActivity.class);
        settle(3000);

        RemoveStickersDialogFragment remove = openRemove();
        // Confirming with nothing chosen leaves both files in place.
        confirmRemove(remove);
        assertEquals(2, files());

        remove = openRemove();
        ((RecyclerView) remove.requireView().findViewById(R.id.remove_stickers_rv)).getChildAt(0).performClick();
        confirmRemove(remove);
        assertEquals(1, files());
        // One file is left and the page still shows two items.
        assertEquals(2, myStickersPage().getAdapter().getItemCount());
    }

    @Test
    public void aChosenStickerScrolledOutOfSightIsTheOnlyOneDeleted() throws Exception {
        FileStoreController store = new FileStoreController(RuntimeEnvironment.getApplication());
        Bitmap sticker = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        // 80 stickers so the removal list is longer than the screen and its first row can be
        // scrolled away.
        for (int i = 1; i <= 80; i++) store.saveImageToFile(sticker, store.getUserStickerFile(String.valueOf(i)));
        main = startApp();
        main.findViewById(R.id.new_art_tv).performClick();
        editor = follow(main, EditImageActivity.class);
        settle(3000);

        RemoveStickersDialogFragment remove = openRemove();
        RecyclerView stickers = remove.requireView().findViewById(R.id.remove_stickers_rv);
        stickers.getChildAt(0).performClick();
        // 80 scrolls of 60 px move the list 4800 px, which takes the chosen first row out of
        // sight.
        for (int step = 0; step < 80; step++) stickers.scrollBy(0, 60);
        settle(300);
        confirmRemove(remove);
        // 79 left: only the chosen sticker was deleted, even though its row was no longer shown.
        assertEquals(79, files());
    }

    private RemoveStickersDialogFragment openRemove() throws Exception {
        // A click on the first item of my stickers page opens the removal dialog, found by its
        // simple class name as a tag.
        myStickersPage().getChildAt(0).performClick();
        settle(500);
        return (RemoveStickersDialogFragment) screen().getChildFragmentManager()
                .findFragmentByTag(RemoveStickersDialogFragment.class.getSimpleName());
    }

    private void confirmRemove(RemoveStickersDialogFragment remove) throws Exception {
        // The bottom action button asks for a confirmation, which agree then accepts.
        remove.requireView().findViewById(R.id.action_button_bottom_dialog).performClick();
        settle(300);
        agree(remove);
    }
}
