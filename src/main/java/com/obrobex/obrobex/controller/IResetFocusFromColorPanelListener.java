/*
 * Declares a single callback, oFocusReset, that takes no arguments.
 */
package com.obrobex.obrobex.controller;

public interface IResetFocusFromColorPanelListener {

    void oFocusReset();
}
