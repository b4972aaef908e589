/*
 * Binds the single image view of a SliderSetFragment. The constructor finds the SquareImageView
 * with id iv_for_view_pager and stores it in the fragment's iv field. unbind clears that field and
 * throws IllegalStateException if called a second time.
 */
package com.obrobex.obrobex.presentation.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.presentation.view.SquareImageView;

public class SliderSetFragment_ViewBinding implements Unbinder {
  private SliderSetFragment target;

  @UiThread
  public SliderSetFragment_ViewBinding(SliderSetFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not a SquareImageView.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_for_view_pager, "field 'iv'", SquareImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SliderSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
