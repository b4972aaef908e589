/*
 * Declares a single callback, onClick, that takes no arguments.
 */
package com.obrobex.obrobex.controller;

public interface IDoubleTapListener {

    void onClick();
}
