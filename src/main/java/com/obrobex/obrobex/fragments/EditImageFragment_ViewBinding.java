/*
 * Binds views from an inflated layout into the fields of an EditImageFragment and sends taps on
 * many of them to the fragment's handler methods. The constructor finds each view by id inside the
 * given root view. Where the field has a specific type it casts the view. For every clickable view
 * it keeps a private reference and attaches a Butter Knife DebouncingOnClickListener that calls
 * one or two fragment methods. unbind reverses all of this: it nulls the fragment's fields,
 * detaches every listener and drops the saved references. It may run only once per binding, and
 * both the constructor and unbind touch views, so they belong on the UI thread.
 */
package com.obrobex.obrobex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.view.ResizableEditText;
import com.obrobex.obrobex.view.SquareImageView;
import com.obrobex.obrobex.view.ZoomView;

public class EditImageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is the only marker that the
   * binding has already been cleared.
   */
  private EditImageFragment target;

  /**
   * Each of these private View fields holds a view that received a click listener, so that unbind
   * can detach it later; views bound without a handler are not kept here.
   */
  private View previewTitleView;
  private View eyeMaskEditView;
  private View eraserMaskEditView;
  private View brushMaskEditView;
  private View galleryMenuView;
  private View cameraMenuView;
  private View saveImageView;
  private View instagramShareView;
  private View textPreviewEditView;
  private View maskEraserEditView;
  private View colorPreviewEditView;
  private View opacityPreviewEditView;
  private View fontCloseView;
  private View fontOkView;
  private View fontGravityView;
  private View buyFontView;
  private View capsFontView;
  private View doneMaskEditView;
  private View cancelMaskEditView;
  private View cancelOpacityEditView;
  private View doneOpacityEditView;
  private View cancelColorEditView;
  private View doneColorEditView;
  private View cancelTextEditView;
  private View doneTextEditView;
  private View fontPreviewEditView;
  private View cancelFontEditView;
  private View doneFontEditView;
  private View textPreviewBackView;
  private View shopPreviewEditView;

  /**
   * Bindings run in statement order. If any id is absent from source, Utils.findRequiredView
   * throws an IllegalStateException whose message carries the quoted description, and any fields
   * assigned before that point stay set on the fragment.
   */
  @UiThread
  public EditImageFragment_ViewBinding(final EditImageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up and casts it in one call; the quoted string only
    // feeds the error message when the lookup or the cast fails.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.qwer, "field 'imageView'", ZoomView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'rootView'", ConstraintLayout.class);
    // Scratch variable reused for every view that needs both a field and a click handler.
    View view;
    // Clickable views follow a four-step pattern: find the untyped view, cast it into the fragment
    // field, remember it in a private field, then attach the listener.
    view = Utils.findRequiredView(source, R.id.preview_title, "field 'preview' and method 'onPreviewClick'");
    target.preview = Utils.castView(view, R.id.preview_title, "field 'preview'", SquareImageView.class);
    previewTitleView = view;
    // The anonymous listener captures the constructor's final target parameter rather than
    // this.target, so the view keeps a reference to the fragment until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.eye_mask_edit, "field 'eyeMaskEdit' and method 'onClickMaskEdit'");
    target.eyeMaskEdit = Utils.castView(view, R.id.eye_mask_edit, "field 'eyeMaskEdit'", ImageView.class);
    eyeMaskEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMaskEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.eraser_mask_edit, "field 'eraseMaskEdit' and method 'onClickMaskEraser'");
    target.eraseMaskEdit = Utils.castView(view, R.id.eraser_mask_edit, "field 'eraseMaskEdit'", TextView.class);
    eraserMaskEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMaskEraser();
      }
    });
    view = Utils.findRequiredView(source, R.id.brush_mask_edit, "field 'brushMaskEdit' and method 'onClickMaskBrush'");
    target.brushMaskEdit = Utils.castView(view, R.id.brush_mask_edit, "field 'brushMaskEdit'", TextView.class);
    brushMaskEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMaskBrush();
      }
    });
    // These six are assigned as plain View with no cast, so any widget type at those ids is
    // accepted.
    target.maskEdit = Utils.findRequiredView(source, R.id.mask_edit, "field 'maskEdit'");
    target.previewEdit = Utils.findRequiredView(source, R.id.preview_edit, "field 'previewEdit'");
    target.opacityEdit = Utils.findRequiredView(source, R.id.opacity_edit, "field 'opacityEdit'");
    target.colorEdit = Utils.findRequiredView(source, R.id.color_edit, "field 'colorEdit'");
    target.textEdit = Utils.findRequiredView(source, R.id.text_edit, "field 'textEdit'");
    target.fontEdit = Utils.findRequiredView(source, R.id.font_edit, "field 'fontEdit'");
    target.doubleTapTv = Utils.findRequiredViewAsType(source, R.id.font_double_tap_tv, "field 'doubleTapTv'", TextView.class);
    // A seek bar, three recycler views and a pager are bound by type here, and none of them gets a
    // listener in this class.
    target.appCompatSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_opacity_edit, "field 'appCompatSeekBar'", AppCompatSeekBar.class);
    target.colorRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_color_edit, "field 'colorRecyclerView'", RecyclerView.class);
    target.textItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_text_edit, "field 'textItemsRecyclerView'", RecyclerView.class);
    target.fontItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rec_view_font_edit, "field 'fontItemsRecyclerView'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_text_edit, "field 'viewPager'", ViewPager.class);
    // The gallery view is stored in the fragment without castView, which compiles only because the
    // field accepts a plain View; the camera entry below works the same way.
    view = Utils.findRequiredView(source, R.id.gallery, "field 'galleryMenu' and method 'onGalleryClick'");
    target.galleryMenu = view;
    galleryMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photo, "field 'cameraMenu' and method 'onCameraClick'");
    target.cameraMenu = view;
    cameraMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraClick();
      }
    });
    // The save and share icons are cast to ImageView, so a layout that puts another view type at
    // these ids fails here with an exception.
    view = Utils.findRequiredView(source, R.id.img_save, "field 'saveImageBtn' and method 'onClickSaveImage'");
    target.saveImageBtn = Utils.castView(view, R.id.img_save, "field 'saveImageBtn'", ImageView.class);
    saveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.istagram_share, "field 'instagrammShareBtn' and method 'onClickInstagram'");
    target.instagrammShareBtn = Utils.castView(view, R.id.istagram_share, "field 'instagrammShareBtn'", ImageView.class);
    instagramShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInstagram();
      }
    });
    // The progress indicator is kept as a plain View, so it is not required to be any particular
    // progress widget.
    target.progressBar = Utils.findRequiredView(source, R.id.pr_bar, "field 'progressBar'");
    // Four text views bound from here on each open one edit panel through their own handler: text,
    // mask, color and opacity.
    view = Utils.findRequiredView(source, R.id.text_preview_edit, "field 'titlePreviewTextview' and method 'onClickTextPreviewEdit'");
    target.titlePreviewTextview = Utils.castView(view, R.id.text_preview_edit, "field 'titlePreviewTextview'", TextView.class);
    textPreviewEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTextPreviewEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.mask_eraser_edit, "field 'eraserTextview' and method 'onClickMaskPreview'");
    target.eraserTextview = Utils.castView(view, R.id.mask_eraser_edit, "field 'eraserTextview'", TextView.class);
    maskEraserEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMaskPreview();
      }
    });
    view = Utils.findRequiredView(source, R.id.color_preview_edit, "field 'colorTextview' and method 'onClickColorPreviewEdit'");
    target.colorTextview = Utils.castView(view, R.id.color_preview_edit, "field 'colorTextview'", TextView.class);
    colorPreviewEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickColorPreviewEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.opacity_preview_edit, "field 'opacityTextview' and method 'onClickOpacity'");
    target.opacityTextview = Utils.castView(view, R.id.opacity_preview_edit, "field 'opacityTextview'", TextView.class);
    opacityPreviewEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpacity();
      }
    });
    // Views for the text-writing area and its font gravity menu, bound by type without click
    // handlers.
    target.writeLayout = Utils.findRequiredViewAsType(source, R.id.write_ll, "field 'writeLayout'", LinearLayout.class);
    target.whiteBg = Utils.findRequiredView(source, R.id.white_bg, "field 'whiteBg'");
    target.customEt = Utils.findRequiredViewAsType(source, R.id.et_custom, "field 'customEt'", ResizableEditText.class);
    target.fontGravityMenu = Utils.findRequiredViewAsType(source, R.id.font_menu, "field 'fontGravityMenu'", RelativeLayout.class);
    // The view with the font close id is stored in the field fontAlignmentLeft and calls
    // onCloseFontClick; the OK icon below likewise feeds fontAlignmentRight.
    view = Utils.findRequiredView(source, R.id.iv_font_close, "field 'fontAlignmentLeft' and method 'onCloseFontClick'");
    target.fontAlignmentLeft = Utils.castView(view, R.id.iv_font_close, "field 'fontAlignmentLeft'", ImageView.class);
    fontCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseFontClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_font_ok, "field 'fontAlignmentRight' and method 'onAcceptFontClick'");
    target.fontAlignmentRight = Utils.castView(view, R.id.iv_font_ok, "field 'fontAlignmentRight'", ImageView.class);
    fontOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptFontClick();
      }
    });
    // This single view drives two handlers: every click calls onGravityClick and then
    // onGravityFontClick, in that order, inside one debounced listener.
    view = Utils.findRequiredView(source, R.id.iv_font_gravity, "field 'fontAlignment', method 'onGravityClick', and method 'onGravityFontClick'");
    target.fontAlignment = Utils.castView(view, R.id.iv_font_gravity, "field 'fontAlignment'", ImageView.class);
    fontGravityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGravityClick();
        target.onGravityFontClick();
      }
    });
    // The buy button is cast to AppCompatTextView, unlike the ImageView casts around it.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'buyFontBtn' and method 'onBuyFont'");
    target.buyFontBtn = Utils.castView(view, R.id.btn_buy, "field 'buyFontBtn'", AppCompatTextView.class);
    buyFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyFont();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_font_caps, "field 'capsFontBtn' and method 'onChangeCapsModeClick'");
    target.capsFontBtn = Utils.castView(view, R.id.tv_font_caps, "field 'capsFontBtn'", ImageView.class);
    capsFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeCapsModeClick();
      }
    });
    // From here on, the views only carry click handlers: no fragment field is assigned, so only
    // the private reference and the listener exist for each.
    view = Utils.findRequiredView(source, R.id.done_mask_edit, "method 'onClickDoneEraser'");
    doneMaskEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDoneEraser();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_mask_edit, "method 'onClickCancelEraser'");
    cancelMaskEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelEraser();
      }
    });
    // Each edit panel has a matching cancel and done pair bound this way, covering mask, opacity,
    // color, text and font.
    view = Utils.findRequiredView(source, R.id.cancel_opacity_edit, "method 'onClickCancelOpacityEdit'");
    cancelOpacityEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelOpacityEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_opacity_edit, "method 'onClickDoneOpacityEdit'");
    doneOpacityEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDoneOpacityEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_color_edit, "method 'onClickCancelColorPreviewEdit'");
    cancelColorEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelColorPreviewEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_color_edit, "method 'onClickDoneColorEdit'");
    doneColorEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDoneColorEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_text_edit, "method 'onClickTextCancelEdit'");
    cancelTextEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTextCancelEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_text_edit, "method 'onClickTextDoneEdit'");
    doneTextEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTextDoneEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.font_preview_edit, "method 'onClickFont'");
    fontPreviewEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFont();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_font_edit, "method 'onCancelFontEdit'");
    cancelFontEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelFontEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_font_edit, "method 'onDoneFontEdit'");
    doneFontEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneFontEdit();
      }
    });
    // The last two handlers handle going back from the text preview and opening the shop preview.
    view = Utils.findRequiredView(source, R.id.text_preview_back, "method 'onClickTextPreviewBack'");
    textPreviewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTextPreviewBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_preview_edit, "method 'onClickShopPreviewEdit'");
    shopPreviewEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShopPreviewEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every bound fragment field is null, so fragment code that reads them
    // after unbind gets a NullPointerException rather than a stale view.
    target.imageView = null;
    target.rootView = null;
    target.preview = null;
    target.eyeMaskEdit = null;
    target.eraseMaskEdit = null;
    target.brushMaskEdit = null;
    target.maskEdit = null;
    target.previewEdit = null;
    target.opacityEdit = null;
    target.colorEdit = null;
    target.textEdit = null;
    target.fontEdit = null;
    target.doubleTapTv = null;
    target.appCompatSeekBar = null;
    target.colorRecyclerView = null;
    target.textItemsRecyclerView = null;
    target.fontItemsRecyclerView = null;
    target.viewPager = null;
    target.galleryMenu = null;
    target.cameraMenu = null;
    target.saveImageBtn = null;
    target.instagrammShareBtn = null;
    target.progressBar = null;
    target.titlePreviewTextview = null;
    target.eraserTextview = null;
    target.colorTextview = null;
    target.opacityTextview = null;
    target.writeLayout = null;
    target.whiteBg = null;
    target.customEt = null;
    target.fontGravityMenu = null;
    target.fontAlignmentLeft = null;
    target.fontAlignmentRight = null;
    target.fontAlignment = null;
    target.buyFontBtn = null;
    target.capsFontBtn = null;

    // Each listener is removed before its reference is dropped, which breaks the link from the
    // view back to the fragment that the captured target created. This covers all 30 clickable
    // views, matching the private fields one for one.
    previewTitleView.setOnClickListener(null);
    previewTitleView = null;
    eyeMaskEditView.setOnClickListener(null);
    eyeMaskEditView = null;
    eraserMaskEditView.setOnClickListener(null);
    eraserMaskEditView = null;
    brushMaskEditView.setOnClickListener(null);
    brushMaskEditView = null;
    galleryMenuView.setOnClickListener(null);
    galleryMenuView = null;
    cameraMenuView.setOnClickListener(null);
    cameraMenuView = null;
    saveImageView.setOnClickListener(null);
    saveImageView = null;
    instagramShareView.setOnClickListener(null);
    instagramShareView = null;
    textPreviewEditView.setOnClickListener(null);
    textPreviewEditView = null;
    maskEraserEditView.setOnClickListener(null);
    maskEraserEditView = null;
    colorPreviewEditView.setOnClickListener(null);
    colorPreviewEditView = null;
    opacityPreviewEditView.setOnClickListener(null);
    opacityPreviewEditView = null;
    fontCloseView.setOnClickListener(null);
    fontCloseView = null;
    fontOkView.setOnClickListener(null);
    fontOkView = null;
    fontGravityView.setOnClickListener(null);
    fontGravityView = null;
    buyFontView.setOnClickListener(null);
    buyFontView = null;
    capsFontView.setOnClickListener(null);
    capsFontView = null;
    doneMaskEditView.setOnClickListener(null);
    doneMaskEditView = null;
    cancelMaskEditView.setOnClickListener(null);
    cancelMaskEditView = null;
    cancelOpacityEditView.setOnClickListener(null);
    cancelOpacityEditView = null;
    doneOpacityEditView.setOnClickListener(null);
    doneOpacityEditView = null;
    cancelColorEditView.setOnClickListener(null);
    cancelColorEditView = null;
    doneColorEditView.setOnClickListener(null);
    doneColorEditView = null;
    cancelTextEditView.setOnClickListener(null);
    cancelTextEditView = null;
    doneTextEditView.setOnClickListener(null);
    doneTextEditView = null;
    fontPreviewEditView.setOnClickListener(null);
    fontPreviewEditView = null;
    cancelFontEditView.setOnClickListener(null);
    cancelFontEditView = null;
    doneFontEditView.setOnClickListener(null);
    doneFontEditView = null;
    textPreviewBackView.setOnClickListener(null);
    textPreviewBackView = null;
    shopPreviewEditView.setOnClickListener(null);
    shopPreviewEditView = null;
  }
}
