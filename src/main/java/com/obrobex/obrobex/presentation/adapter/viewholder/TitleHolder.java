/*
 * View holder for one square image cell. The constructor keeps the SquareImageView both as
 * itemView and in the typed view field. setData loads a Uri into that view as a bitmap through
 * Glide.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder;

import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.presentation.view.SquareImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class TitleHolder extends RecyclerView.ViewHolder {

    @NonNull
    public SquareImageView view;

    public TitleHolder(@NonNull SquareImageView itemView) {
        super(itemView);
        this.view = itemView;
    }

    /**
     * The placeholder drawable is shown while loading and also on failure, so a broken Uri still
     * leaves the cell filled.
     */
    public void setData(@NonNull Uri uri) {
        Glide.with(itemView.getContext())
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder))
                .into(view);
    }
}
