/*
 * Gives every grid item the same spacing on all four sides, so two neighbouring items end up twice
 * that value apart. The constructor value is applied as pixels.
 */
package com.obrobex.obrobex.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ShopGridDivider extends RecyclerView.ItemDecoration {
    private final int pxWidth;
    public ShopGridDivider(int dpWidth) {
        this.pxWidth=dpWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(pxWidth, pxWidth, pxWidth, pxWidth);
    }
}
