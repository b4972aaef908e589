/*
 * Lets the presenter library fill the fragment's single presenter field. getPresenterFields
 * returns one entry named "presenter". providePresenter creates a SelectableGalleryPresenter with
 * no arguments, and bind casts the given presenter and stores it in the fragment, so a presenter
 * of another type fails there with a ClassCastException.
 */
package com.obrobex.obrobex.presentation.fragments

import com.obrobex.obrobex.presentation.presenters.SelectableGalleryPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `SelectableGalleryFragment$$PresentersBinder` : moxy.PresenterBinder<SelectableGalleryFragment>() {

        override fun getPresenterFields(): MutableList<PresenterField<SelectableGalleryFragment>> {
            val presenters = ArrayList<PresenterField<SelectableGalleryFragment>>(1)
            presenters.add(PresenterBinder())

            return presenters
        }

        inner class PresenterBinder
            : PresenterField<SelectableGalleryFragment>("presenter", null, SelectableGalleryPresenter::class.java) {

            override fun bind(target: SelectableGalleryFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as SelectableGalleryPresenter
            }

            override fun providePresenter(delegateTarget: SelectableGalleryFragment): MvpPresenter<*> {
                return SelectableGalleryPresenter()
            }
        }
}
