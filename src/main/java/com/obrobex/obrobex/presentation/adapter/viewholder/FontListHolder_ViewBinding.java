/*
 * Connects a FontListHolder to its item layout: the constructor finds the font image view in the
 * source view and stores it on the holder, and unbind later clears that field again.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public class FontListHolder_ViewBinding implements Unbinder {
  private FontListHolder target;

  @UiThread
  public FontListHolder_ViewBinding(FontListHolder target, View source) {
    this.target = target;

    target.fontView = Utils.findRequiredViewAsType(source, R.id.item_font_list_view, "field 'fontView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontListHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fontView = null;
  }
}
