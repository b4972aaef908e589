/*
 * Tells the Moxy MVP library how to create a ShopFragment's presenter and attach it.
 * getPresenterFields returns one field descriptor. Its providePresenter asks the fragment's
 * getPresenter for a new instance, and its bind writes the presenter it is given into the
 * fragment's shopFragmentPresenter field.
 */
package com.obrobex.obrobex.presentation.fragments;

import com.obrobex.obrobex.presentation.presenters.ShopFragmentPresenter;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment$$PresentersBinder extends PresenterBinder<ShopFragment> {

    public class shopFragmentPresenterBinder extends PresenterField<ShopFragment> {
        public shopFragmentPresenterBinder() {
            // Registered under the field name "shopFragmentPresenter" as a LOCAL presenter with a
            // null tag, typed as ShopFragmentPresenter.
            super("shopFragmentPresenter", PresenterType.LOCAL, null, ShopFragmentPresenter.class);
        }

        @Override
        public void bind(ShopFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter, which calls getPresenter, only ever
            // produces a ShopFragmentPresenter.
            target.shopFragmentPresenter = (ShopFragmentPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ShopFragment target) {
            return target.getPresenter();
        }
    }

    public ShopFragment$$PresentersBinder() {
        super();
    }

    @Override
    public List<PresenterField<ShopFragment>> getPresenterFields() {
        List<PresenterField<ShopFragment>> presenters = new ArrayList<PresenterField<ShopFragment>>(1);
        presenters.add(new shopFragmentPresenterBinder());
        return presenters;
    }

}
