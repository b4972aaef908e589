/*
 * Connects ShopDetailsActivity's presenter property to Moxy. getPresenterFields returns one field
 * descriptor. That descriptor creates a fresh ShopDetailActivityPresenter when Moxy asks for one,
 * and assigns the presenter it is given to the activity's lateinit property. The name "presenter"
 * matches that property, and the binding must happen before the activity first reads presenter.
 */
package com.obrobex.obrobex.presentation.activity

import com.obrobex.obrobex.presentation.presenters.ShopDetailActivityPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Generated Presenter Binder
class `ShopDetailsActivity$$PresentersBinder` : moxy.PresenterBinder<ShopDetailsActivity>() {
    override fun getPresenterFields(): List<PresenterField<ShopDetailsActivity>> =
        ArrayList<PresenterField<ShopDetailsActivity>>(1).apply { add(PresenterBinder()) }

    inner class PresenterBinder : PresenterField<ShopDetailsActivity>(
        "presenter",
        null,
        ShopDetailActivityPresenter::class.java
        
    ) {
        override fun bind(target: ShopDetailsActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ShopDetailActivityPresenter
        }

        override fun providePresenter(target: ShopDetailsActivity): MvpPresenter<*> =
            ShopDetailActivityPresenter()
    }
}
