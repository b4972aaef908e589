/*
 * Connects MainActivity's presenter field to Moxy. The binder reports one field, named "presenter"
 * with a null tag, for MainActivityPresenter. Its provider creates a new presenter, and bind casts
 * the presenter Moxy supplies and stores it in the activity's lateinit field, which onCreate needs
 * before it calls initStartScreen.
 */
package com.obrobex.obrobex.presentation.activity

import com.obrobex.obrobex.presentation.presenters.MainActivityPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `MainActivity$$PresentersBinder` :
        moxy.PresenterBinder<MainActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<MainActivity>> {
        val presenters: MutableList<PresenterField<MainActivity>> = ArrayList(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    inner class PresenterBinder : PresenterField<MainActivity>(
            "presenter",
            null,
            MainActivityPresenter::class.java
    ) {

        override fun bind(target: MainActivity, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as MainActivityPresenter
        }

        override fun providePresenter(target: MainActivity): MvpPresenter<*> {
            return MainActivityPresenter()
        }
    }
}
