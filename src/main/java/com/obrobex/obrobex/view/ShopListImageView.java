/*
 * Image view that meets the IHasPlaceholder contract by supplying the landscape placeholder
 * drawable. Otherwise it behaves as a plain AppCompatImageView, and its constructors delegate to
 * the superclass.
 */
package com.obrobex.obrobex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.controller.IHasPlaceholder;

public class ShopListImageView extends AppCompatImageView implements IHasPlaceholder{
    public ShopListImageView(Context context) {
        super(context);
    }

    public ShopListImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopListImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShopListImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Drawable getPlaceholder() {
        // The drawable is looked up from resources on every call rather than cached, so each
        // caller gets the result of a new lookup.
        return getResources().getDrawable(R.drawable.placeholder_landscape);
    }
}
