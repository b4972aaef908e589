/*
 * Links a BottomMenuView to child views found by id under a source view, and undoes those links in
 * unbind. The constructor looks up each required view, checks its type where the field is typed,
 * and stores it in the target's fields in a fixed order. The up and down arrows also get debounced
 * click listeners that call the target's onClickUp and onClickDown. The binding keeps the target
 * and both arrow views so that unbind can null every field and detach both listeners. unbind may
 * run only once.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuView;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public final class BottomMenuView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here is how a second unbind call is
   * detected and rejected.
   */
  private BottomMenuView target;

  /**
   * Held only so unbind can remove the up arrow's click listener; the target's arrowUp field is
   * nulled separately.
   */
  private View view7f0a0053;

  private View view7f0a0052;

  /**
   * Uses the menu view itself as the search root, so every id below must exist inside its own
   * hierarchy.
   */
  public BottomMenuView_ViewBinding(BottomMenuView target) {
    this(target, target);
  }

  /**
   * Each findRequiredView call throws an IllegalStateException naming the field if its id is
   * missing, and the typed variants also throw on a wrong view class. A layout lacking any of
   * these ids therefore fails here, leaving the target only partly filled.
   */
  public BottomMenuView_ViewBinding(final BottomMenuView target, View source) {
    this.target = target;

    // Reused for the two arrows, which each need both a typed field and a click listener from a
    // single lookup.
    View view;
    target.leftMenuPanel = Utils.findRequiredView(source, R.id.left_menu_panel, "field 'leftMenuPanel'");
    target.leftMenuCloseButton = Utils.findRequiredViewAsType(source, R.id.left_menu_close, "field 'leftMenuCloseButton'", CheckBox.class);
    target.closeLeftMenuView = Utils.findRequiredView(source, R.id.close_left_menu_layout, "field 'closeLeftMenuView'");
    target.lockLayoutButton = Utils.findRequiredViewAsType(source, R.id.lock_left_menu_layout, "field 'lockLayoutButton'", ToggleButton.class);
    target.rightMenuPanel = Utils.findRequiredView(source, R.id.right_menu_panel, "field 'rightMenuPanel'");
    target.rightMenuCloseButton = Utils.findRequiredViewAsType(source, R.id.right_menu_close, "field 'rightMenuCloseButton'", CheckBox.class);
    target.rightMenuIcons = Utils.findRequiredView(source, R.id.right_menu_icons_layout, "field 'rightMenuIcons'");
    target.rightMenuCloseView = Utils.findRequiredView(source, R.id.close_right_menu_layout, "field 'rightMenuCloseView'");
    target.colorMenuItem = Utils.findRequiredViewAsType(source, R.id.color_menu_item, "field 'colorMenuItem'", ColorMenuItem.class);
    target.colorPreviewButton = Utils.findRequiredViewAsType(source, R.id.color_preview_edit, "field 'colorPreviewButton'", ToggleButton.class);
    target.colorPreviewStaticButton = Utils.findRequiredViewAsType(source, R.id.color_preview_static_edit, "field 'colorPreviewStaticButton'", ToggleButton.class);
    target.opacityMenuItem = Utils.findRequiredViewAsType(source, R.id.opacity_menu_item, "field 'opacityMenuItem'", ProgressHorizontalMenuItem.class);
    target.opacityPreviewButton = Utils.findRequiredViewAsType(source, R.id.opacity_preview_edit, "field 'opacityPreviewButton'", ToggleButton.class);
    target.eraserMenuItem = Utils.findRequiredViewAsType(source, R.id.eraser_menu_item, "field 'eraserMenuItem'", EraserMenuItem.class);
    target.eraserPreviewButton = Utils.findRequiredViewAsType(source, R.id.mask_eraser_edit, "field 'eraserPreviewButton'", ToggleButton.class);
    target.stickersMenuItem = Utils.findRequiredViewAsType(source, R.id.stickers_menu_item, "field 'stickersMenuItem'", StickersMenuItem.class);
    target.stickersPreviewButton = Utils.findRequiredViewAsType(source, R.id.stickers_preview_edit, "field 'stickersPreviewButton'", ToggleButton.class);
    target.photoMenuItem = Utils.findRequiredViewAsType(source, R.id.photo_menu_item, "field 'photoMenuItem'", PhotoMenuItem.class);
    target.photoPreviewButton = Utils.findRequiredViewAsType(source, R.id.photo_preview_edit, "field 'photoPreviewButton'", ToggleButton.class);
    target.fontsMenuItem = Utils.findRequiredViewAsType(source, R.id.font_menu_item, "field 'fontsMenuItem'", FontMenuItem.class);
    target.fontPreviewButton = Utils.findRequiredViewAsType(source, R.id.font_preview_edit, "field 'fontPreviewButton'", ToggleButton.class);
    target.colorBackgroundMenuItem = Utils.findRequiredViewAsType(source, R.id.background_edit_menu_item, "field 'colorBackgroundMenuItem'", ColorMenuItem.class);
    target.colorBackgroundPreviewButton = Utils.findRequiredViewAsType(source, R.id.background_color_edit, "field 'colorBackgroundPreviewButton'", ToggleButton.class);
    // The description names both the field and the method, so a missing id reports both bindings
    // at once.
    view = Utils.findRequiredView(source, R.id.arrow_top_edit, "field 'arrowUp' and method 'onClickUp'");
    // castView checks that the view already found is an ImageView before it is assigned, without a
    // second lookup.
    target.arrowUp = Utils.castView(view, R.id.arrow_top_edit, "field 'arrowUp'", ImageView.class);
    view7f0a0053 = view;
    // The debouncing listener drops clicks that arrive before the previous click's re-enable has
    // run on the main thread, so a burst of taps calls onClickUp once. The anonymous class
    // captures the final target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUp();
      }
    });
    // Same pattern as the up arrow, but wired to onClickDown and kept in view7f0a0052.
    view = Utils.findRequiredView(source, R.id.arrow_bot_edit, "field 'arrowDown' and method 'onClickDown'");
    target.arrowDown = Utils.castView(view, R.id.arrow_bot_edit, "field 'arrowDown'", ImageView.class);
    view7f0a0052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDown();
      }
    });
    target.scaleMenuItem = Utils.findRequiredViewAsType(source, R.id.scale_menu_item, "field 'scaleMenuItem'", ProgressHorizontalMenuItem.class);
    target.scaleView = Utils.findRequiredViewAsType(source, R.id.scale_edit, "field 'scaleView'", ToggleButton.class);
    target.rotateMenuItem = Utils.findRequiredViewAsType(source, R.id.rotate_menu_item, "field 'rotateMenuItem'", ProgressHorizontalMenuItem.class);
    target.rotateView = Utils.findRequiredViewAsType(source, R.id.rotate_edit, "field 'rotateView'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the rest of this method can
    // still use it while any later call finds null and throws.
    BottomMenuView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any code in BottomMenuView that reads these fields sees null, so it must
    // not touch them once unbound.
    target.leftMenuPanel = null;
    target.leftMenuCloseButton = null;
    target.closeLeftMenuView = null;
    target.lockLayoutButton = null;
    target.rightMenuPanel = null;
    target.rightMenuCloseButton = null;
    target.rightMenuIcons = null;
    target.rightMenuCloseView = null;
    target.colorMenuItem = null;
    target.colorPreviewButton = null;
    target.colorPreviewStaticButton = null;
    target.opacityMenuItem = null;
    target.opacityPreviewButton = null;
    target.eraserMenuItem = null;
    target.eraserPreviewButton = null;
    target.stickersMenuItem = null;
    target.stickersPreviewButton = null;
    target.photoMenuItem = null;
    target.photoPreviewButton = null;
    target.fontsMenuItem = null;
    target.fontPreviewButton = null;
    target.colorBackgroundMenuItem = null;
    target.colorBackgroundPreviewButton = null;
    target.arrowUp = null;
    target.arrowDown = null;
    target.scaleMenuItem = null;
    target.scaleView = null;
    target.rotateMenuItem = null;
    target.rotateView = null;

    // Each listener still holds the target through its captured reference, so it is detached
    // before the view reference is dropped; otherwise a later tap would call onClickUp on the
    // unbound target.
    view7f0a0053.setOnClickListener(null);
    view7f0a0053 = null;

    view7f0a0052.setOnClickListener(null);
    view7f0a0052 = null;
  }
}
