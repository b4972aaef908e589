package com.obrobex.obrobex.presentation.base

import com.obrobex.obrobex.domain.controller.RealmManager

import io.realm.Realm

import moxy.MvpPresenter
import moxy.MvpView

/**
 * Gives presenters an open Realm for their whole life and a RealmManager; the Realm is closed in
 * onDestroy.
 */
abstract class BaseRealmPresenter<V : MvpView> : MvpPresenter<V>() {

    @JvmField
    protected val realm: Realm = Realm.getDefaultInstance()

    @JvmField
    protected val realmManager = RealmManager()

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }
}
