/*
 * Tells Moxy which presenter fields ChoosePhotoDialogFragment has and how to fill them. Its one
 * field entry creates a fresh ChoosePhotoDialogPresenter on request. It then writes the presenter
 * that Moxy hands back into the fragment's dialogPresenter property.
 */
package com.obrobex.obrobex.presentation.fragments

import com.obrobex.obrobex.presentation.presenters.ChoosePhotoDialogPresenter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds the presenter fields of [ChoosePhotoDialogFragment].
 * @see PresenterBinder
 * @see PresenterField
 * @see ChoosePhotoDialogFragment
 * @see ChoosePhotoDialogPresenter
 */
class `ChoosePhotoDialogFragment$$PresentersBinder` : PresenterBinder<ChoosePhotoDialogFragment>() {
    inner class DialogPresenterBinder : PresenterField<ChoosePhotoDialogFragment>(
            "dialogPresenter",
            null,
            ChoosePhotoDialogPresenter::class.java
        ) {
        override fun bind(target: ChoosePhotoDialogFragment, presenter: MvpPresenter<*>) {
            // The cast holds because this entry is registered with the ChoosePhotoDialogPresenter
            // class.
            target.dialogPresenter = presenter as ChoosePhotoDialogPresenter
        }

        override fun providePresenter(fragment: ChoosePhotoDialogFragment) =
            ChoosePhotoDialogPresenter()
    }

    /**
     * Each call returns a new list holding one field entry.
     */
    override fun getPresenterFields() = mutableListOf<PresenterField<ChoosePhotoDialogFragment>>(
            DialogPresenterBinder()
        )
}
