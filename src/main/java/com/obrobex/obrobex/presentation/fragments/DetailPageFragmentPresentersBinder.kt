/*
 * Lets Moxy supply DetailPageFragment's pageDetailPresenter. getPresenterFields returns one field
 * binder, providePresenter creates a new PageDetailPresenter when Moxy needs one, and bind writes
 * the presenter that Moxy hands over into the fragment's lateinit field.
 */
package com.obrobex.obrobex.presentation.fragments

import com.obrobex.obrobex.presentation.presenters.PageDetailPresenter

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `DetailPageFragment$$PresentersBinder` : PresenterBinder<DetailPageFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<DetailPageFragment>> {
        // Holds a single entry, one for each @InjectPresenter field in DetailPageFragment.
        val presenters: MutableList<PresenterField<DetailPageFragment>> = ArrayList(1)
        presenters.add(PageDetailPresenterBinder())
        return presenters
    }

    inner class PageDetailPresenterBinder
        : PresenterField<DetailPageFragment>("pageDetailPresenter", null, PageDetailPresenter::class.java) {

        override fun bind(target: DetailPageFragment, presenter: MvpPresenter<*>) {
            target.pageDetailPresenter = presenter as PageDetailPresenter
        }

        override fun providePresenter(
            delegateTag: DetailPageFragment
        ): MvpPresenter<*> = PageDetailPresenter()
    }
}
