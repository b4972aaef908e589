/*
 * Tells Moxy how to give ChooseTemplateActivity its presenter: getPresenterFields returns one
 * field descriptor named presenter, whose providePresenter creates a
 * ChooseTemplateActivityPresenter and whose bind assigns the instance Moxy hands back to the
 * activity's presenter property.
 */
package com.obrobex.obrobex.presentation.activity

import com.obrobex.obrobex.presentation.presenters.ChooseTemplateActivityPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Moxy locates this binder by its class name, so the name must stay as is.
class `ChooseTemplateActivity$$PresentersBinder` : moxy.PresenterBinder<ChooseTemplateActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<ChooseTemplateActivity>> {
        val presenters: MutableList<PresenterField<ChooseTemplateActivity>> = ArrayList(1)

        presenters.add(PresenterBinder())

        return presenters
    }

    inner class PresenterBinder : PresenterField<ChooseTemplateActivity>(
        "presenter",
        null,
        ChooseTemplateActivityPresenter::class.java
    ) {

        override fun bind(target: ChooseTemplateActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ChooseTemplateActivityPresenter
        }

        override fun providePresenter(delegateTarget: ChooseTemplateActivity): MvpPresenter<*> {
            // Moxy calls this only when it holds no stored presenter for this field, so a retained
            // presenter keeps its state when the activity is recreated.
            return ChooseTemplateActivityPresenter()
        }
    }
}
