package com.obrobex.obrobex.presentation.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrobex.obrobex.AppHost;
import com.obrobex.obrobex.R;
import com.obrobex.obrobex.presentation.model.ShopDetailItemModel;

/** What the main screen asked for, and a content page's rows. */
public abstract class LaunchedApp extends AppHost {

    /** What the Shop detail screen that the main screen started was asked to show. */
    protected static ShopDetailItemModel detailAsked(MainActivity main) {
        Intent next = shadowOf(main).peekNextStartedActivity();
        return next == null ? null : next.getParcelableExtra("data");
    }

    /** The page row at a position, scrolled into view as the user would. */
    protected static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the page down to the button with that label and taps it. */
    protected static void tapButton(RecyclerView rows, String label) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            TextView button = row(rows, i).findViewById(R.id.page_button_tv);
            if (button != null && label.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }
}
