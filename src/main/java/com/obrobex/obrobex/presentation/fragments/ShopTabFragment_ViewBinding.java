/*
 * Binds taps on the shop text, restore text and language-menu close views to ShopTabFragment's
 * handlers with debounced listeners. Each view found is held in a field for the life of the
 * binding. unbind drops the fragment reference, then removes the listeners in the order they were
 * set; a second call throws IllegalStateException.
 */
package com.obrobex.obrobex.presentation.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

/**
 * Connects three ShopTabFragment click handlers to their views, including the exit_shop_item_language_menu
 * button. No fields of the fragment are bound.
 */
public final class ShopTabFragment_ViewBinding implements Unbinder {
  private ShopTabFragment target;

  private View view2131362386;

  private View view2131362062;

  private View view2131362156;

  public ShopTabFragment_ViewBinding(final ShopTabFragment target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order. If shop_text_view is missing, the exception names onShopTextViewClick
    // and no listeners are attached.
    view = Utils.findRequiredView(source, R.id.shop_text_view, "method 'onShopTextViewClick'");
    view2131362386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopTextViewClick();
      }
    });
    // restore_text_view is looked up only after shop_text_view is wired, so if it is missing, the
    // first listener stays attached while the exception propagates.
    view = Utils.findRequiredView(source, R.id.restore_text_view, "method 'onRestoreClick'");
    view2131362062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_shop_item_language_menu, "method 'onClickCloseLanguageView'");
    view2131362156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseLanguageView();
      }
    });
  }

  @Override
  public void unbind() {
    ShopTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // target is already null here, but the anonymous listeners still reach the fragment through
    // the captured constructor parameter, so removing them releases it.
    view2131362386.setOnClickListener(null);
    view2131362386 = null;
    view2131362062.setOnClickListener(null);
    view2131362062 = null;
    view2131362156.setOnClickListener(null);
    view2131362156 = null;
  }
}
