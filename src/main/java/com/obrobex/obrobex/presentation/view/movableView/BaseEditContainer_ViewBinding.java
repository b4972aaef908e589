/*
 * Binds a BaseEditContainer's movable-views and pipet FrameLayouts, which it looks up by id.
 * Unlike the holder bindings, the class is not final and has a one-argument constructor that uses
 * the container itself as the lookup root.
 */
package com.obrobex.obrobex.presentation.view.movableView;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public class BaseEditContainer_ViewBinding implements Unbinder {
  private BaseEditContainer target;

  public BaseEditContainer_ViewBinding(BaseEditContainer target) {
    // The container is itself a View, so it searches its own children for the ids.
    this(target, target);
  }

  public BaseEditContainer_ViewBinding(BaseEditContainer target, View source) {
    this.target = target;

    target.movableViewsContainer = Utils.findRequiredViewAsType(source, R.id.edit_movable_views_container, "field 'movableViewsContainer'", FrameLayout.class);
    target.pipetContainer = Utils.findRequiredViewAsType(source, R.id.edit_pipet_container, "field 'pipetContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseEditContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.movableViewsContainer = null;
    target.pipetContainer = null;
  }
}
