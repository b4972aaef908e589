/*
 * Binds SetDetailFragment's presenter for Moxy. It declares one presenter field named "presenter"
 * of type SetDetailPresenter, builds a new SetDetailPresenter when asked, and writes the bound
 * instance into the fragment's lateinit field.
 */
package com.obrobex.obrobex.presentation.fragments

import com.obrobex.obrobex.presentation.presenters.SetDetailPresenter

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.presenter.PresenterField

@Suppress("unused")
class `SetDetailFragment$$PresentersBinder` : moxy.PresenterBinder<SetDetailFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<SetDetailFragment>> {
        val presenterFields: ArrayList<PresenterField<SetDetailFragment>> = ArrayList(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder : PresenterField<SetDetailFragment>("presenter", null, SetDetailPresenter::class.java) {

        override fun bind(target: SetDetailFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SetDetailPresenter
        }

        override fun providePresenter(delegateTag: SetDetailFragment): MvpPresenter<*> {
            // Creates a presenter with no arguments; the fragment passed in is not used.
            return SetDetailPresenter()
        }
    }
}
