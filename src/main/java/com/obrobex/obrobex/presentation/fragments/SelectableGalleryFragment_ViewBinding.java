/*
 * Wires SelectableGalleryFragment's add-images and back views to its onAddImagesClick and
 * onBackClick handlers through debounced listeners, and binds no fragment fields. The constructor
 * keeps both views so that unbind can remove their listeners. unbind clears target first, so a
 * second call throws IllegalStateException instead of touching views that are already nulled.
 */
package com.obrobex.obrobex.presentation.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public final class SelectableGalleryFragment_ViewBinding implements Unbinder {
  private SelectableGalleryFragment target;

  private View view2131362071;

  private View view2131362000;

  public SelectableGalleryFragment_ViewBinding(final SelectableGalleryFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so any layout used with this fragment must
    // contain both gallery_add_images_tv and gallery_back_iv.
    view = Utils.findRequiredView(source, R.id.gallery_add_images_tv, "method 'onAddImagesClick'");
    view2131362071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddImagesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery_back_iv, "method 'onBackClick'");
    view2131362000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectableGalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture the fragment.
    view2131362071.setOnClickListener(null);
    view2131362071 = null;
    view2131362000.setOnClickListener(null);
    view2131362000 = null;
  }
}
