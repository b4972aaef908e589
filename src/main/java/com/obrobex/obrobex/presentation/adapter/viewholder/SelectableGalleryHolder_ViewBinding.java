/*
 * Wires a SelectableGalleryHolder to its item layout: the constructor fills the holder's image,
 * border and position-label fields from the source view and routes clicks on the image to
 * onItemClick. unbind() reverses both by clearing the fields and detaching the click listener, and
 * it may run only once.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public final class SelectableGalleryHolder_ViewBinding implements Unbinder {
  private SelectableGalleryHolder target;

  /**
   * Kept so unbind() can remove the listener it set on the image view.
   */
  private View clickableView;

  public SelectableGalleryHolder_ViewBinding(final SelectableGalleryHolder target, View source) {
    this.target = target;

    clickableView = Utils.findRequiredView(source, R.id.gallery_selectable_iv, "field 'imageView' and method 'onItemClick'");
    target.imageView = Utils.castView(clickableView, R.id.gallery_selectable_iv, "field 'imageView'", ImageView.class);
    // The debouncing listener keeps quick repeated taps from each triggering onItemClick.
    clickableView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    target.border = Utils.findRequiredView(source, R.id.selected_border, "field 'border'");
    target.itemNumber = Utils.findRequiredViewAsType(source, R.id.selected_gallery_position, "field 'itemNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectableGalleryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.border = null;
    target.itemNumber = null;

    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
