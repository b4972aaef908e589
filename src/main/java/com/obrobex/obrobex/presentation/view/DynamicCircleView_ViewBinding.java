/*
 * ButterKnife binding that finds circleView and movableView in a source view and sets them on the
 * target. The one-argument constructor uses the target as its own source. unbind nulls both fields
 * and may run only once.
 */
package com.obrobex.obrobex.presentation.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public class DynamicCircleView_ViewBinding implements Unbinder {
  private DynamicCircleView target;

  @UiThread
  public DynamicCircleView_ViewBinding(DynamicCircleView target) {
    this(target, target);
  }

  @UiThread
  public DynamicCircleView_ViewBinding(DynamicCircleView target, View source) {
    this.target = target;

    // findRequiredView fails when the id is absent from the source layout.
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circle_iv, "field 'circleView'", AppCompatImageView.class);
    target.movableView = Utils.findRequiredView(source, R.id.movable_view, "field 'movableView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicCircleView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleView = null;
    target.movableView = null;
  }
}
