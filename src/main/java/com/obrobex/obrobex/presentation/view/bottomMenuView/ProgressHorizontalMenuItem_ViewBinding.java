/*
 * ButterKnife binding that sets the target's seekBar, centerPoint and contentView from the source
 * view and nulls all three on unbind. The one-argument constructor uses the target as its own
 * source.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public class ProgressHorizontalMenuItem_ViewBinding implements Unbinder {
  private ProgressHorizontalMenuItem target;

  @UiThread
  public ProgressHorizontalMenuItem_ViewBinding(ProgressHorizontalMenuItem target) {
    this(target, target);
  }

  @UiThread
  public ProgressHorizontalMenuItem_ViewBinding(ProgressHorizontalMenuItem target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or, for the seek bar, if the view is of the wrong
    // type.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", AppCompatSeekBar.class);
    target.centerPoint = Utils.findRequiredView(source, R.id.center_point, "field 'centerPoint'");
    target.contentView = Utils.findRequiredView(source, R.id.seekbar_content_view, "field 'contentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressHorizontalMenuItem target = this.target;
    // Unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.centerPoint = null;
    target.contentView = null;
  }
}
