/*
 * Holds the layout resource and status bar flag for a fragment.
 */
package com.obrobex.obrobex.fragments;

import android.support.annotation.LayoutRes;

public class Settings {
    @LayoutRes
    public int layout;
    boolean hidenStatusBar;
}
