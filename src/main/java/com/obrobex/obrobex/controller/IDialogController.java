/*
 * Declares a callback that shows an information dialog built from a title and a message.
 */
package com.obrobex.obrobex.controller;

public interface IDialogController {

    void showInfoDialog(String title, String message);
}
