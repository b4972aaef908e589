/*
 * Drives the app's template editor end to end in Robolectric and checks the mapping behind it.
 * openTemplate goes from Home to the editor, downloading the chosen template on the way. The
 * place, artboard and screen helpers then read views from the editor held in the shared editor
 * field, so they work only after openTemplate has run. pickPhotos and photoMenu feed the gallery
 * and the per-place popup menu, and each ends with a settle so the next step sees the result. The
 * second test parses the sample set JSON with the app's Gson adapter and checks what
 * EditTemplateMapper keeps.
 */
package com.obrobex.obrobex.presentation.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import androidx.recyclerview.widget.RecyclerView;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.domain.service.DownloadService;
import com.obrobex.obrobex.presentation.activity.ChooseTemplateActivity;
import com.obrobex.obrobex.presentation.activity.EditImageActivity;
import com.obrobex.obrobex.presentation.activity.MainActivity;
import com.obrobex.obrobex.presentation.dialogs.InfoDialog;
import com.obrobex.obrobex.presentation.fragments.SelectableGalleryFragment;
import com.obrobex.obrobex.presentation.fragments.TemplateDetailsDialogFragment;
import com.obrobex.obrobex.presentation.view.templateView.TemplateFontContentView;
import com.obrobex.obrobex.presentation.view.templateView.TemplatePlaceholderContentView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrobex.obrobex.data.api.model.EditTemplateMapper;
import com.obrobex.obrobex.data.api.model.TemplateContentSerializer;
import com.obrobex.obrobex.data.api.model.TemplateProductWrapper;
import com.obrobex.obrobex.data.api.model.TemplateWrapper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import standin.ContentBackend;

/** Job 20: a template filled in the editor with photos from the gallery, its text and background colour, and saved. */
public class EditTemplateTest extends StartedApp {
    /**
     * Set by openTemplate and read by every helper below it; null until openTemplate has run.
     */
    private EditImageActivity editor;

    /** Home, "use template", the free set's second template (two photo places), downloaded, then used. */
    private void openTemplate() throws Exception {
        MainActivity main = startApp();
        // The same detail button is clicked twice: the first click starts the download, which
        // runServices then runs to completion, and the second click opens the editor with the
        // downloaded template.
        main.findViewById(R.id.use_template_tv).performClick();
        ChooseTemplateActivity choose = follow(main, ChooseTemplateActivity.class);
        settle(2000);
        RecyclerView rows = choose.findViewById(R.id.vertical_data_rv);
        ((RecyclerView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_template_rv)).getChildAt(1).performClick();
        settle(1000);
        // The detail dialog is found by its simple class name as a tag in the child manager of the
        // fragment in detail_fragment_container.
        View button = ((TemplateDetailsDialogFragment) choose.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container)
                .getChildFragmentManager().findFragmentByTag(TemplateDetailsDialogFragment.class.getSimpleName()))
                .requireView().findViewById(R.id.progress_template_view);
        button.performClick();
        runServices(DownloadService.class, -1);
        button.performClick();
        editor = follow(choose, EditImageActivity.class);
        settle(2000);
        // The screen is drawn once before any position or colour is read.
        frame(editor);
    }

    private ViewGroup artboard() {
        // The movable views container sits inside the template layout; its children are the
        // template's subviews in order: places 0 and 1, then the text view at index 2.
        return editor.findViewById(R.id.template_layout_container).findViewById(R.id.edit_movable_views_container);
    }

    /**
     * Casts without a check, so i must point at a placeholder (0 or 1); index 2 would throw
     * ClassCastException.
     */
    private TemplatePlaceholderContentView place(int i) {
        return (TemplatePlaceholderContentView) artboard().getChildAt(i);
    }

    private Fragment screen() {
        return editor.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container);
    }

    /** Picks photos in the gallery screen the editor opened, by their place in its grid. */
    private void pickPhotos(int... positions) throws Exception {
        settle(1000);
        RecyclerView grid = screen().requireView().findViewById(R.id.gallery_rv);
        for (int position : positions) {
            // press sends a down and an up at (5, 5) inside the photo's image, as a finger would.
            press(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.gallery_selectable_iv));
            settle(200);
        }
        // The add button is tapped only while the screen after the picks is still a
        // SelectableGalleryFragment; otherwise the helper goes straight to the wait and the
        // redraw.
        if (screen() instanceof SelectableGalleryFragment) {
            screen().requireView().findViewById(R.id.gallery_add_images_tv).performClick();
        }
        settle(1500);
        frame(editor);
    }

    /** Taps the photo in a place and chooses an entry of its menu. */
    private void photoMenu(int place, int entry) throws Exception {
        // Child 1 of a place is the photo; a press on it opens a popup, and the latest popup is
        // the one read next.
        press(place(place).getChildAt(1));
        settle(300);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item with the given id is passed straight to the popup's click listener, the
        // same path a tap on that entry takes.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(entry));
        settle(300);
    }

    @Test
    public void templatePlacesTakePhotosItsTextIsEditedItsBackgroundRecolouredAndTheResultSaved() throws Exception {
        openTemplate();
        // The artboard starts in the colour the template JSON gives, the same value the mapper
        // test reads as "#FFE3F2FD".
        assertEquals(0xFFE3F2FD, ((ColorDrawable) artboard().getBackground()).getColor());
        assertEquals(3, artboard().getChildCount());
        assertTrue(artboard().getChildAt(2) instanceof TemplateFontContentView);
        ((TemplateFontContentView) artboard().getChildAt(2)).applyContentColor("#40222222");
        // The expected left edge is (0.3 - 0.225) = 0.075 of the artboard width, for example 54 px
        // on a 720 px wide artboard, with a tolerance of 1 px.
        assertEquals((0.3 - 0.45 / 2) * artboard().getWidth(), place(0).getLeft(), 1);

        // Child 0 of a place opens the gallery; its counter reads 0/2 because the template has two
        // photo places and none is filled yet.
        place(0).getChildAt(0).performClick();
        settle(500);
        assertEquals("0/2", ((TextView) screen().requireView().findViewById(R.id.gallery_counter_tv)).getText().toString());
        // Two picks fill both places in one pass, so neither place is left without a URI.
        pickPhotos(2, 3);
        assertNotNull(place(0).getCurrentUri());
        assertNotNull(place(1).getCurrentUri());
        assertTrue(editor.findViewById(R.id.edit_template_font_menu).getTranslationY() > 0);

        photoMenu(0, R.id.delete_template);
        assertNull(place(0).getCurrentUri());
        // The URI is kept so the replace step can be shown to give a different photo.
        android.net.Uri before = place(1).getCurrentUri();
        photoMenu(1, R.id.replace_template);
        // Replace opens the gallery for one photo only, so a single pick is enough.
        pickPhotos(2);
        assertNotNull(place(1).getCurrentUri());
        assertTrue(!before.equals(place(1).getCurrentUri()));

        RecyclerView thumbs = editor.findViewById(R.id.template_menu_rv);
        // Entry 3 of the template menu list opens a popup whose edit entry brings up the text
        // editor with the template's text.
        thumbs.findViewHolderForAdapterPosition(3).itemView.performClick();
        settle(500);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.edit_template));
        settle(500);
        EditText text = editor.findViewById(R.id.et_custom);
        assertEquals("Hello", text.getText().toString());
        text.setText("Summer");
        editor.findViewById(R.id.edit_save_font_button).performClick();
        settle(500);
        assertEquals("Summer", ((TemplateFontContentView) artboard().getChildAt(2)).getCustomText().getTextForEdit());

        // Entry 0 opens the background colour menu; colour circle 4 is chosen and saved.
        thumbs.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(500);
        View colours = editor.findViewById(R.id.edit_template_bg_menu);
        ((RecyclerView) colours.findViewById(R.id.template_color_rv)).getChildAt(4).findViewById(R.id.color_circle_background).performClick();
        colours.findViewById(R.id.save_color_edit).performClick();
        settle(500);
        assertNotEquals(0xFFE3F2FD, ((ColorDrawable) artboard().getBackground()).getColor());

        editor.findViewById(R.id.edit_save_button).performClick();
        settle(3000);
        // Saving writes into Pictures/ObroBex; exactly one file there means a single image was
        // written.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ObroBex").listFiles();
        assertEquals(1, saved.length);
        assertNotNull(screen().getChildFragmentManager().findFragmentByTag(InfoDialog.class.getSimpleName()));
    }

    @Test
    public void aTemplateMapsToItsViewsWithPlacesNumberedFromOneAndPlainViewsLeftOut() throws Exception {
        Gson gson = new GsonBuilder().registerTypeAdapter(TemplateWrapper.class, new TemplateContentSerializer()).create();
        String json = new String(Files.readAllBytes(ContentBackend.DATA.resolve("template_sets.json")), StandardCharsets.UTF_8);
        // Set 0's template 1 is the same template the UI test opens.
        TemplateWrapper template = gson.fromJson(json, TemplateProductWrapper[].class)[0].getTemplates().get(1);
        EditTemplateMapper mapped = new EditTemplateMapper().map(template);
        assertEquals("9:16", mapped.getArtBoardSize());
        assertEquals("#FFE3F2FD", mapped.getArtBoardBackgroundColor());
        assertEquals(3, mapped.getSubviews().size());
        String[] types = {"placeholder", "placeholder", "font"};
        // Places are numbered 1 and 2 in template order, and the text view gets -1.
        int[] orders = {1, 2, -1};
        for (int i = 0; i < 3; i++) {
            assertEquals(types[i], mapped.getSubviews().get(i).getType());
            assertEquals(orders[i], mapped.getSubviews().get(i).getOrderPlaceholderNumber());
        }
        assertEquals("oval_1_1", mapped.getSubviews().get(1).getContext().getType());
        // The raw template has four subviews but the mapped one has three, so the mapper dropped
        // one of them.
        assertEquals(4, template.getContent().getSubviews().size());

        // The first entry has an explicit null content and the second has no content key; both
        // must parse without error.
        TemplateWrapper[] bare = gson.fromJson("[{\"id\":5,\"content\":null},{\"id\":6}]", TemplateWrapper[].class);
        assertEquals(6, bare[1].getId());
        // A null content still reads back as an object with an empty subview list, so callers need
        // no null check.
        assertEquals(0, bare[0].getContent().getSubviews().size());
    }
}
