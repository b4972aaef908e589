/*
 * Registers the fragment's single presenter field with Moxy. providePresenter builds a fresh
 * TemplateInPagerPresenter, and bind stores the presenter Moxy hands back into the fragment's
 * presenter property.
 */
package com.obrobex.obrobex.presentation.fragments

import com.obrobex.obrobex.presentation.presenters.TemplateInPagerPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `TemplateInPagerFragment$$PresentersBinder` : moxy.PresenterBinder<TemplateInPagerFragment>() {

    inner class PresenterBinder : PresenterField<TemplateInPagerFragment>(
            "presenter",
            null,
            TemplateInPagerPresenter::class.java) {

        override fun bind(delegated: TemplateInPagerFragment, presenter: MvpPresenter<*>?) {
            // The unchecked cast throws if Moxy supplies a presenter of another type or null, so
            // the field class here must match the fragment's property.
            delegated.presenter = presenter as TemplateInPagerPresenter
        }

        override fun providePresenter(delegated: TemplateInPagerFragment?) = TemplateInPagerPresenter()
    }

    override fun getPresenterFields(): List<PresenterField<TemplateInPagerFragment>> {
        val fields = ArrayList<PresenterField<TemplateInPagerFragment>>(1)
        fields.add(PresenterBinder())
        return fields
    }
}
