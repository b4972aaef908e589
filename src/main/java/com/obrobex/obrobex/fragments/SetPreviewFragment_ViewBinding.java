/*
 * Connects a SetPreviewFragment to the views under a given root view and routes clicks on four of
 * those views to fragment methods. The constructor finds each view by id, casts it to the field's
 * type and stores it on the fragment. The four clickable views are also kept in private fields so
 * that unbind can detach their listeners later. unbind sets the fragment's view fields to null and
 * removes those listeners, and it may run only once per binding.
 */
package com.obrobex.obrobex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.view.FullScreenGridView;
import com.obrobex.obrobex.view.ProgressTextView;
import com.obrobex.obrobex.view.SquareImageView;

public class SetPreviewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SetPreviewFragment target;

  private View view2131230896;

  private View view2131230936;

  private View view2131230766;

  private View view2131230937;

  @UiThread
  public SetPreviewFragment_ViewBinding(final SetPreviewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found under source or the view has another
    // class; the quoted text names the field in that error.
    target.setPagerView = Utils.findRequiredViewAsType(source, R.id.set_pager_view, "field 'setPagerView'", ViewPager.class);
    target.grideView = Utils.findRequiredViewAsType(source, R.id.set_grid_recycler_view, "field 'grideView'", FullScreenGridView.class);
    target.authorText = Utils.findRequiredViewAsType(source, R.id.author_tv, "field 'authorText'", AppCompatTextView.class);
    // Lookup and cast are split here because this one view both fills a field and gets a click
    // listener; the message names both uses.
    view = Utils.findRequiredView(source, R.id.preview_shop, "field 'imgPreview' and method 'onPreviewClick'");
    target.imgPreview = Utils.castView(view, R.id.preview_shop, "field 'imgPreview'", SquareImageView.class);
    view2131230896 = view;
    // DebouncingOnClickListener ignores repeat clicks until its re-enable task, posted on the
    // view, has run, so a quick double tap reaches onPreviewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewClick();
      }
    });
    target.previewBg = Utils.findRequiredViewAsType(source, R.id.preview_shop_bg, "field 'previewBg'", FrameLayout.class);
    target.titleSet = Utils.findRequiredViewAsType(source, R.id.shop_text_view, "field 'titleSet'", AppCompatTextView.class);
    target.circleLayout = Utils.findRequiredViewAsType(source, R.id.circle_state, "field 'circleLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressBar'", ProgressBar.class);
    target.btnStateTextProgress = Utils.findRequiredViewAsType(source, R.id.download_tv, "field 'btnStateTextProgress'", ProgressTextView.class);
    view = Utils.findRequiredView(source, R.id.set_remove_tv, "field 'removeTextView' and method 'onRemoveSetClick'");
    target.removeTextView = Utils.castView(view, R.id.set_remove_tv, "field 'removeTextView'", LinearLayout.class);
    view2131230936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveSetClick();
      }
    });
    target.removeDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.set_remove_description, "field 'removeDescriptionTextView'", AppCompatTextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.preview_set_scrollView, "field 'scrollView'", ScrollView.class);
    target.pagerLayout = Utils.findRequiredViewAsType(source, R.id.pager_layout, "field 'pagerLayout'", RelativeLayout.class);
    // This view only carries a click handler, so it is kept for unbind but never assigned to a
    // fragment field.
    view = Utils.findRequiredView(source, R.id.btn_set_detail, "method 'onBtnStateClick'");
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnStateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_back, "method 'onBackClick'");
    view2131230937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and nulls the field before clearing, so a second call sees null
    // and throws IllegalStateException.
    SetPreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setPagerView = null;
    target.grideView = null;
    target.authorText = null;
    target.imgPreview = null;
    target.previewBg = null;
    target.titleSet = null;
    target.circleLayout = null;
    target.progressBar = null;
    target.btnStateTextProgress = null;
    target.removeTextView = null;
    target.removeDescriptionTextView = null;
    target.scrollView = null;
    target.pagerLayout = null;

    // Listeners are removed from the stored views as well, since otherwise these views would keep
    // the anonymous listeners, and through them the fragment, reachable after unbind.
    view2131230896.setOnClickListener(null);
    view2131230896 = null;
    view2131230936.setOnClickListener(null);
    view2131230936 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131230937.setOnClickListener(null);
    view2131230937 = null;
  }
}
