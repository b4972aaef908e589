/*
 * Declares a no-argument callback that SetLoader fires when its free-space check fails.
 */
package com.obrobex.obrobex.controller;

public interface INoFreeMemoryListener {

    void noMemoryListener();
}
