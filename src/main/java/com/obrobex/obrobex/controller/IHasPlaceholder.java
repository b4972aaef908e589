/*
 * Declares a getter that supplies a Drawable to use as a placeholder.
 */
package com.obrobex.obrobex.controller;

import android.graphics.drawable.Drawable;

public interface IHasPlaceholder {

    Drawable getPlaceholder();
}
