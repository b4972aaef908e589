/*
 * Presenter for the image-editing activity; its only behaviour is forwarding set and template
 * counter removals, keyed by id, to the injected ProgressLoaderCounter.
 */
package com.obrobex.obrobex.presentation.presenters

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter
import com.obrobex.obrobex.presentation.base.BaseActivityPresenter
import com.obrobex.obrobex.presentation.view_interface.activity_interface.IEditImageActivity

import javax.inject.Inject

import moxy.InjectViewState

@InjectViewState
class EditImageActivityPresenter : BaseActivityPresenter<IEditImageActivity>() {

    @Inject
    lateinit var loaderCounter: ProgressLoaderCounter

    init {
        // Injection here fills loaderCounter; the removal methods throw if it is still unset.
        ObroBexApplication.getComponent().inject(this)
    }

    override fun removeSetCounter(id: Int) {
        loaderCounter.removeSet(id)
    }

    override fun removeTemplateCounter(id: Int) {
        loaderCounter.removeTemplate(id)
    }
}
