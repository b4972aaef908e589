/*
 * ButterKnife binding that sets the target's colorRecyclerView from the source view and clears it
 * on unbind. The one-argument constructor uses the target as its own source.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

/**
 * Binds the color recycler view
 */

public class ColorMenuItem_ViewBinding implements Unbinder {
  private ColorMenuItem target;

  @UiThread
  public ColorMenuItem_ViewBinding(ColorMenuItem target) {
    this(target, target);
  }

  @UiThread
  public ColorMenuItem_ViewBinding(ColorMenuItem target, View source) {
    this.target = target;

    target.colorRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_color_edit, "field 'colorRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorMenuItem target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorRecyclerView = null;
  }
}
