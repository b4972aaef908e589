/*
 * Connects a ShopFragment to its inflated layout. The constructor looks up each view by id, stores
 * it in the fragment's fields and attaches click listeners that call the fragment's @OnClick
 * methods. unbind undoes all of this. The four clickable views are also kept here, so unbind can
 * still detach their listeners after it has cleared the fragment's fields. A binding can be
 * unbound only once.
 */
package com.obrobex.obrobex.presentation.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  private View missClickClickView;

  private View shopTextClickView;

  private View backClickView;

  private View restoreClickView;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field in its
    // message, so every id listed here must exist.
    target.languageView = Utils.findRequiredView(source, R.id.language_menu, "field 'languageView'");
    view = Utils.findRequiredView(source, R.id.language_miss_click, "field 'languageMissClickView' and method 'onClickCloseLanguageView'");
    target.languageMissClickView = view;
    missClickClickView = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted, so quick
    // repeated taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseLanguageView();
      }
    });
    target.ruSwitchCompat = Utils.findRequiredViewAsType(source, R.id.lang_switch_ru, "field 'ruSwitchCompat'", SwitchCompat.class);
    target.enSwitchCompat = Utils.findRequiredViewAsType(source, R.id.lang_switch_en, "field 'enSwitchCompat'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.shop_text_view, "field 'shopTextView' and method 'onShopTextViewClick'");
    // The view is found once as a plain View for the listener and separately cast to ImageView for
    // the field; the cast throws if the view is not an ImageView.
    target.shopTextView = Utils.castView(view, R.id.shop_text_view, "field 'shopTextView'", ImageView.class);
    shopTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopTextViewClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shop_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.menuRadioGroup = Utils.findRequiredViewAsType(source, R.id.buttons_rg, "field 'menuRadioGroup'", RadioGroup.class);
    target.progressBar = Utils.findRequiredView(source, R.id.pr_bar, "field 'progressBar'");
    // The back and restore views have click handlers only, so no fragment field is set for them.
    view = Utils.findRequiredView(source, R.id.shop_back, "method 'onBackClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.restore_text_view, "method 'onRestoreClick'");
    restoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageView = null;
    target.languageMissClickView = null;
    target.ruSwitchCompat = null;
    target.enSwitchCompat = null;
    target.shopTextView = null;
    target.recyclerView = null;
    target.menuRadioGroup = null;
    target.progressBar = null;

    // Listeners are removed through the saved views, because the fragment's matching fields were
    // set to null just above.
    missClickClickView.setOnClickListener(null);
    missClickClickView = null;
    shopTextClickView.setOnClickListener(null);
    shopTextClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    restoreClickView.setOnClickListener(null);
    restoreClickView = null;
  }
}
