/*
 * Connects an EditImageFragment's caps-mode button to its onChangeCapsModeClick handler, binding
 * only that listener and no view fields. The constructor needs the fragment's inflated view as
 * source, and unbind() detaches the listener and fails if called twice.
 */
package com.obrobex.obrobex.presentation.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public final class EditImageFragment_ViewBinding implements Unbinder {
  private EditImageFragment target;

  private View changeCapsModeView;

  public EditImageFragment_ViewBinding(final EditImageFragment target, View source) {
    this.target = target;

    changeCapsModeView = Utils.findRequiredView(source, R.id.bottom_menu_change_caps_mode, "method 'onChangeCapsModeClick'");
    changeCapsModeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeCapsModeClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the reference is dropped here, since the fragment has no bound fields to reset.
    target = null;

    changeCapsModeView.setOnClickListener(null);
    changeCapsModeView = null;
  }
}
