/*
 * Declares a presenter that is given an activity view and can later be destroyed.
 */
package com.obrobex.obrobex.controller;

import com.obrobex.obrobex.presentation.base.interfaces.ImvpActivity;

public interface IActivityPresenter<V extends ImvpActivity> {

    void attachView(V view);

    void destroy();

}
