/*
 * Declares a presenter lifecycle for a fragment view: attaching the view, a ready signal,
 * detaching and destroying.
 */
package com.obrobex.obrobex.controller;

import com.obrobex.obrobex.presentation.base.interfaces.ImvpFragment;

public interface IFragmentPresenter<V extends ImvpFragment> {

    void attachView(V view);

    void viewIsReady();

    void destroy();

    void detachView();
}
