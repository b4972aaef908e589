/*
 * Tells Moxy how to fill the presenter property of TemplateDetailFragment: the binder reports one
 * presenter field, whose providePresenter builds a new TemplateDetailPresenter and whose bind
 * stores the presenter Moxy hands back into the fragment.
 */
package com.obrobex.obrobex.presentation.fragments

import com.obrobex.obrobex.presentation.presenters.TemplateDetailPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `TemplateDetailFragment$$PresentersBinder` :
    moxy.PresenterBinder<TemplateDetailFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<TemplateDetailFragment>> {
        // Capacity 1 matches the single presenter field this fragment declares.
        val list = ArrayList<PresenterField<TemplateDetailFragment>>(1)
        list.add(PresenterBinder())
        return list
    }

    inner class PresenterBinder : PresenterField<TemplateDetailFragment>(
        "presenter",
        null,
        TemplateDetailPresenter::class.java
    ) {
        override fun bind(target: TemplateDetailFragment, presenter: MvpPresenter<*>?) {
            // The cast throws if Moxy passes null or a presenter of another type.
            target.presenter = presenter as TemplateDetailPresenter
        }

        override fun providePresenter(target: TemplateDetailFragment): MvpPresenter<*> {
            return TemplateDetailPresenter()
        }
    }
}
