/*
 * ButterKnife binding that finds the artboard button in an ArtBtnHolder's view, stores it in
 * artboardSizeButton and routes its clicks to onClickArtButton. unbind() clears the field and
 * removes the click listener so neither keeps the holder alive.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.presentation.view.ArtboardSizeButton;

public class ArtBtnHolder_ViewBinding implements Unbinder {
  private ArtBtnHolder target;

  /**
   * Kept so unbind() can detach the listener from the same view it was set on.
   */
  private View view7f0a0040;

  @UiThread
  public ArtBtnHolder_ViewBinding(final ArtBtnHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.artboard_icon, "field 'artboardSizeButton' and method 'onClickArtButton'");
    // castView throws if the view at this id is not an ArtboardSizeButton.
    target.artboardSizeButton = Utils.castView(view, R.id.artboard_icon, "field 'artboardSizeButton'", ArtboardSizeButton.class);
    view7f0a0040 = view;
    // Debouncing means taps arriving together reach onClickArtButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickArtButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtBtnHolder target = this.target;
    // A second unbind throws rather than clearing already-null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.artboardSizeButton = null;

    // Removing the listener drops the anonymous class's reference to the holder.
    view7f0a0040.setOnClickListener(null);
    view7f0a0040 = null;
  }
}
