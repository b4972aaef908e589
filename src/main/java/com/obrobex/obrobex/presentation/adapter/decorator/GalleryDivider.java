/*
 * Adds pxWidth pixels of space to the left and right of every item and none above or below, so
 * neighbouring items end up 2 × pxWidth apart; pxWidth 4 gives an 8-pixel gap.
 */
package com.obrobex.obrobex.presentation.adapter.decorator;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class GalleryDivider extends RecyclerView.ItemDecoration {
    private final int pxWidth;

    public GalleryDivider(int pxWidth) {
        this.pxWidth = pxWidth;
    }

    @Override
    public void getItemOffsets(final Rect outRect,
                               final View view,
                               final RecyclerView parent,
                               final RecyclerView.State state) {
        outRect.set(pxWidth, 0, pxWidth, 0);

    }
}
