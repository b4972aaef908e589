/*
 * Swaps screens inside one container of MainActivity and toggles its fullscreen window flag. Every
 * screen setter builds its arguments and goes through setFragment, which replaces the container
 * content and pushes a back-stack entry named by the fragment's tag. The shop screen (when it gets
 * no data) and the editor first try to pop back to an existing entry with that tag, and add a new
 * instance only if none is found.
 */
package com.obrobex.obrobex.fragments;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.WindowManager;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.activity.MainActivity;
import com.obrobex.obrobex.controller.ImvpActivity;

public class FragmentController {
  private MainActivity mainActivity;
  private FragmentManager fragmentManager;
  /**
   * The layout id that every transaction replaces into.
   */
  private static final int FRAGMENT_CONTAINER = R.id.main_fragment;

  /**
   * The cast throws ClassCastException unless the controller is actually a MainActivity.
   */
  public FragmentController(ImvpActivity controller) {
    this.mainActivity = (MainActivity) controller;
    fragmentManager = mainActivity.getSupportFragmentManager();
  }

  /**
   * The tag is used as both the fragment tag and the back-stack name, which is what lets
   * popBackStackImmediate(tag, 0) find the entry later. commit is asynchronous, so the new
   * fragment is not attached when this method returns.
   */
  public void setFragment(Fragment fragment, String tag) {
    fragmentManager.beginTransaction()
        .replace(FRAGMENT_CONTAINER, fragment, tag)
        .addToBackStack(tag)
        .commit();
  }

  public void setBannerFragment(@Nullable String data) {
    if (data == null) {
      setFragment(BannersScreenFragment.newInstance(null), BannersScreenFragment.TAG);
    } else {
      BannersScreenFragment.ArgsBuilder builder = new BannersScreenFragment.ArgsBuilder();
      builder.appendKey(data);
      setFragment(BannersScreenFragment.newInstance(builder), BannersScreenFragment.TAG);
    }
  }

  public void setShopFragment(@Nullable String data) {
    if (data == null) {
      // Go back to an existing shop screen if there is one on the back stack
      boolean popped = fragmentManager.popBackStackImmediate(ShopFragment.TAG, 0);
      if (!popped) {
        setFragment(ShopFragment.newInstance(null), ShopFragment.TAG);
      }
    } else {
      ShopFragment.ArgsBuilder builder = new ShopFragment.ArgsBuilder();
      builder.appendKey(data);
      // Non-null data always pushes a fresh shop screen, even when one is already on the back
      // stack.
      setFragment(ShopFragment.newInstance(builder), ShopFragment.TAG);
    }
  }

  public void setShopSetFragment(int id) {
    SetPreviewFragment.ArgsBuilder builder = new SetPreviewFragment.ArgsBuilder();
    setFragment(SetPreviewFragment.newInstance(builder.appendKey(id)), SetPreviewFragment.TAG);
  }

  public void setEditImageFragment(@Nullable Uri data) {
    // Reuse the editor already on the back stack, otherwise open a new one
    boolean popped = fragmentManager.popBackStackImmediate(EditImageFragment.TAG, 0);
    if (!popped) {
      EditImageFragment.ArgsBuilder builder = new EditImageFragment.ArgsBuilder();
      setFragment(EditImageFragment.newInstance(builder.appendKey(data)), EditImageFragment.TAG);
    }
  }

  public void showStatusBar(Settings settings) {
    // A true hidenStatusBar adds FLAG_FULLSCREEN and false clears it, so the window's status bar
    // visibility follows the settings on each call.
    if (settings.hidenStatusBar) {
      mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    } else {
      mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
  }
}
