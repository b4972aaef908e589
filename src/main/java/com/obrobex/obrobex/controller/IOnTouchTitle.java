/*
 * Declares click and long-press callbacks keyed by an index and an id; the long-press callback
 * also gets the view and returns a boolean.
 */
package com.obrobex.obrobex.controller;

import android.view.View;

public interface IOnTouchTitle {

    void onClickListener(int index, int id);

    boolean onLongListener(int index, int id, View view);
}
