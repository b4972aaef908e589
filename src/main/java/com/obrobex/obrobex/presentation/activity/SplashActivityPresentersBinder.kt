/*
 * Connects SplashActivity's splashPresenter property to Moxy. The single field descriptor builds a
 * new SplashPresenter when Moxy needs one, and bind stores the presenter it receives in the
 * activity. The field name "splashPresenter" matches the lateinit property, which must be bound
 * before onResume calls startApp.
 */
package com.obrobex.obrobex.presentation.activity

import com.obrobex.obrobex.presentation.presenters.SplashPresenter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Generated Presenter Binder
class `SplashActivity$$PresentersBinder` : PresenterBinder<SplashActivity>() {
    override fun getPresenterFields(): List<PresenterField<SplashActivity>> =
        ArrayList<PresenterField<SplashActivity>>(1).apply { add(SplashPresenterBinder()) }

    inner class SplashPresenterBinder : PresenterField<SplashActivity>(
        "splashPresenter",
        null,
        SplashPresenter::class.java
        
    ) {
        override fun bind(target: SplashActivity, presenter: MvpPresenter<*>) {
            target.splashPresenter = presenter as SplashPresenter
        }

        override fun providePresenter(target: SplashActivity): MvpPresenter<*> =
            SplashPresenter()
    }
}
