/*
 * Lets Moxy fill PagerHowToDialogFragment's presenter property. getPresenterFields returns one
 * field binder. Its providePresenter creates the MultiPagePresenter, and bind casts the presenter
 * Moxy holds and stores it in the dialog.
 */
package com.obrobex.obrobex.presentation.fragments

import com.obrobex.obrobex.presentation.presenters.MultiPagePresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `PagerHowToDialogFragment$$PresentersBinder` : moxy.PresenterBinder<PagerHowToDialogFragment>() {

    override fun getPresenterFields(): List<PresenterField<PagerHowToDialogFragment>> {
        val presenterFields = ArrayList<PresenterField<PagerHowToDialogFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    class PresenterBinder : PresenterField<PagerHowToDialogFragment>(
        "presenter",
        null,
            MultiPagePresenter::class.java
    ) {

        override fun bind(target: PagerHowToDialogFragment, presenter: MvpPresenter<*>) {
            // A presenter of another type would make this cast throw ClassCastException.
            target.presenter = presenter as MultiPagePresenter
        }

        /**
         * Each call builds a fresh MultiPagePresenter with no arguments.
         */
        override fun providePresenter(delegateTarget: PagerHowToDialogFragment): MvpPresenter<*> { return MultiPagePresenter() }
    }
}
