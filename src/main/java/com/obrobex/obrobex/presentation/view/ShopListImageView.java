/*
 * Image view that provides a landscape placeholder drawable through IHasPlaceholder, for code that
 * asks an IHasPlaceholder for its placeholder.
 */
package com.obrobex.obrobex.presentation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.domain.intefraces.IHasPlaceholder;

/**
 * Image view with a landscape placeholder
 */
public class ShopListImageView extends AppCompatImageView implements IHasPlaceholder {

    public ShopListImageView(Context context) {
        super(context);
    }

    public ShopListImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopListImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * defStyleRes is accepted but not passed to super; styling comes from attrs and defStyleAttr
     * only.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShopListImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Drawable getPlaceholder() {
        // The resource is looked up on every call.
        return getResources().getDrawable(R.drawable.placeholder_landscape);
    }
}
