/*
 * Lets Moxy fill PageFragment's presenter property. getPresenterFields returns one field binder.
 * Its providePresenter builds a new SinglePagePresenter, and bind casts the instance Moxy supplies
 * and assigns it to the fragment.
 */
package com.obrobex.obrobex.presentation.fragments

import com.obrobex.obrobex.presentation.presenters.SinglePagePresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `PageFragment$$PresentersBinder` : moxy.PresenterBinder<PageFragment>() {

    override fun getPresenterFields(): List<PresenterField<PageFragment>> {
        val presenterFields = ArrayList<PresenterField<PageFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    class PresenterBinder : PresenterField<PageFragment>(
        "presenter",
        null,
            SinglePagePresenter::class.java
    ) {

        override fun bind(target: PageFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of another type is supplied.
            target.presenter = presenter as SinglePagePresenter
        }

        override fun providePresenter(delegateTarget: PageFragment): MvpPresenter<*> { return SinglePagePresenter() }
    }
}
