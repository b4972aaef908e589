/*
 * Single-method callback asking the implementer to unselect its multi-title icon.
 */
package com.obrobex.obrobex.presentation.view.bottomMenuView;

public interface IMultiTitleCompleteListener {

    void unselectMultiTitleIcon();
}
