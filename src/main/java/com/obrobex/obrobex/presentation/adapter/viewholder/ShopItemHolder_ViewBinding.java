/*
 * Connects a ShopItemHolder to its item layout. The constructor stores the image, status, progress
 * and title views on the holder and routes taps on the image layout to onClickItem. unbind nulls
 * the stored views and removes that click listener, and a second unbind throws because target is
 * already null.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public class ShopItemHolder_ViewBinding implements Unbinder {
  private ShopItemHolder target;

  /**
   * Holds the clickable layout only so that unbind can clear its listener; the layout itself is
   * never stored on the holder.
   */
  private View view7f0a0180;

  @UiThread
  public ShopItemHolder_ViewBinding(final ShopItemHolder target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.shop_img, "field 'imageView'", ImageView.class);
    target.statusView = Utils.findRequiredView(source, R.id.iv_set_status, "field 'statusView'");
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.iv_set_list_status, "field 'statusImage'", ImageView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_state, "field 'progressLayout'", FrameLayout.class);
    target.titleList = Utils.findRequiredViewAsType(source, R.id.title_rv, "field 'titleList'", TextView.class);
    // The whole image layout takes the item tap, not only the image, and it is looked up only to
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.shop_img_layout, "method 'onClickItem'");
    view7f0a0180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.statusView = null;
    target.statusImage = null;
    target.progressLayout = null;
    target.titleList = null;

    // Without this, the anonymous listener, which keeps target, could still call onClickItem after
    // the holder is unbound.
    view7f0a0180.setOnClickListener(null);
    view7f0a0180 = null;
  }
}
