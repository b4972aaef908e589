/*
 * ButterKnife binding that finds the checkbox and image views of a CheckableImageHolder inside its
 * item view and stores them in the holder's fields. unbind() clears those fields so the holder no
 * longer holds the views.
 */
package com.obrobex.obrobex.presentation.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public final class CheckableImageHolder_ViewBinding implements Unbinder {
  private CheckableImageHolder target;

  public CheckableImageHolder_ViewBinding(CheckableImageHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails at bind time.
    target.stickerCb = Utils.findRequiredViewAsType(source, R.id.sticker_checkbox, "field 'stickerCb'", CheckBox.class);
    target.stickerIv = Utils.findRequiredViewAsType(source, R.id.sticker_title, "field 'stickerIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CheckableImageHolder target = this.target;
    // unbind may run once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickerCb = null;
    target.stickerIv = null;
  }
}
