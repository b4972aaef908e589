/*
 * Butter Knife binding for BannersScreenFragment. The constructor looks up the four annotated
 * views in the given root and fails if any is missing or has the wrong type. It also attaches
 * debounced click listeners to the shop, camera and new art buttons. Those buttons are kept in
 * fields so that unbind can detach their listeners after clearing the fragment's view fields.
 */
package com.obrobex.obrobex.presentation.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public class BannersScreenFragment_ViewBinding implements Unbinder {
  private BannersScreenFragment target;

  /**
   * Kept only so unbind can remove the shop button's listener; the next two fields do the same for
   * the camera and new art buttons.
   */
  private View view2131231034;

  private View view2131230784;

  private View view2131230945;

  @UiThread
  public BannersScreenFragment_ViewBinding(final BannersScreenFragment target, View source) {
    this.target = target;

    View view;
    target.galleryRecyclerView = Utils.findRequiredViewAsType(source, R.id.start_screen_rv_gallery, "field 'galleryRecyclerView'", RecyclerView.class);
    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.start_screen_pager_banners, "field 'bannerViewPager'", ViewPager.class);
    target.circleLayout = Utils.findRequiredViewAsType(source, R.id.circle_state, "field 'circleLayout'", LinearLayout.class);
    target.pagerLayout = Utils.findRequiredViewAsType(source, R.id.pager_layout, "field 'pagerLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.shop_tv, "method 'onClickShop'");
    view2131231034 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap does not open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_tv, "method 'onClickTakePhoto'");
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTakePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_art_tv, "method 'onClickNewArt'");
    view2131230945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickNewArt();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BannersScreenFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.galleryRecyclerView = null;
    target.bannerViewPager = null;
    target.circleLayout = null;
    target.pagerLayout = null;

    view2131231034.setOnClickListener(null);
    view2131231034 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
    view2131230945.setOnClickListener(null);
    view2131230945 = null;
  }
}
