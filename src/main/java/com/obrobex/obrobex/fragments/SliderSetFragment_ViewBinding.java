/*
 * Ties a SliderSetFragment's iv field to the SquareImageView with id iv_for_view_pager, and nulls
 * that field again on unbind.
 */
package com.obrobex.obrobex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.view.SquareImageView;

public class SliderSetFragment_ViewBinding implements Unbinder {
  private SliderSetFragment target;

  @UiThread
  public SliderSetFragment_ViewBinding(SliderSetFragment target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_for_view_pager, "field 'iv'", SquareImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SliderSetFragment target = this.target;
    // Throws on repeated unbind, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
