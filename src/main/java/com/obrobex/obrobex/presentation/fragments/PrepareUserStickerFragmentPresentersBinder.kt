/*
 * Moxy presenter binder for PrepareUserStickerFragment, with one field named "presenter" and a
 * null tag. providePresenter creates a fresh PrepareUserStickerPresenter when Moxy needs one, and
 * bind stores the instance in the fragment's lateinit field.
 */
package com.obrobex.obrobex.presentation.fragments

import com.obrobex.obrobex.presentation.presenters.PrepareUserStickerPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `PrepareUserStickerFragment$$PresentersBinder` : moxy.PresenterBinder<PrepareUserStickerFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<PrepareUserStickerFragment>> {
        val presentersList = ArrayList<PresenterField<PrepareUserStickerFragment>>(1)
        presentersList.add(PresenterBinder())
        return presentersList
    }

    inner class PresenterBinder : PresenterField<PrepareUserStickerFragment>(
        "presenter", null, PrepareUserStickerPresenter::class.java) {
            override fun bind(fragment: PrepareUserStickerFragment,
                    presenter: MvpPresenter<*>) {
                // The unchecked cast holds because providePresenter only ever creates
                // PrepareUserStickerPresenter.
                fragment.presenter = presenter as PrepareUserStickerPresenter
            }

            override fun providePresenter(fragment: PrepareUserStickerFragment): MvpPresenter<*>
                    = PrepareUserStickerPresenter()
    }
}
