/*
 * Connects a PipetHolder to its layout and its background tap. The constructor stores the
 * background and circle image views and makes taps on the background call clickOnBackgroundView.
 * unbind drops both fields and removes that click listener.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public class PipetHolder_ViewBinding implements Unbinder {
  private PipetHolder target;

  /**
   * Kept only so that unbind can remove the click listener that the constructor set on the
   * background view.
   */
  private View view7f0a0045;

  @UiThread
  public PipetHolder_ViewBinding(final PipetHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.background_view, "field 'backgroundView' and method 'clickOnBackgroundView'");
    target.backgroundView = Utils.castView(view, R.id.background_view, "field 'backgroundView'", ImageView.class);
    view7f0a0045 = view;
    // DebouncingOnClickListener filters out rapid repeated taps before calling doClick, so a quick
    // double tap reaches the holder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnBackgroundView();
      }
    });
    target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PipetHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.circle = null;

    // Removing the listener stops the anonymous listener, which holds target, from calling the
    // holder after unbind.
    view7f0a0045.setOnClickListener(null);
    view7f0a0045 = null;
  }
}
