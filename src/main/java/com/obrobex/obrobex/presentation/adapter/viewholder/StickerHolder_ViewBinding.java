/*
 * Finds the icon and name views in a StickerHolder's item view and assigns them to its fields, and
 * unbind clears those fields. Unbinding a second time throws IllegalStateException.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public class StickerHolder_ViewBinding implements Unbinder {
  private StickerHolder target;

  @UiThread
  public StickerHolder_ViewBinding(StickerHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the ID is missing from the
    // item view or the view has a different type.
    target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
    target.tvMenuText = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'tvMenuText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMenuIcon = null;
    target.tvMenuText = null;
  }
}
