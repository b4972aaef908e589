/*
 * Routes taps on four SetDetailFragment views (preview, download, remove-set and back) to the
 * matching fragment handlers, and binds no fields. Each view found in source is kept in its own
 * field so that unbind can detach its listener later. Binding stops at the first missing id with
 * an IllegalStateException that names the handler, and views bound before that point keep their
 * listeners.
 */
package com.obrobex.obrobex.presentation.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public final class SetDetailFragment_ViewBinding implements Unbinder {
  private SetDetailFragment target;

  private View view2131362304;

  private View view2131361871;

  private View view2131362380;

  private View view2131362153;

  public SetDetailFragment_ViewBinding(final SetDetailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.preview_shop_bg, "method 'onPreviewClick'");
    view2131362304 = view;
    // Clicks reach onPreviewClick through doClick, which the debouncing base class skips for
    // repeat taps that arrive before it re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_tv, "method 'onBtnStateClick'");
    view2131361871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnStateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_remove_tv, "method 'onRemoveSetClick'");
    view2131362380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveSetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    view2131362153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    SetDetailFragment target = this.target;
    // Clearing target before the view fields means a repeated unbind throws instead of hitting a
    // NullPointerException on views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131362304.setOnClickListener(null);
    view2131362304 = null;
    view2131361871.setOnClickListener(null);
    view2131361871 = null;
    view2131362380.setOnClickListener(null);
    view2131362380 = null;
    view2131362153.setOnClickListener(null);
    view2131362153 = null;
  }
}
