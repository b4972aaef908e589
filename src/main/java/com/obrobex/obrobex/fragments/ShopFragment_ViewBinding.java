/*
 * Connects a ShopFragment to the views of its layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields and installs click listeners that call back into the
 * fragment. unbind reverses all of this. The four private View references keep the views that
 * carry listeners, including two the fragment has no field for, so unbind can detach them.
 * Construction is marked for the UI thread, and unbind may run only once after it.
 */
package com.obrobex.obrobex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  /**
   * Held only so unbind can remove this view's listener; the same view is also stored in the
   * fragment's languageMissClickView field.
   */
  private View languageMissClickViewRef;

  private View shopTextViewRef;

  private View shopBackRef;

  private View restoreTextViewRef;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    target.languageView = Utils.findRequiredView(source, R.id.language_menu, "field 'languageView'");
    View view;
    // The view goes into both the fragment field and the local, so the listener below and the ref
    // field refer to the same instance. If the id is absent, the lookup fails with the quoted
    // description.
    target.languageMissClickView = view = Utils.findRequiredView(source, R.id.language_miss_click, "field 'languageMissClickView' and method 'onClickCloseLanguageView'");
    languageMissClickViewRef = view;
    // The debouncing listener drops clicks that come too soon after a previous one, so a quick
    // double tap calls onClickCloseLanguageView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseLanguageView();
      }
    });
    target.ruSwitchCompat = Utils.findRequiredViewAsType(source, R.id.lang_switch_ru, "field 'ruSwitchCompat'", SwitchCompat.class);
    target.enSwitchCompat = Utils.findRequiredViewAsType(source, R.id.lang_switch_en, "field 'enSwitchCompat'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.shop_text_view, "field 'shopTextView' and method 'onShopTextViewClick'");
    // castView checks that the view found is an ImageView; if it is any other type, the lookup
    // fails and names shopTextView.
    target.shopTextView = Utils.castView(view, R.id.shop_text_view, "field 'shopTextView'", ImageView.class);
    shopTextViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopTextViewClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shop_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Only the method is bound for this id, so the view is kept solely in shopBackRef and the
    // fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.shop_back, "method 'onBackClick'");
    shopBackRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.restore_text_view, "method 'onRestoreClick'");
    restoreTextViewRef = view;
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
    // A second unbind throws instead of doing nothing, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageView = null;
    target.languageMissClickView = null;
    target.ruSwitchCompat = null;
    target.enSwitchCompat = null;
    target.shopTextView = null;
    target.recyclerView = null;

    // Removing the listeners drops the views' references to the anonymous classes, each of which
    // captures the fragment.
    languageMissClickViewRef.setOnClickListener(null);
    languageMissClickViewRef = null;
    shopTextViewRef.setOnClickListener(null);
    shopTextViewRef = null;
    shopBackRef.setOnClickListener(null);
    shopBackRef = null;
    restoreTextViewRef.setOnClickListener(null);
    restoreTextViewRef = null;
  }
}
