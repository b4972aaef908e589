/*
 * Single-method callback: onClick, which takes no arguments and returns nothing.
 */
package com.obrobex.obrobex.domain.intefraces;

public interface IDoubleTapListener {
    void onClick();
}
