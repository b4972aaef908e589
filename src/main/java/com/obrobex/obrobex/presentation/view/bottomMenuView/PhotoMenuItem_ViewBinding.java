/*
 * ButterKnife binding that sets the target's photoRecyclerView from the source view and clears it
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
 * Binds the photo recycler view
 */

public class PhotoMenuItem_ViewBinding implements Unbinder {
  private PhotoMenuItem target;

  @UiThread
  public PhotoMenuItem_ViewBinding(PhotoMenuItem target) {
    this(target, target);
  }

  @UiThread
  public PhotoMenuItem_ViewBinding(PhotoMenuItem target, View source) {
    this.target = target;

    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_photo_edit, "field 'photoRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoMenuItem target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoRecyclerView = null;
  }
}
