/*
 * Single-method contract letting a caller ask the implementer to remove its current view.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuView;

public interface IDragRemoveView {

    void removeCurrentView();
}
