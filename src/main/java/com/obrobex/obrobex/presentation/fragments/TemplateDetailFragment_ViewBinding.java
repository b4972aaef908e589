/*
 * Hooks TemplateDetailFragment's top panel, multi-action icon and remove icon to onClickBack,
 * onClickMultiActionButton and onClickRemoveButton using debounced click listeners. The
 * constructor keeps each view reference so that unbind can later strip its listener, and it writes
 * no fragment fields. Binding follows declaration order and throws IllegalStateException at the
 * first id not found in source.
 */
package com.obrobex.obrobex.presentation.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public final class TemplateDetailFragment_ViewBinding implements Unbinder {
  private TemplateDetailFragment target;

  private View view2131362190;

  private View view2131362311;

  private View view2131362142;

  public TemplateDetailFragment_ViewBinding(final TemplateDetailFragment target, View source) {
    this.target = target;

    View view;
    // A tap anywhere on the ll_top_panel container reaches onClickBack.
    view = Utils.findRequiredView(source, R.id.ll_top_panel, "method 'onClickBack'");
    view2131362190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multiaction_button, "method 'onClickMultiActionButton'");
    view2131362311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMultiActionButton();
      }
    });
    // iv_remove_set is required, so a layout without it throws during binding.
    view = Utils.findRequiredView(source, R.id.iv_remove_set, "method 'onClickRemoveButton'");
    view2131362142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemoveButton();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local only for the null check; once the field is nulled, a second
    // unbind throws.
    TemplateDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131362190.setOnClickListener(null);
    view2131362190 = null;
    view2131362311.setOnClickListener(null);
    view2131362311 = null;
    view2131362142.setOnClickListener(null);
    view2131362142 = null;
  }
}
