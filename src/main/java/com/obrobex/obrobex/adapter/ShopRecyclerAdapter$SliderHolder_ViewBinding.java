/*
 * Connects a ShopRecyclerAdapter.SliderHolder to the views inside one inflated shop row and later
 * releases them. The constructor looks up shop_img, shop_txt and iv_my_set in the source view,
 * checks each one's type and assigns it to the matching holder field. unbind sets those fields and
 * the stored target to null.
 */
package com.obrobex.obrobex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.view.ShopListImageView;

public class ShopRecyclerAdapter$SliderHolder_ViewBinding implements Unbinder {
  private ShopRecyclerAdapter.SliderHolder target;

  @UiThread
  public ShopRecyclerAdapter$SliderHolder_ViewBinding(ShopRecyclerAdapter.SliderHolder target,
      View source) {
    this.target = target;

    // If an id is missing or its view has another type, findRequiredViewAsType fails with an error
    // naming the field, so the layout must contain all three views.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.shop_img, "field 'imageView'", ShopListImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.shop_txt, "field 'textView'", TextView.class);
    target.ivMySet = Utils.findRequiredViewAsType(source, R.id.iv_my_set, "field 'ivMySet'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopRecyclerAdapter.SliderHolder target = this.target;
    // The first unbind clears the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.ivMySet = null;
  }
}
