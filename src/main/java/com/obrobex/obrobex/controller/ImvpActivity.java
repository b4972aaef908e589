/*
 * Declares an empty marker interface with no methods.
 */
package com.obrobex.obrobex.controller;

public interface ImvpActivity {
}
