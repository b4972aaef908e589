/*
 * Sits between a presenter and the IPageDetailView instances attached to it, turning each view
 * call into a command object. Every override first hands its command to mViewCommands.beforeApply,
 * then forwards the call to each attached view, and only then calls afterApply. The strategy class
 * given to each inner command decides whether it stays in the queue for later views.
 */
package com.obrobex.obrobex.domain.intefraces

import com.obrobex.obrobex.data.api.model.PageWrapperModel
import com.obrobex.obrobex.presentation.fragments.Settings
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

open class `IPageDetailView$$State` : MvpViewState<IPageDetailView>(), IPageDetailView {

    override fun showNoInternetConnectionDialog() {
        val  setDataCommand = ShowNoInternetConnectionDialogCommand()
        mViewCommands.beforeApply(setDataCommand)
        // Returning here skips afterApply, so a one-execution command stays queued and is
        // delivered once a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showNoInternetConnectionDialog()
        }
        // Reached only after delivery; for the one-execution strategy this removes the command, so
        // a reattaching view does not see the dialog again.
        mViewCommands.afterApply(setDataCommand)
    }

    override fun setData(pageWrapperModel: PageWrapperModel) {
        val setDataCommand = SetDataCommand(pageWrapperModel)
        mViewCommands.beforeApply(setDataCommand)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setData(pageWrapperModel)
        }
        mViewCommands.afterApply(setDataCommand)
    }

    /**
     * Uses AddToEndStrategy, so every settings object passed stays queued and is replayed in call
     * order to each newly attached view.
     */
    override fun setSettings(settings: Settings) {
        val setDataCommand = SetSettingsCommand(settings)
        mViewCommands.beforeApply(setDataCommand)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setSettings(settings)
        }
        mViewCommands.afterApply(setDataCommand)
    }

    inner class ShowNoInternetConnectionDialogCommand : ViewCommand<IPageDetailView>("showNoInternetConnectionDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IPageDetailView) {
            view.showNoInternetConnectionDialog()
        }
    }

    inner class SetDataCommand(val pageWrapperModel: PageWrapperModel) : ViewCommand<IPageDetailView>("setData", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IPageDetailView) {
            view.setData(pageWrapperModel)
        }
    }

    inner class SetSettingsCommand(val settings: Settings) : ViewCommand<IPageDetailView>("setSettings", AddToEndStrategy::class.java) {
        override fun apply(view: IPageDetailView) {
            view.setSettings(settings)
        }
    }

}
