/*
 * Binds the dialog's single @InjectPresenter field for Moxy. The binder creates a fresh
 * TemplateDetailPresenter with no arguments and assigns it to the fragment's lateinit presenter
 * property. getPresenterFields returns that one field descriptor.
 */
package com.obrobex.obrobex.presentation.fragments

import com.obrobex.obrobex.presentation.presenters.TemplateDetailPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Generated code. Do not modify!
class `TemplateDetailsDialogFragment$$PresentersBinder` : moxy.PresenterBinder<TemplateDetailsDialogFragment>() {


    open inner class PresenterBinder : PresenterField<TemplateDetailsDialogFragment>("presenter", null, TemplateDetailPresenter::class.java)
    {

        override fun bind(target: TemplateDetailsDialogFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as TemplateDetailPresenter
        }

        override fun providePresenter(delegateTarget: TemplateDetailsDialogFragment): MvpPresenter<*> {
            var presenter : TemplateDetailPresenter = TemplateDetailPresenter()
            return presenter
        }
    }

    /**
     * The list is sized for exactly one entry, matching the single annotated field.
     */
    override fun getPresenterFields(): List<PresenterField<TemplateDetailsDialogFragment>> {
        val presenters: MutableList<PresenterField<TemplateDetailsDialogFragment>> = ArrayList<PresenterField<TemplateDetailsDialogFragment>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }

}
