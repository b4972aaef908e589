/*
 * Tells Moxy how to create AlbumListDialogFragment's presenter and inject it into the fragment's
 * presenter field.
 */
package com.obrobex.obrobex.presentation.fragments

import com.obrobex.obrobex.presentation.presenters.AlbumListPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `AlbumListDialogFragment$$PresentersBinder` :
    moxy.PresenterBinder<AlbumListDialogFragment>() {

    override fun getPresenterFields(): List<PresenterField<AlbumListDialogFragment>> {
        val presenters =
            java.util.ArrayList<PresenterField<AlbumListDialogFragment>>(
                1
            )
        presenters.add(PresenterBinder())
        return presenters
    }

    /**
     * Describes the "presenter" field with a null tag and the AlbumListPresenter type.
     */
    inner class PresenterBinder :
        PresenterField<AlbumListDialogFragment>(
            "presenter",
            null,
            AlbumListPresenter::class.java
        ) {
        override fun bind(
            target: AlbumListDialogFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast cannot fail here because providePresenter only ever returns
            // AlbumListPresenter.
            target.presenter = (presenter as AlbumListPresenter)
        }

        /**
         * Moxy calls this only when no stored presenter exists for the field, so each call builds
         * a new instance with no arguments.
         */
        override fun providePresenter(fragment: AlbumListDialogFragment): MvpPresenter<*> {
            return AlbumListPresenter()
        }
    }
}
