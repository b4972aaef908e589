/*
 * Binds a SliderBannerFragment's iv field to the SquareImageView with id iv_for_view_pager in the
 * given layout, and clears it again on unbind.
 */
package com.obrobex.obrobex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.view.SquareImageView;

public class SliderBannerFragment_ViewBinding implements Unbinder {
  private SliderBannerFragment target;

  @UiThread
  public SliderBannerFragment_ViewBinding(SliderBannerFragment target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_for_view_pager, "field 'iv'", SquareImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SliderBannerFragment target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
