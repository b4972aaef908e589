/*
 * Opens the image editor in the launched app and checks which how-to pager dialogs it shows, and
 * when. howTo collects the PagerHowToDialogFragment children of the detail container's fragment.
 * shownPages reads the "data" argument of the resumed page in each of those dialogs.
 * howToPagesShown maps those pages to ids, so every assertion compares ids in the order the child
 * fragment manager lists the dialogs. newArt and tap click a view and then call settle so that
 * dialogs have time to open before anything is read.
 */
package com.obrobex.obrobex.presentation.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.data.api.model.PageModel;
import com.obrobex.obrobex.data.api.model.PageWrapperModel;
import com.obrobex.obrobex.domain.controller.RealmManager;
import com.obrobex.obrobex.presentation.fragments.PagerHowToDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;

import org.junit.Test;

public class HowToPagesTest extends LaunchedApp {

    @Test
    public void theEditorsFirstOpeningShowsTheHowToPagesOnce() throws Exception {
        MainActivity main = launch(new Intent());
        EditImageActivity editor = newArt(main);
        // On the editor's first opening, exactly one dialog is shown, and its resumed page has id
        // 17.
        assertEquals(Collections.singletonList(17), howToPagesShown(editor));
        ViewPager pages = ((PagerHowToDialogFragment) howTo(editor).get(0)).requireDialog().findViewById(R.id.howto_view_pager);
        assertEquals(4, pages.getAdapter().getCount());
        PageWrapperModel basics = shownPages(editor).get(0);
        // The image height is the width scaled by 160/240, with the multiplication done first in
        // integers; for example, a width of 480 gives 480 * 160 / 240 = 320.
        assertEquals(basics.getImageWidth() * 160 / 240, basics.getImageHeight());

        // A second new art opened from the same main screen shows no dialog, so the first showing
        // is remembered outside the editor instance.
        assertEquals(Collections.emptyList(), howToPagesShown(newArt(main)));
    }

    @Test
    public void theFirstFontAndEraserUseEachShowTheirPageOnce() throws Exception {
        EditImageActivity editor = newArt(launch(new Intent()));
        editor.findViewById(R.id.right_menu_close).performClick();
        RealmManager store = new RealmManager();
        PageModel stored = null;
        for (PageModel page : store.getPageTable()) {
            // If no stored page has id 21, stored stays null and the next line throws.
            if (page.getId() == 21) stored = page;
        }
        // The stored row for page 21 is renamed before the font tap, so the later "Fonts" check
        // shows that the displayed name does not come from this row.
        stored.setName("Stored earlier");
        Realm realm = Realm.getDefaultInstance();
        store.writeOrUpdateTable(stored, realm);
        realm.close();
        tap(editor, R.id.font_preview_edit);
        // The first font tap adds page 21's dialog after the earlier one, which is still in the
        // child fragment manager.
        assertEquals(Arrays.asList(17, 21), howToPagesShown(editor));
        assertEquals("Fonts", shownPages(editor).get(1).getName());
        // Two more font taps leave the list unchanged, so page 21 is shown only once.
        tap(editor, R.id.font_preview_edit);
        tap(editor, R.id.font_preview_edit);
        assertEquals(Arrays.asList(17, 21), howToPagesShown(editor));

        editor.findViewById(R.id.left_menu_close).performClick();
        tap(editor, R.id.mask_eraser_edit);
        // The eraser adds page 19 after the dialogs that are already there.
        assertEquals(Arrays.asList(17, 21, 19), howToPagesShown(editor));
    }

    private EditImageActivity newArt(MainActivity main) throws Exception {
        main.findViewById(R.id.new_art_tv).performClick();
        EditImageActivity editor = follow(main, EditImageActivity.class);
        settle(3000);
        return editor;
    }

    private static void tap(EditImageActivity editor, int menuItem) throws InterruptedException {
        editor.findViewById(menuItem).performClick();
        settle(1500);
    }

    private static List<Fragment> howTo(EditImageActivity editor) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment dialog : editor.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container)
                .getChildFragmentManager().getFragments()) {
            if (dialog instanceof PagerHowToDialogFragment) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /** The page each how-to pager shows: the one of its pages that is resumed. */
    private static List<PageWrapperModel> shownPages(EditImageActivity editor) {
        List<PageWrapperModel> shown = new ArrayList<>();
        for (Fragment dialog : howTo(editor)) {
            for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
                // Only the resumed page counts, so pages the pager holds but does not show are
                // skipped.
                if (page.isResumed()) {
                    shown.add(page.requireArguments().getParcelable("data"));
                }
            }
        }
        return shown;
    }

    private static List<Integer> howToPagesShown(EditImageActivity editor) {
        List<Integer> ids = new ArrayList<>();
        for (PageWrapperModel page : shownPages(editor)) {
            ids.add(page.getId());
        }
        return ids;
    }
}
