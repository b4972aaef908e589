/*
 * ButterKnife binding that sets the target's sticker recycler view, view pager, content view and
 * close checkbox from the source view, and nulls all four on unbind. The one-argument constructor
 * uses the target as its own source.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

/**
 * Binds the sticker views
 */

public class StickersMenuItem_ViewBinding implements Unbinder {
  private StickersMenuItem target;

  @UiThread
  public StickersMenuItem_ViewBinding(StickersMenuItem target) {
    this(target, target);
  }

  @UiThread
  public StickersMenuItem_ViewBinding(StickersMenuItem target, View source) {
    this.target = target;

    // The typed lookups check both that the id exists and that the view has the expected class;
    // contentView is checked only for presence.
    target.stickersRecyclerView = Utils.findRequiredViewAsType(source, R.id.stickers_recycler_view, "field 'stickersRecyclerView'", RecyclerView.class);
    target.stickersViewPager = Utils.findRequiredViewAsType(source, R.id.stickers_view_pager, "field 'stickersViewPager'", ViewPager.class);
    target.contentView = Utils.findRequiredView(source, R.id.stickers_content, "field 'contentView'");
    target.closeStickerCheckBox = Utils.findRequiredViewAsType(source, R.id.close_stickers_icon, "field 'closeStickerCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickersMenuItem target = this.target;
    // Unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickersRecyclerView = null;
    target.stickersViewPager = null;
    target.contentView = null;
    target.closeStickerCheckBox = null;
  }
}
