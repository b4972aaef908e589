/*
 * Looks up the notification views in a MainActivity's layout and stores them in its fields, and
 * unbind clears them again. A binding can be unbound only once.
 */
package com.obrobex.obrobex.presentation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.notificationTopViewTop = Utils.findRequiredViewAsType(source, R.id.text_notification, "field 'notificationTopViewTop'", TextView.class);
    target.notificationTopView = Utils.findRequiredView(source, R.id.notification_top_view, "field 'notificationTopView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationTopViewTop = null;
    target.notificationTopView = null;
  }
}
