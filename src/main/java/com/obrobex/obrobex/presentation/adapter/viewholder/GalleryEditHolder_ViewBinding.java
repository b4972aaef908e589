/*
 * Connects a GalleryEditHolder to its item layout: the constructor stores the camera and gallery
 * views on the holder, and unbind nulls both, clearing target first so that a second unbind
 * throws.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public class GalleryEditHolder_ViewBinding implements Unbinder {
  private GalleryEditHolder target;

  @UiThread
  public GalleryEditHolder_ViewBinding(GalleryEditHolder target, View source) {
    this.target = target;

    // findRequiredView throws when an id is missing from source, so a layout without both views
    // fails here, at construction.
    target.cameraButton = Utils.findRequiredView(source, R.id.ic_camera, "field 'cameraButton'");
    target.galleryButton = Utils.findRequiredView(source, R.id.ic_gallery, "field 'galleryButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryEditHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraButton = null;
    target.galleryButton = null;
  }
}
