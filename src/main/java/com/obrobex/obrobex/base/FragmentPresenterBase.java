/*
 * Base presenter for fragments that keeps the attached view, its Context and one default Realm.
 * isViewAttached reports whether detachView has cleared the view, and destroy closes the Realm if
 * getRealmInstance was called.
 */
package com.obrobex.obrobex.base;

import android.content.Context;

import com.obrobex.obrobex.controller.IFragmentPresenter;
import com.obrobex.obrobex.presentation.base.BaseFragment;
import com.obrobex.obrobex.presentation.base.interfaces.ImvpFragment;

import io.realm.Realm;

public abstract class FragmentPresenterBase<T extends ImvpFragment> implements IFragmentPresenter<T> {

    private T view;
    protected Context context;
    private Realm realm;

    /**
     * The view must be a BaseFragment or the cast throws ClassCastException. context is read once
     * here, is null if the fragment has no host yet, and detachView leaves it set.
     */
    @Override
    public void attachView(T view) {
        this.view = view;
        context = ((BaseFragment)view).getContext();
    }

    @Override
    public void detachView(){
        view = null;
    }

    public T getView(){
        return view;
    }

    protected Realm getRealmInstance(){
        realm = Realm.getDefaultInstance();
        return realm;
    }

    protected boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void destroy() {
        if (realm != null) {
            realm.close();
        }
    }
}
