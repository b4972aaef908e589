/*
 * Binds TemplateInPagerFragment's ivTemplateItem to the template_in_pager_cover view, which must
 * be an ImageView, and clears the field on unbind.
 */
package com.obrobex.obrobex.presentation.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public final class TemplateInPagerFragment_ViewBinding implements Unbinder {
  private TemplateInPagerFragment target;

  public TemplateInPagerFragment_ViewBinding(TemplateInPagerFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent or the view is not an ImageView.
    target.ivTemplateItem = Utils.findRequiredViewAsType(source, R.id.template_in_pager_cover, "field 'ivTemplateItem'", ImageView.class);
  }

  @Override
  public void unbind() {
    TemplateInPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTemplateItem = null;
  }
}
