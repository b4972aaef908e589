/*
 * Binds an EraserMenuItem's fields to its child views by id, and routes clicks on the back view to
 * the item's onBackClick through a debounced listener. The back view has no field on the target,
 * so the binding keeps it itself for unbind. unbind nulls the six view fields and removes that
 * listener, and a second call throws.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuView;

import android.view.View;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.presentation.view.DynamicCircleView;

public final class EraserMenuItem_ViewBinding implements Unbinder {
  private EraserMenuItem target;

  private View view7f0a0084;

  public EraserMenuItem_ViewBinding(EraserMenuItem target) {
    this(target, target);
  }

  public EraserMenuItem_ViewBinding(final EraserMenuItem target, View source) {
    this.target = target;

    View view;
    target.eraserContent = Utils.findRequiredView(source, R.id.eraser_content_view, "field 'eraserContent'");
    target.eraserButton = Utils.findRequiredViewAsType(source, R.id.eraser_edit, "field 'eraserButton'", RadioButton.class);
    target.brushButton = Utils.findRequiredViewAsType(source, R.id.brush_edit, "field 'brushButton'", RadioButton.class);
    target.eyeButton = Utils.findRequiredViewAsType(source, R.id.eye_button, "field 'eyeButton'", ToggleButton.class);
    // The size control is bound as a ProgressHorizontalMenuItem, so code using this field must go
    // through that type, not a SeekBar.
    target.eraserSizeSeekBar = Utils.findRequiredViewAsType(source, R.id.eraser_size_seekbar, "field 'eraserSizeSeekBar'", ProgressHorizontalMenuItem.class);
    target.dynamicCircleView = Utils.findRequiredViewAsType(source, R.id.dynamic_circle_view, "field 'dynamicCircleView'", DynamicCircleView.class);
    // Only a method is bound to this id, so the found view is kept in view7f0a0084 and never
    // stored on the target.
    view = Utils.findRequiredView(source, R.id.edit_back, "method 'onBackClick'");
    view7f0a0084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    EraserMenuItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eraserContent = null;
    target.eraserButton = null;
    target.brushButton = null;
    target.eyeButton = null;
    target.eraserSizeSeekBar = null;
    target.dynamicCircleView = null;

    // Without this step, a click on the back view after unbind would still call onBackClick on the
    // detached item.
    view7f0a0084.setOnClickListener(null);
    view7f0a0084 = null;
  }
}
