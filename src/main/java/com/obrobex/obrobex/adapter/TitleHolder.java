/*
 * Keeps the SquareImageView it wraps in view, so binding code can reach it without a lookup.
 */
package com.obrobex.obrobex.adapter;

import android.support.v7.widget.RecyclerView;

import com.obrobex.obrobex.view.SquareImageView;

public class TitleHolder extends RecyclerView.ViewHolder {

    SquareImageView view;

    public TitleHolder(SquareImageView v) {
        super(v);

        view = v;
    }
}
