/*
 * Moxy binder for PurchaseActivity that declares a single presenter field, "presenter", of type
 * PurchasePresenter. When asked, it builds a new PurchasePresenter and later casts the given
 * instance into that field on the activity.
 */
package com.obrobex.obrobex.presentation.activity

import java.util.ArrayList

// Generated code. Do not modify!
public class `PurchaseActivity$$PresentersBinder` : moxy.PresenterBinder<PurchaseActivity>() {
  override fun getPresenterFields(): List<moxy.presenter.PresenterField<PurchaseActivity>> {
    val presenters = ArrayList<moxy.presenter.PresenterField<PurchaseActivity>>(1)

    presenters.add(PresenterBinder())
    return presenters
  }

  inner class PresenterBinder : moxy.presenter.PresenterField<PurchaseActivity>("presenter", null,
      com.obrobex.obrobex.presentation.presenters.PurchasePresenter::class.java) {
    override fun bind(target: PurchaseActivity, presenter: moxy.MvpPresenter<*>) {
      // The cast can only succeed because the field declaration above names PurchasePresenter as
      // the presenter class.
      target.presenter = presenter as com.obrobex.obrobex.presentation.presenters.PurchasePresenter
    }

    override fun providePresenter(delegateTag: PurchaseActivity):
        com.obrobex.obrobex.presentation.presenters.PurchasePresenter {
      return com.obrobex.obrobex.presentation.presenters.PurchasePresenter()
    }
  }
}
