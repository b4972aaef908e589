/*
 * Lets Moxy supply GridTitleRecycleFragment's titlesEditPresenter. getPresenterFields returns one
 * field binder, providePresenter creates a new TitlesEditFragmentPresenter when Moxy needs one,
 * and bind writes the presenter that Moxy hands over into the fragment's lateinit field.
 */
package com.obrobex.obrobex.presentation.fragments

import com.obrobex.obrobex.presentation.presenters.TitlesEditFragmentPresenter

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `GridTitleRecycleFragment$$PresentersBinder` : PresenterBinder<GridTitleRecycleFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<GridTitleRecycleFragment>> {
        val presenters: MutableList<PresenterField<GridTitleRecycleFragment>> = ArrayList(1)
        presenters.add(TitlesEditPresenterBinder())
        return presenters
    }

    inner class TitlesEditPresenterBinder
        : PresenterField<GridTitleRecycleFragment>("titlesEditPresenter", null,
        TitlesEditFragmentPresenter::class.java
    ){

        override fun bind(target: GridTitleRecycleFragment, presenter: MvpPresenter<*>) {
            // Until this assignment runs, reading the lateinit titlesEditPresenter field throws.
            target.titlesEditPresenter = presenter as TitlesEditFragmentPresenter
        }

        override fun providePresenter(
            delegateTag: GridTitleRecycleFragment
        ): MvpPresenter<*> = TitlesEditFragmentPresenter()
    }
}
