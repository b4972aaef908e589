/*
 * Binds a FontMenuItem's font list and buy button by id, and sends debounced clicks on the buy
 * button to onClickBuyButton. unbind clears both fields and the listener, and throws if it is
 * called twice.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuView;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public final class FontMenuItem_ViewBinding implements Unbinder {
  private FontMenuItem target;

  private View view7f0a007a;

  public FontMenuItem_ViewBinding(FontMenuItem target) {
    this(target, target);
  }

  public FontMenuItem_ViewBinding(final FontMenuItem target, View source) {
    this.target = target;

    View view;
    target.fontRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_font_edit, "field 'fontRecyclerView'", RecyclerView.class);
    // The buy view is looked up once and serves both the typed field and the listener; castView
    // throws if it is not an AppCompatTextView.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'buyFontBtn' and method 'onClickBuyButton'");
    target.buyFontBtn = Utils.castView(view, R.id.btn_buy, "field 'buyFontBtn'", AppCompatTextView.class);
    view7f0a007a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuyButton();
      }
    });
  }

  @Override
  public void unbind() {
    FontMenuItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fontRecyclerView = null;
    target.buyFontBtn = null;

    // Detaching the listener stops a later click from reaching onClickBuyButton after the target's
    // fields have been cleared.
    view7f0a007a.setOnClickListener(null);
    view7f0a007a = null;
  }
}
