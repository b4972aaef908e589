/*
 * Adds only vertical spacing: each item gets the given pixel value above and below and none at the
 * sides, so adjacent items sit twice that value apart.
 */
package com.obrobex.obrobex.presentation.adapter.decorator;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class ShopDivider extends RecyclerView.ItemDecoration {
    private final int pxWidth;
    public ShopDivider(int pxWidth) {
        this.pxWidth=pxWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0,pxWidth ,0 , pxWidth);

    }
}
