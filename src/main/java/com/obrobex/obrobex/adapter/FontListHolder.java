/*
 * Caches a font row's preview image view and its overlay background view for a RecyclerView; the
 * constructor leaves the context field unset.
 */
package com.obrobex.obrobex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.view.ShopListImageView;

public class FontListHolder extends RecyclerView.ViewHolder {
    Context context;
    ShopListImageView fontView;
    View fontBg;

    public FontListHolder(View v) {
        super(v);
        fontBg =  v.findViewById(R.id.alpha_white);
        fontView = (ShopListImageView) v.findViewById(R.id.iv_font);
    }
}
