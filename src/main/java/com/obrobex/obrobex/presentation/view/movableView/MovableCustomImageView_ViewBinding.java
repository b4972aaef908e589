/*
 * Connects a MovableCustomImageView to its child views. The constructors look up four required
 * views by id inside a source view, assign them to the target's fields, and load a colour resource
 * into colorAnimTo. unbind clears those view fields and can run only once per binding.
 */
package com.obrobex.obrobex.presentation.view.movableView;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.presentation.view.eraserView.EraserView;

public class MovableCustomImageView_ViewBinding implements Unbinder {
  private MovableCustomImageView target;

  @UiThread
  public MovableCustomImageView_ViewBinding(MovableCustomImageView target) {
    // The target itself is used as the view tree to search, so the child views must be inside the
    // custom view.
    this(target, target);
  }

  @UiThread
  public MovableCustomImageView_ViewBinding(MovableCustomImageView target, View source) {
    this.target = target;

    target.titleImageView = Utils.findRequiredViewAsType(source, R.id.movable_imageview,
        "field 'titleImageView'", ImageView.class);
    target.renderingTextView = Utils.findRequiredViewAsType(source, R.id.rendering_textview,
        "field 'renderingTextView'", TextView.class);
    target.eraserView = Utils.findRequiredViewAsType(source, R.id.erase_view,
        "field 'eraserView'", EraserView.class);
    target.eraserFullSizeView = Utils.findRequiredViewAsType(source, R.id.erase_full_size_view,
        "field 'eraserFullSizeView'", EraserView.class);
    // colorAnimTo holds a plain int colour, so unbind leaves it as it was set here.
    Context context = source.getContext();
    target.colorAnimTo = ContextCompat.getColor(context, R.color.purply_pink);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovableCustomImageView target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleImageView = null;
    target.renderingTextView = null;
    target.eraserView = null;
    target.eraserFullSizeView = null;
  }
}
