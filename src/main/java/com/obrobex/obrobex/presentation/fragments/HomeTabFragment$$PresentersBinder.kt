/*
 * Lets Moxy create and attach the fragment's HomeTabPresenter. getPresenterFields returns one
 * field descriptor, whose providePresenter builds a new presenter and whose bind stores it.
 */
package com.obrobex.obrobex.presentation.fragments

import com.obrobex.obrobex.presentation.presenters.HomeTabPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

public class `HomeTabFragment$$PresentersBinder` : moxy.PresenterBinder<HomeTabFragment>() {
    inner class PresenterBinder : PresenterField<HomeTabFragment>("presenter",
            null,
            HomeTabPresenter::class.java) {
        override fun bind(target: HomeTabFragment, presenter: MvpPresenter<*>) {
            // The cast holds because this field declares HomeTabPresenter as its presenter class.
            target.presenter = presenter as HomeTabPresenter
        }

        override fun providePresenter(delegateTag: HomeTabFragment) = HomeTabPresenter()
    }

    override fun getPresenterFields(): List<PresenterField<HomeTabFragment>> {
        return ArrayList<PresenterField<HomeTabFragment>>(1).apply {
            add(PresenterBinder())
        }
    }
}
