/*
 * Declares a fragment view contract: a generic view lookup by resource id, and a setter that
 * receives a Settings object.
 */
package com.obrobex.obrobex.controller;

import android.support.annotation.IdRes;
import android.view.View;

import com.obrobex.obrobex.fragments.Settings;

public interface ImvpFragment {

    <T extends View> T findViewById(@IdRes int id);

    void setSettings(Settings settings);

}
