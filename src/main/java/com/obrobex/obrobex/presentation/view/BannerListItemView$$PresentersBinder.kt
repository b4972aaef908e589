/*
 * Moxy presenter binder for BannerListItemView. It reports one presenter field, creates a new
 * BannerViewPresenter when Moxy asks for one, and writes it into the view's presenter property.
 */
package com.obrobex.obrobex.presentation.view

import com.obrobex.obrobex.presentation.presenters.BannerViewPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `BannerListItemView$$PresentersBinder` : moxy.PresenterBinder<BannerListItemView>() {

    override fun getPresenterFields(): MutableList<PresenterField<BannerListItemView>> {
        val presenterFields: MutableList<PresenterField<BannerListItemView>> = ArrayList(1)
        val presenterBinder = PresenterBinder()
        presenterFields.add(presenterBinder)
        return presenterFields
    }

    inner class PresenterBinder : PresenterField<BannerListItemView>(
            "presenter",
            null,
            BannerViewPresenter::class.java
    ) {
        override fun bind(
                target: BannerListItemView,
                presenter: MvpPresenter<*>
        ) {
            // The cast holds because this field declares BannerViewPresenter as its class and
            // providePresenter creates only that type.
            target.presenter = (presenter as BannerViewPresenter)
        }

        override fun providePresenter(delegateTag: BannerListItemView): MvpPresenter<*> {
            return BannerViewPresenter()
        }
    }

}
