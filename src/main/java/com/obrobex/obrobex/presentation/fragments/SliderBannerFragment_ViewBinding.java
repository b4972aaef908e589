package com.obrobex.obrobex.presentation.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.presentation.view.SquareImageView;

/**
 * SliderBannerFragment has no bound views; this only holds and clears the target.
 */
public class SliderBannerFragment_ViewBinding implements Unbinder {
  private SliderBannerFragment target;

  @UiThread
  public SliderBannerFragment_ViewBinding(SliderBannerFragment target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    SliderBannerFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
