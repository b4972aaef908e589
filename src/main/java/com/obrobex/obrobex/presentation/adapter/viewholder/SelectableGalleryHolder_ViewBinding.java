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

  public SelectableGalleryHolder_ViewBinding(final SelectableGalleryHolder target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    SelectableGalleryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
