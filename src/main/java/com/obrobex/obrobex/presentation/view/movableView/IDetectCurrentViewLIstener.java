/*
 * Callback contract for reporting the position of the view that got the first long tap.
 */
package com.obrobex.obrobex.presentation.view.movableView;

public interface IDetectCurrentViewLIstener {

    void getFirstLongTapView(int viewPosition);
}
