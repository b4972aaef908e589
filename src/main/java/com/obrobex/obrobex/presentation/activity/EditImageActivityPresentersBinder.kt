/*
 * Wires the presenter into EditImageActivity through Moxy. The single field that
 * getPresenterFields exposes creates a fresh EditImageActivityPresenter in providePresenter, and
 * bind stores it in the activity's lateinit property.
 */
package com.obrobex.obrobex.presentation.activity

import com.obrobex.obrobex.presentation.presenters.EditImageActivityPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `EditImageActivity$$PresentersBinder` : moxy.PresenterBinder<EditImageActivity>() {

    override fun getPresenterFields(): List<PresenterField<EditImageActivity>> {
        val presenters: MutableList<PresenterField<EditImageActivity>> = ArrayList(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    inner class PresenterBinder : PresenterField<EditImageActivity>("presenter", null, EditImageActivityPresenter::class.java) {
        override fun bind(`object`: EditImageActivity, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy handing back the presenter type this field declared.
            `object`.presenter = presenter as EditImageActivityPresenter
        }
        override fun providePresenter(`object`: EditImageActivity): MvpPresenter<*> {
            return EditImageActivityPresenter()
        }
    }

}
