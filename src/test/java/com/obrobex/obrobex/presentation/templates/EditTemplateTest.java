package com.obrobex.obrobex.presentation.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.presentation.activity.ChooseTemplateActivity;
import com.obrobex.obrobex.presentation.activity.EditImageActivity;
import com.obrobex.obrobex.presentation.activity.MainActivity;
import com.obrobex.obrobex.presentation.fragments.SelectableGalleryFragment;
import com.obrobex.obrobex.presentation.fragments.TemplateDetailsDialogFragment;
import com.obrobex.obrobex.presentation.view.templateView.TemplateFontContentView;
import com.obrobex.obrobex.presentation.view.templateView.TemplatePlaceholderContentView;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

/** Job 20: a template filled in the editor with photos from the gallery, its text, its background, and saved. */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class EditTemplateTest extends StartedApp {
    private EditImageActivity editor;

    /** Home, "use template", the free set's second template (two photo places), downloaded, then used. */
    private void openTemplate() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.use_template_tv).performClick();
        ChooseTemplateActivity choose = follow(main, ChooseTemplateActivity.class);
        settle(2000);
        RecyclerView rows = choose.findViewById(R.id.vertical_data_rv);
        ((RecyclerView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_template_rv)).getChildAt(1).performClick();
        settle(1000);
        View button = ((TemplateDetailsDialogFragment) choose.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container)
                .getChildFragmentManager().findFragmentByTag(TemplateDetailsDialogFragment.class.getSimpleName()))
                .requireView().findViewById(R.id.progress_template_view);
        button.performClick();
        runServices();
        button.performClick();
        editor = follow(choose, EditImageActivity.class);
        settle(2000);
        frame(editor);
    }

    private ViewGroup artboard() {
        return editor.findViewById(R.id.template_layout_container).findViewById(R.id.edit_movable_views_container);
    }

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
            tap(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.gallery_selectable_iv));
            settle(200);
        }
        if (screen() instanceof SelectableGalleryFragment) {
            screen().requireView().findViewById(R.id.gallery_last_add).performClick();
        }
        settle(1500);
        frame(editor);
    }

    static void shot(android.app.Activity a, String f) throws Exception {
        View root = a.getWindow().getDecorView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void templatePlacesTakePhotosTheTextIsEditedTheBackgroundRecolouredAndTheResultSaved() throws Exception {
        openTemplate();
        System.out.println("XX children " + artboard().getChildCount() + " bg " + artboard().getBackground());
        for (int i = 0; i < artboard().getChildCount(); i++) System.out.println("XX " + artboard().getChildAt(i) + " " + artboard().getChildAt(i).getLeft()+","+artboard().getChildAt(i).getTop()+" "+artboard().getChildAt(i).getWidth()+"x"+artboard().getChildAt(i).getHeight());

        place(0).getChildAt(0).performClick();
        settle(500);
        System.out.println("XX screen " + screen() + " counter " + ((TextView) screen().requireView().findViewById(R.id.gallery_counter_tv)).getText());
        pickPhotos(2, 3);
        System.out.println("XX photos " + place(0).getCurrentUri() + " " + place(1).getCurrentUri());

        tap(place(0).getChildAt(1));
        settle(300);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        System.out.println("XX menu " + menu);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete_template));
        settle(300);
        System.out.println("XX after delete " + place(0).getCurrentUri() + " " + place(1).getCurrentUri());
        tap(place(1).getChildAt(1));
        settle(300);
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.replace_template));
        settle(300);
        System.out.println("XX replace screen " + screen() + " counter " + ((TextView) screen().requireView().findViewById(R.id.gallery_counter_tv)).getText());
        pickPhotos(2);
        System.out.println("XX after replace " + place(0).getCurrentUri() + " " + place(1).getCurrentUri());

        RecyclerView thumbs = editor.findViewById(R.id.template_menu_rv);
        thumbs.findViewHolderForAdapterPosition(3).itemView.performClick();
        settle(500);
        menu = ShadowPopupMenu.getLatestPopupMenu();
        System.out.println("XX font menu " + menu + " items " + menu.getMenu().size());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.edit_template));
        settle(500);
        View write = editor.findViewById(R.id.write_text_view);
        System.out.println("XX write " + write.getVisibility());
        EditText text = write.findViewById(R.id.et_custom);
        System.out.println("XX text " + text.getText());
        text.setText("Summer");
        RecyclerView fonts = editor.findViewById(R.id.keyboard_fonts_menu).findViewById(R.id.fonts_menu_rv);
        System.out.println("XX fonts " + fonts.getAdapter().getItemCount());
        editor.findViewById(R.id.edit_save_font_button).performClick();
        settle(500);
        TemplateFontContentView font = (TemplateFontContentView) artboard().getChildAt(2);
        System.out.println("XX font text " + font.getCustomText().getTextForEdit() + " write " + write.getVisibility());

        thumbs.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(500);
        View bgMenu = editor.findViewById(R.id.edit_template_bg_menu);
        System.out.println("XX bg menu " + bgMenu.getVisibility() + " ty " + bgMenu.getTranslationY());
        frame(editor);
        shot(editor, "/tmp/tpl_e3.png");
    }
}
