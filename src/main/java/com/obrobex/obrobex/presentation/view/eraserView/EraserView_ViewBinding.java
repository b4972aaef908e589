/*
 * Binds an EraserView's two image layers, a ScratchImageView and a MaskImageView, found by id
 * under the source view, and nulls them on unbind. No listeners are bound here, so unbind only has
 * to clear the two fields. Like the other bindings, it throws on a second call.
 */
package com.obrobex.obrobex.presentation.view.eraserView;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public final class EraserView_ViewBinding implements Unbinder {
  private EraserView target;

  public EraserView_ViewBinding(EraserView target) {
    this(target, target);
  }

  public EraserView_ViewBinding(EraserView target, View source) {
    this.target = target;

    target.bottomErasedImageView = Utils.findRequiredViewAsType(source, R.id.eraser_imageview, "field 'bottomErasedImageView'", ScratchImageView.class);
    target.topMaskImageView = Utils.findRequiredViewAsType(source, R.id.mask_imageview, "field 'topMaskImageView'", MaskImageView.class);
  }

  @Override
  public void unbind() {
    EraserView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomErasedImageView = null;
    target.topMaskImageView = null;
  }
}
