/*
 * Wires BannersScreenFragment's view fields and click handlers to the views of an inflated layout,
 * and unbind undoes that. The constructor looks up each view by id in the source view and casts it
 * to the field's type. For the take-photo and shop views, it also keeps the view so unbind can
 * clear that view's click listener.
 */
package com.obrobex.obrobex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public class BannersScreenFragment_ViewBinding implements Unbinder {
  private BannersScreenFragment target;

  private View view2131230963;

  private View view2131230962;

  @UiThread
  public BannersScreenFragment_ViewBinding(final BannersScreenFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the id isn't in the layout; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.start_screen_tv_take_photo, "field 'takePhotoTextView' and method 'onClickTakePhoto'");
    target.takePhotoTextView = Utils.castView(view, R.id.start_screen_tv_take_photo, "field 'takePhotoTextView'", AppCompatTextView.class);
    view2131230963 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap doesn't run
    // onClickTakePhoto twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTakePhoto();
      }
    });
    target.galleryRecyclerView = Utils.findRequiredViewAsType(source, R.id.start_screen_rv_gallery, "field 'galleryRecyclerView'", RecyclerView.class);
    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.start_screen_pager_banners, "field 'bannerViewPager'", ViewPager.class);
    target.circleLayout = Utils.findRequiredViewAsType(source, R.id.circle_state, "field 'circleLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.start_screen_tv_shop, "field 'shopTextView' and method 'onClickShop'");
    target.shopTextView = Utils.castView(view, R.id.start_screen_tv_shop, "field 'shopTextView'", TextView.class);
    view2131230962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShop();
      }
    });
    target.pagerLayout = Utils.findRequiredViewAsType(source, R.id.pager_layout, "field 'pagerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannersScreenFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields so the fragment keeps no references to the destroyed views.
    target.takePhotoTextView = null;
    target.galleryRecyclerView = null;
    target.bannerViewPager = null;
    target.circleLayout = null;
    target.shopTextView = null;
    target.pagerLayout = null;

    // Removes the click listeners, which hold references to the target fragment.
    view2131230963.setOnClickListener(null);
    view2131230963 = null;
    view2131230962.setOnClickListener(null);
    view2131230962 = null;
  }
}
