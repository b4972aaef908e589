/*
 * Connects PageDetailFragment's pageDetailPresenter field to the Moxy MVP library.
 * getPresenterFields returns a single descriptor for that field, marked LOCAL with no tag. The
 * descriptor creates a new PageDetailPresenter in providePresenter and writes the presenter it
 * receives back into the fragment in bind.
 */
package com.obrobex.obrobex.presentation.fragments;

import com.obrobex.obrobex.presentation.presenters.PageDetailPresenter;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class PageDetailFragment$$PresentersBinder extends PresenterBinder<PageDetailFragment> {

    public class pageDetailPresenterBinder extends PresenterField<PageDetailFragment> {

        public pageDetailPresenterBinder() {
            super("pageDetailPresenter", PresenterType.LOCAL, null, PageDetailPresenter.class);
        }

        @Override
        public void bind(PageDetailFragment target, MvpPresenter presenter) {
            // The assignment reaches the field directly, so pageDetailPresenter must not be
            // private in the fragment.
            target.pageDetailPresenter = ((PageDetailPresenter) presenter);
        }

        @Override
        public MvpPresenter<?> providePresenter(PageDetailFragment target) {
            return new PageDetailPresenter();
        }
    }

    public PageDetailFragment$$PresentersBinder() {
        super();
    }

    @Override
    public List<PresenterField<PageDetailFragment>> getPresenterFields() {
        // A new list is built on each call, holding exactly one field descriptor.
        List<PresenterField<PageDetailFragment>> presenters = new ArrayList(1);
        presenters.add(new PageDetailFragment$$PresentersBinder.pageDetailPresenterBinder());
        return presenters;
    }
}
