/*
 * Tells Moxy how to supply the presenter of a RemoveStickersDialogFragment. getPresenterFields
 * returns a single field descriptor. Its providePresenter creates a fresh RemoveStickersPresenter,
 * and its bind casts the presenter Moxy hands back and stores it in the fragment's presenter
 * field.
 */
package com.obrobex.obrobex.presentation.fragments;

import com.obrobex.obrobex.presentation.presenters.RemoveStickersPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public class RemoveStickersDialogFragment$$PresentersBinder extends moxy.PresenterBinder<RemoveStickersDialogFragment> {
    @Override
    public List<PresenterField<? super RemoveStickersDialogFragment>> getPresenterFields() {
        List<PresenterField<? super RemoveStickersDialogFragment>> list = new ArrayList<>(1);
        list.add(new PresenterBinder());
        return list;
    }

    public class PresenterBinder extends PresenterField<RemoveStickersDialogFragment> {
        public PresenterBinder() {
            // The tag matches the name of the fragment field that bind assigns.
            super("presenter", null, RemoveStickersPresenter.class);
        }

        @Override
        public void bind(RemoveStickersDialogFragment target, MvpPresenter presenter) {
            target.presenter = (RemoveStickersPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RemoveStickersDialogFragment delegated) {
            return new RemoveStickersPresenter();
        }
    }
}
