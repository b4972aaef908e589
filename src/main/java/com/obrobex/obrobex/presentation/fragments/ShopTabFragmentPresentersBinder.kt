/*
 * Binds ShopTabFragment to its presenter. getPresenterFields returns one field for
 * shopFragmentPresenter. Its providePresenter creates a new ShopFragmentPresenter, and bind casts
 * the presenter it is given and assigns it to the fragment's lateinit property, which must happen
 * before the fragment uses the presenter.
 */
package com.obrobex.obrobex.presentation.fragments

import com.obrobex.obrobex.presentation.presenters.ShopFragmentPresenter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ShopTabFragment$$PresentersBinder` : PresenterBinder<ShopTabFragment>() {
    inner class ShopFragmentPresenterBinder : PresenterField<ShopTabFragment>(
			"shopFragmentPresenter",
            null,
            ShopFragmentPresenter::class.java
    ) {
        override fun bind(target: ShopTabFragment, presenter: MvpPresenter<*>) {
            target.shopFragmentPresenter = presenter as ShopFragmentPresenter
        }

        override fun providePresenter(delegateProvider: ShopTabFragment): MvpPresenter<*> {
            return ShopFragmentPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<ShopTabFragment>> {
        val presenters = ArrayList<PresenterField<ShopTabFragment>>(1)
		presenters.add(ShopFragmentPresenterBinder())
        return presenters
    }
}
