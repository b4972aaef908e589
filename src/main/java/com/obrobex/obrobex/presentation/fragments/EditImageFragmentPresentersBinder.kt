/*
 * Lets Moxy supply EditImageFragment's presenter field. getPresenterFields returns one field
 * binder, providePresenter creates a new EditScreenFragmentPresenter when Moxy needs one, and bind
 * writes the presenter that Moxy hands over into the fragment.
 */
package com.obrobex.obrobex.presentation.fragments

import com.obrobex.obrobex.presentation.presenters.EditScreenFragmentPresenter

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `EditImageFragment$$PresentersBinder` : moxy.PresenterBinder<EditImageFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<EditImageFragment>> {
        val presenters: MutableList<PresenterField<EditImageFragment>> = ArrayList(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    inner class PresenterBinder
        : PresenterField<EditImageFragment>("presenter", null,
        EditScreenFragmentPresenter::class.java
    ){

        override fun bind(target: EditImageFragment, presenter: MvpPresenter<*>) {
            // The cast to EditScreenFragmentPresenter matches the class declared for this field
            // binder.
            target.presenter = presenter as EditScreenFragmentPresenter
        }

        override fun providePresenter(
            delegateTag: EditImageFragment
        ): MvpPresenter<*> = EditScreenFragmentPresenter()
    }
}
