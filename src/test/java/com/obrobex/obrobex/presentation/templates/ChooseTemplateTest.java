/*
 * Drives the template chooser through MainActivity's use-template action and checks what each
 * template's button does. openChooser starts the app once, keeps MainActivity in a field and
 * starts the chooser again on every call, so a test can reopen it after closing the backend.
 * cover, openDetails and icon find a template by its list row and its index within that row's
 * horizontal list, then read its status icon or the details sheet's button. The button's title
 * tells which action a click will take: use, download or, for paid templates, buy.
 */
package com.obrobex.obrobex.presentation.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.domain.service.DownloadService;
import com.obrobex.obrobex.presentation.activity.ChooseTemplateActivity;
import com.obrobex.obrobex.presentation.activity.EditImageActivity;
import com.obrobex.obrobex.presentation.activity.MainActivity;
import com.obrobex.obrobex.presentation.activity.PurchaseActivity;
import com.obrobex.obrobex.presentation.adapter.SetNameRecyclerViewAdapter;
import com.obrobex.obrobex.presentation.fragments.TemplateDetailsDialogFragment;
import com.obrobex.obrobex.presentation.view.ProgressButton;
import com.obrobex.obrobex.presentation.view.templateView.TemplateImageContentView;
import com.obrobex.obrobex.presentation.view.templateView.TemplatePlaceholderContentView;

import com.shuhart.stickyheader.StickyHeaderItemDecorator;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

/** Job 16: Home's "use template", the list of template sets, the details sheet and where its button leads. */
public class ChooseTemplateTest extends StartedApp {
    private MainActivity main;
    private ChooseTemplateActivity choose;

    private void openChooser() throws Exception {
        // The app is started only on the first call; later calls reuse main, so the chooser opens
        // again from the same Home screen.
        if (main == null) main = startApp();
        main.findViewById(R.id.use_template_tv).performClick();
        choose = follow(main, ChooseTemplateActivity.class);
        // Two seconds let the chooser load its sets before the lists are read.
        settle(2000);
    }

    private RecyclerView list() {
        return choose.findViewById(R.id.vertical_data_rv);
    }

    /** The cover of a template in the list: row 1 holds set 1's templates, row 3 set 2's. */
    private View cover(int row, int index) throws Exception {
        // The row is scrolled into view first because findViewHolderForAdapterPosition gives null
        // for rows not laid out; getChildAt then counts only the laid-out covers.
        list().scrollToPosition(row);
        settle(300);
        RecyclerView templates = list().findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_template_rv);
        return templates.getChildAt(index);
    }

    private ProgressButton openDetails(int row, int index) throws Exception {
        cover(row, index).performClick();
        settle(1000);
        // The details sheet is a child of the fragment in detail_fragment_container, tagged with
        // its class's simple name.
        Fragment list = choose.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container);
        TemplateDetailsDialogFragment details = (TemplateDetailsDialogFragment) list.getChildFragmentManager()
                .findFragmentByTag(TemplateDetailsDialogFragment.class.getSimpleName());
        return details.requireView().findViewById(R.id.progress_template_view);
    }

    private int icon(int row, int index) throws Exception {
        ImageView icon = cover(row, index).findViewById(R.id.iv_status_image);
        // Returns the drawable resource of a visible status icon, or 0 when the icon is hidden.
        return icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void useTemplateListsTheSetsAndOpensTheFreeFirstTemplateInTheEditor() throws Exception {
        openChooser();
        assertEquals(Arrays.asList("Basic", "Premium"),
                ((SetNameRecyclerViewAdapter) ((RecyclerView) choose.findViewById(R.id.horizontal_data_rv)).getAdapter()).getData());
        // Four rows means two sets, each a header row followed by a row of templates.
        assertEquals(4, list().getAdapter().getItemCount());
        boolean sticky = false;
        for (int i = 0; i < list().getItemDecorationCount(); i++) {
            sticky |= list().getItemDecorationAt(i) instanceof StickyHeaderItemDecorator;
        }
        assertTrue(sticky);

        // The first template of set 2 is free and already usable, so its button reads use template
        // and opens the editor.
        ProgressButton button = openDetails(3, 0);
        assertEquals(choose.getString(R.string.use_template), button.getButtonTitle());
        button.performClick();
        EditImageActivity editor = follow(choose, EditImageActivity.class);
        settle(2000);
        View templateView = editor.findViewById(R.id.template_layout_container);
        assertEquals(View.VISIBLE, templateView.getVisibility());
        // The editor puts the template's content into the movable views container, whose first
        // child is a placeholder view.
        assertTrue(((android.view.ViewGroup) templateView.findViewById(R.id.edit_movable_views_container)).getChildAt(0)
                instanceof TemplatePlaceholderContentView);
    }

    @Test
    public void firstTemplateOfEachSetIsFreeThePaidOneIsBoughtTheUndownloadedOneDownloaded() throws Exception {
        openChooser();
        // The first template of each set shows no icon; in set 1 the second still needs a
        // download, and in set 2 the second must be bought.
        assertEquals(0, icon(1, 0));
        assertEquals(R.drawable.ic_templ_download_circle, icon(1, 1));
        assertEquals(0, icon(3, 0));
        assertEquals(R.drawable.ic_templ_buy_circle, icon(3, 1));

        ProgressButton button = openDetails(3, 1);
        button.performClick();
        // The paid template's button opens PurchaseActivity with the premium set's product id.
        assertEquals("com.obrobex.templates.premium",
                follow(choose, PurchaseActivity.class).getIntent().getStringExtra(PurchaseActivity.PAYMENT_ID));
        // The sheet is closed before another template is opened.
        choose.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container).getChildFragmentManager()
                .findFragmentByTag(TemplateDetailsDialogFragment.class.getSimpleName()).requireView()
                .findViewById(R.id.close_dialog_view).performClick();
        settle(500);

        button = openDetails(1, 0);
        assertEquals(choose.getString(R.string.download_template), button.getButtonTitle());
        button.performClick();
        runServices(DownloadService.class, -1);
        // After the download the same button object reads use template without reopening the
        // sheet.
        assertEquals(choose.getString(R.string.use_template), button.getButtonTitle());
        button.performClick();
        EditImageActivity editor = follow(choose, EditImageActivity.class);
        settle(2000);
        View title = ((android.view.ViewGroup) editor.findViewById(R.id.template_layout_container)
                .findViewById(R.id.edit_movable_views_container)).getChildAt(2);
        // The third child of the loaded template shows an image whose URL must name a file that
        // exists after the download.
        assertTrue(new File(((TemplateImageContentView) title).content.getContext().getImageURL()).isFile());
    }

    @Test
    public void theSetsShownOnceShowFromTheDeviceWhenTheBackendCannotBeReached() throws Exception {
        openChooser();
        // The second opening runs with the backend closed, and the four rows still show.
        backend.close();
        openChooser();
        assertEquals(4, list().getAdapter().getItemCount());
    }

    @Test
    public void searchMovesToTheSetWhoseNameHoldsTheText() throws Exception {
        openChooser();
        SearchView search = choose.findViewById(R.id.search_bar);
        LinearLayoutManager rows = (LinearLayoutManager) list().getLayoutManager();
        RecyclerView strip = choose.findViewById(R.id.horizontal_data_rv);
        // Submitting a query scrolls the list to the first set whose name contains the text and
        // selects that set's name in the strip; Prem picks set 2.
        search.setQuery("Prem", true);
        settle(500);
        assertTrue(rows.findFirstVisibleItemPosition() > 0);
        assertTrue(strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.set_name).isSelected());

        search.setQuery("Bas", true);
        settle(500);
        assertEquals(0, rows.findFirstVisibleItemPosition());
        assertTrue(strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.set_name).isSelected());

        // A query that matches no set leaves the list at the top and keeps every row.
        search.setQuery("Nothing", true);
        settle(500);
        assertEquals(0, rows.findFirstVisibleItemPosition());
        assertEquals(4, list().getAdapter().getItemCount());

        // Matching ignores case, so prem selects Premium too.
        search.setQuery("prem", true);
        settle(500);
        assertTrue(strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.set_name).isSelected());
    }
}
