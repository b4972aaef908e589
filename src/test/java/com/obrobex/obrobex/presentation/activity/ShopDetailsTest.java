/*
 * Walks the shop detail screen through its download, open-in-editor and remove cycle, once for a
 * sticker set and once for a free template set. openDetail taps a row in MainActivity's shop list,
 * follows the ShopDetailsActivity that the tap started, and waits. The tests then read labels, run
 * the queued DownloadService work and look for files under the images folder. editorArgs checks
 * that the next started activity is the image editor, then rebuilds the argument bundle from the
 * parcelled builder, so the assertions see exactly what the editor would receive.
 */
package com.obrobex.obrobex.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.ShopHost;
import com.obrobex.obrobex.data.api.model.TemplateWrapper;
import com.obrobex.obrobex.domain.controller.argbuilders.EditFragmentBuilder;
import com.obrobex.obrobex.domain.service.DownloadService;

import org.junit.Test;

public class ShopDetailsTest extends ShopHost {

    @Test
    public void aSetShowsItsAuthorSliderAndTitlesDownloadsOpensInTheEditorAndRemoveDeletesItsFiles() throws Exception {
        ShopDetailsActivity detail = openDetail("Cats");
        assertEquals("Cleo", text(detail, R.id.author_tv));
        // The author slider only needs at least one page, while the grid must hold exactly the
        // set's one sticker.
        assertTrue(((ViewPager) detail.findViewById(R.id.set_pager_view)).getAdapter().getCount() > 0);
        assertEquals(1, ((GridView) detail.findViewById(R.id.set_grid_recycler_view)).getAdapter().getCount());
        assertEquals("Download", text(detail, R.id.download_tv));
        tap(detail.findViewById(R.id.download_tv));
        // The Cats set needs two DownloadService runs, against one for the Basic template set
        // below.
        assertEquals(2, runServices(DownloadService.class, -1));
        assertEquals("Cats: downloaded", notice(detail));
        assertEquals("Open", text(detail, R.id.download_tv));

        // After the download the same label is the Open action, so a second tap starts the editor
        // with type Set and id 3 instead of downloading again.
        tap(detail.findViewById(R.id.download_tv));
        Bundle editor = editorArgs(detail);
        assertEquals("Set", editor.getString("type"));
        assertEquals(3, editor.getInt("id_data"));

        tap(detail.findViewById(R.id.set_remove_tv));
        // Both the image and its thumbnail under Sets/3 must be gone, and the label must return to
        // Download.
        assertFalse(images("Sets/3/301.png").exists() || images("Sets/3/thumbnails/301.png").exists());
        assertEquals("Download", text(detail, R.id.download_tv));
    }

    @Test
    public void aFreeTemplateSetDownloadsIsUsedAndRemoved() throws Exception {
        ShopDetailsActivity detail = openDetail("Basic");
        // Template sets use other views than sticker sets: the state label is progress_text and
        // the action is iv_multiaction_button.
        assertEquals("Download", text(detail, R.id.progress_text));
        tap(detail.findViewById(R.id.iv_multiaction_button));
        assertEquals(1, runServices(DownloadService.class, -1));
        assertEquals("Basic: downloaded", notice(detail));
        assertTrue(images("Templates/1").list().length > 0);
        assertEquals("Use template", text(detail, R.id.progress_text));

        tap(detail.findViewById(R.id.iv_multiaction_button));
        // The editor receives template 101 of the downloaded set, parcelled as a TemplateWrapper.
        assertEquals(101, ((TemplateWrapper) editorArgs(detail).getParcelable("data")).getId());
        tap(detail.findViewById(R.id.iv_remove_set));
        assertFalse(images("Templates/1").exists());
        assertEquals("Download", text(detail, R.id.progress_text));
    }

    private ShopDetailsActivity openDetail(String name) throws Exception {
        MainActivity main = openShop();
        // The default shop list does not include Basic, so the templates tab is picked first to
        // make its row findable.
        if (name.equals("Basic")) tap(main.findViewById(R.id.templates_rb));
        tap(row(main, name).findViewById(R.id.shop_img_layout));
        ShopDetailsActivity detail = follow(main, ShopDetailsActivity.class);
        // Waits so the detail screen can finish loading before its views are read.
        settle(1000);
        return detail;
    }

    private static String text(ShopDetailsActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static Bundle editorArgs(ShopDetailsActivity detail) {
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), next.getComponent().getClassName());
        return ((EditFragmentBuilder<?>) next.getParcelableExtra("data")).build();
    }
}
