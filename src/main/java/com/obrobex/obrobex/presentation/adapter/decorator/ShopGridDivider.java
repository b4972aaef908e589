/*
 * Item decoration that pads every RecyclerView cell by the same pixel amount on all four sides, so
 * neighbouring cells end up separated by twice that amount.
 */
package com.obrobex.obrobex.presentation.adapter.decorator;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class ShopGridDivider extends RecyclerView.ItemDecoration {
    //Отступ
    private final int pxWidth;

    public ShopGridDivider(int px) {
        this.pxWidth = px;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //Задаем отступы для каждой ячейки
        outRect.set(pxWidth, pxWidth, pxWidth, pxWidth);
    }
}
