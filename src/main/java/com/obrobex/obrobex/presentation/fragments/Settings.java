/*
 * Mutable holder for a fragment's layout resource and fullscreen choice, written in setSettings.
 */
package com.obrobex.obrobex.presentation.fragments;

import androidx.annotation.LayoutRes;

public class Settings {
    @LayoutRes
    public int layout;
    boolean hiddenStatusBar;
}
