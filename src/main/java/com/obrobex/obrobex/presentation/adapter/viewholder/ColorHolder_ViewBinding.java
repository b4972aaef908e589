/*
 * Binds a ColorHolder to its views: the constructor looks up the two ImageViews by id under the
 * source view and stores them in the holder, and unbind() clears them so the holder stops
 * referencing its views.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public final class ColorHolder_ViewBinding implements Unbinder {
  private ColorHolder target;

  public ColorHolder_ViewBinding(ColorHolder target, View source) {
    this.target = target;

    target.circle = Utils.findRequiredViewAsType(source, R.id.color_circle, "field 'circle'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.color_circle_background, "field 'background'", ImageView.class);
  }

  @Override
  public void unbind() {
    ColorHolder target = this.target;
    // A second unbind() fails here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circle = null;
    target.background = null;
  }
}
