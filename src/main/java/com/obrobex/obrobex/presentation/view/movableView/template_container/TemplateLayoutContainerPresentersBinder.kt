/*
 * Lets Moxy fill TemplateLayoutContainer's presenter field: it lists one field named "presenter",
 * creates it as a new TemplateContainerPresenter, and assigns it to target.presenter with a cast.
 */
package com.obrobex.obrobex.presentation.view.movableView.template_container

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `TemplateLayoutContainer$$PresentersBinder` : moxy.PresenterBinder<TemplateLayoutContainer>() {

    override fun getPresenterFields(): MutableList<PresenterField<TemplateLayoutContainer>> {
        // Capacity 1 matches the single injected field.
        return ArrayList<PresenterField<TemplateLayoutContainer>>(1).apply {
            add(PresenterBinder())
        }
    }

    inner class PresenterBinder : PresenterField<TemplateLayoutContainer>(
        "presenter",
        null,
        TemplateContainerPresenter::class.java
    ) {
        override fun bind(target: TemplateLayoutContainer, presenter: MvpPresenter<*>?) {
            // The cast is needed because Moxy hands the presenter over as MvpPresenter of any
            // type.
            target.presenter = presenter as TemplateContainerPresenter
        }

        override fun providePresenter(delegateTag: TemplateLayoutContainer): MvpPresenter<*>? =
            TemplateContainerPresenter()
    }
}
