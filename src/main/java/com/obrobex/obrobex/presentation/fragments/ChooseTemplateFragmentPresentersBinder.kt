/*
 * Describes to Moxy the one presenter field of ChooseTemplateFragment. It is the property named
 * "presenter", with a null tag. providePresenter builds a new ChooseTemplatePresenter, and bind
 * stores the instance Moxy passes in into fragment.presenter.
 */
package com.obrobex.obrobex.presentation.fragments

import com.obrobex.obrobex.presentation.presenters.ChooseTemplatePresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ChooseTemplateFragment$$PresentersBinder` : moxy.PresenterBinder<ChooseTemplateFragment>() {

    override fun getPresenterFields(): List<PresenterField<ChooseTemplateFragment>> {
        val list = ArrayList<PresenterField<ChooseTemplateFragment>>(1)
        list.add(PresenterBinder())
        return list
    }

    inner class PresenterBinder :
        PresenterField<ChooseTemplateFragment>("presenter", null, ChooseTemplatePresenter::class.java) {

        override fun bind(fragment: ChooseTemplateFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes in any other presenter type.
            fragment.presenter = presenter as ChooseTemplatePresenter
        }

        override fun providePresenter(fragment: ChooseTemplateFragment): MvpPresenter<*> {
            return ChooseTemplatePresenter()
        }
    }

}
