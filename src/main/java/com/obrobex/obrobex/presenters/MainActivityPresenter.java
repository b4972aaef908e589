package com.obrobex.obrobex.presenters;

import com.obrobex.obrobex.base.ActivityPresenterBase;
import com.obrobex.obrobex.controller.ImvpActivity;

/**
 * Activity presenter.
 * Or like - View Agent, View Assistant, Event Receiver etc.
 */

public class MainActivityPresenter extends ActivityPresenterBase {

    public MainActivityPresenter() {
    }

    /**
     * Adds nothing to the base attach; the behaviour is entirely ActivityPresenterBase's.
     */
    @Override
    public void attachView(ImvpActivity mvpView) {
        super.attachView(mvpView);
    }
}
