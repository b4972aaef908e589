/*
 * Attaches four child views, found by id under a source view, to an EditLayoutContainer's fields,
 * and detaches them again. The constructor looks up each view and fails at once if one is missing
 * or has the wrong type. unbind nulls those fields and drops the stored target, so a second unbind
 * throws IllegalStateException.
 */
package com.obrobex.obrobex.presentation.view.movableView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public class EditLayoutContainer_ViewBinding implements Unbinder {
  private EditLayoutContainer target;

  @UiThread
  public EditLayoutContainer_ViewBinding(EditLayoutContainer target) {
    // Without a separate source, the child views are looked up inside the container itself.
    this(target, target);
  }

  @UiThread
  public EditLayoutContainer_ViewBinding(EditLayoutContainer target, View source) {
    this.target = target;

    target.movableViewsContainer = Utils.findRequiredViewAsType(source, R.id.edit_movable_views_container, "field 'movableViewsContainer'", FrameLayout.class);
    target.colorCircleView = Utils.findRequiredViewAsType(source, R.id.edit_color_circle, "field 'colorCircleView'", ImageView.class);
    target.colorCircleLayout = Utils.findRequiredView(source, R.id.edit_color_edit_pipet_layout, "field 'colorCircleLayout'");
    target.colorBoundView = Utils.findRequiredViewAsType(source, R.id.edit_color_bound, "field 'colorBoundView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLayoutContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.movableViewsContainer = null;
    target.colorCircleView = null;
    target.colorCircleLayout = null;
    target.colorBoundView = null;
  }
}
