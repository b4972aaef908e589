/*
 * Bare view holder that only stores the given item view and adds no binding logic of its own.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class FontRuViewHolder extends RecyclerView.ViewHolder {
    public FontRuViewHolder(View itemView) {
        super(itemView);
    }
}
