/*
 * Presenter for the choose-template activity that only forwards removals of set and template
 * counters, keyed by id, to the injected ProgressLoaderCounter.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter
import com.obrobex.obrobex.presentation.base.BaseActivityPresenter
import com.obrobex.obrobex.presentation.view_interface.activity_interface.IChooseTemplateActivity

import javax.inject.Inject

import moxy.InjectViewState

@InjectViewState
class ChooseTemplateActivityPresenter : BaseActivityPresenter<IChooseTemplateActivity>() {

    @Inject
    lateinit var loaderCounter: ProgressLoaderCounter

    init {
        // Sets loaderCounter during construction; both removal overrides read that lateinit field
        // and throw if it is still unset.
        ObroBexApplication.getComponent().inject(this)
    }

    override fun removeSetCounter(id: Int) {
        loaderCounter.removeSet(id)
    }

    override fun removeTemplateCounter(id: Int) {
        loaderCounter.removeTemplate(id)
    }
}
