/*
 * Base presenter for activities: attachView stores the view for subclasses, getRealmInstance opens
 * the default Realm and keeps it, and destroy closes the kept Realm if one was opened.
 */
package com.obrobex.obrobex.base;

import com.obrobex.obrobex.controller.IActivityPresenter;
import com.obrobex.obrobex.presentation.base.interfaces.ImvpActivity;

import io.realm.Realm;

public abstract class ActivityPresenterBase<T extends ImvpActivity> implements IActivityPresenter<T> {

    protected T view;
    private Realm realm;

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void destroy() {
        if (realm != null) {
            realm.close();
        }
    }

    protected Realm getRealmInstance() {
        realm = Realm.getDefaultInstance();
        return realm;
    }
}
