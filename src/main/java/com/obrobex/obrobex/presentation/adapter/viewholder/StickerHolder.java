/*
 * Holds one menu row for a Sets item, with its icon and name views bound by ButterKnife in the
 * constructor. setImage loads the icon with Glide or hides it, and setTitle sets the name text.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder;

import androidx.annotation.Nullable;
import com.obrobex.obrobex.data.api.model.Sets;
import com.obrobex.obrobex.presentation.base.BaseViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrobex.obrobex.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class StickerHolder extends BaseViewHolder<Sets> {

    @BindView(R.id.iv_menu_icon)
    ImageView ivMenuIcon;
    @BindView(R.id.tv_menu_name)
    TextView tvMenuText;

    public StickerHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setImage(@Nullable String url) {
        // A null URL hides the icon with GONE so the row gives it no space. A non-null URL makes
        // it visible again, which matters when a recycled holder had it hidden.
        if (url != null) {
            ivMenuIcon.setVisibility(View.VISIBLE);
            Glide.with(itemView.getContext()).asBitmap()
                    .load(url)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(ivMenuIcon);
        } else {
            ivMenuIcon.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        tvMenuText.setText(title);
    }
}
