/*
 * Records and forwards presenter calls to each attached IUseTemplateView. Each view method has a
 * ViewCommand inner class that holds its arguments and repeats the call in apply. Each override
 * builds that command, passes it to viewCommands.beforeApply, calls the same method directly on
 * every attached view, and then calls afterApply. All commands use OneExecutionStateStrategy, so a
 * command issued while no view is attached waits in the queue and runs once when a view attaches.
 * The viewCommands queue and the views set inherited from MvpViewState are the state the methods
 * share.
 */
package com.obrobex.obrobex.presentation.view_interface.fragment_interface

import com.obrobex.obrobex.presentation.model.chooseTemplateList.IChooseTemplateListItem
import com.obrobex.obrobex.presentation.model.chooseTemplateList.TemplateDataModelItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Moxy locates the view state by the "$$State" class name
class `IUseTemplateView$$State`: MvpViewState<IUseTemplateView>(), IUseTemplateView {

    /**
     * Keeps references to both lists as given, with no copy, so changes made to them before a
     * queued replay are what the view receives.
     */
    inner class ShowDataCommand(val titleList: ArrayList<String>, val templateList: ArrayList<List<IChooseTemplateListItem>>) : ViewCommand<IUseTemplateView>("showData", OneExecutionStateStrategy::class.java){
        /**
         * Moxy calls this when it replays the queued command to a view that attaches later; it
         * repeats the direct call made in showData.
         */
        override fun apply(view: IUseTemplateView) {
            view.showData(titleList, templateList)
        }
    }

    override fun showData(
        titleList: ArrayList<String>,
        templateList: ArrayList<List<IChooseTemplateListItem>>
    ) {
        // Inside apply, this is the command, so beforeApply and afterApply receive it; because
        // apply is inline, the return below exits showData itself and skips afterApply.
        ShowDataCommand(titleList, templateList).apply {
            // Under OneExecutionStateStrategy this adds the command to the end of the queue, so it
            // is kept even when no view is attached.
            viewCommands.beforeApply(this)
            // With no view attached the method stops here and the command stays queued for replay;
            // afterApply runs only when at least one view received the call.
            if (hasNotView())
                return
            // Attached views get the call directly here, not through apply; the command object
            // exists for the queue.
            for (view in views){
                view.showData(titleList, templateList)
            }
            // Removes the delivered command from the queue, so a view that attaches later does not
            // receive it a second time.
            viewCommands.afterApply(this)
        }
    }

    inner class ScrollVerticalListToPositionCommand(val index: Int) : ViewCommand<IUseTemplateView>("scrollVerticalListToPosition", OneExecutionStateStrategy::class.java){
        override fun apply(view: IUseTemplateView) {
            view.scrollVerticalListToPosition(index)
        }
    }

    override fun scrollVerticalListToPosition(index: Int) {
        ScrollVerticalListToPositionCommand(index).apply {
            viewCommands.beforeApply(this)
            // Example: scrollVerticalListToPosition(3) with no view attached returns here and
            // leaves its command queued; when a view attaches, Moxy calls apply and the view
            // receives scrollVerticalListToPosition(3) once, after which the command is removed.
            if (hasNotView())
                return
            for (view in views){
                view.scrollVerticalListToPosition(index)
            }
            viewCommands.afterApply(this)
        }
    }

    inner class ScrollHorizontalListToPositionCommand(val index: Int) : ViewCommand<IUseTemplateView>("scrollHorizontalListToPosition", OneExecutionStateStrategy::class.java){
        override fun apply(view: IUseTemplateView) {
            view.scrollHorizontalListToPosition(index)
        }
    }

    override fun scrollHorizontalListToPosition(index: Int) {
        ScrollHorizontalListToPositionCommand(index).apply {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            for (view in views){
                view.scrollHorizontalListToPosition(index)
            }
            viewCommands.afterApply(this)
        }
    }

    /**
     * Takes a read-only List of lists, unlike ShowDataCommand, which takes ArrayLists; the outer
     * and inner lists are passed to the view as given.
     */
    inner class UpdateAdapterItemsCommand(val templateList: List<List<IChooseTemplateListItem>>) : ViewCommand<IUseTemplateView>("updateAdapterItems", OneExecutionStateStrategy::class.java){
        override fun apply(view: IUseTemplateView) {
            view.updateAdapterItems(templateList)
        }
    }

    override fun updateAdapterItems(templateList: List<List<IChooseTemplateListItem>>) {
        UpdateAdapterItemsCommand(templateList).apply {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            for (view in views){
                view.updateAdapterItems(templateList)
            }
            viewCommands.afterApply(this)
        }
    }

    inner class DownLoadSetCommand(val downloadModel: TemplateDataModelItem) : ViewCommand<IUseTemplateView>("downLoadSet", OneExecutionStateStrategy::class.java){
        override fun apply(view: IUseTemplateView) {
            view.downLoadSet(downloadModel)
        }
    }

    override fun downLoadSet(downloadModel: TemplateDataModelItem) {
        DownLoadSetCommand(downloadModel).apply {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            for (view in views){
                view.downLoadSet(downloadModel)
            }
            viewCommands.afterApply(this)
        }
    }

    /**
     * templateId may be null and reaches the view unchanged; the command keeps all three values so
     * a replay uses the same arguments.
     */
    inner class OpenDetailTemplateFragmentCommand(
        val setId: Int,
        val templateId: Int?,
        val purchasedItem: Boolean
    ) : ViewCommand<IUseTemplateView>("openDetailTemplateFragment", OneExecutionStateStrategy::class.java){
        override fun apply(view: IUseTemplateView) {
            view.openDetailTemplateFragment(setId, templateId, purchasedItem)
        }
    }

    override fun openDetailTemplateFragment(setId: Int, templateId: Int?, purchasedItem: Boolean) {
        OpenDetailTemplateFragmentCommand(setId, templateId, purchasedItem).apply {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            for (view in views){
                view.openDetailTemplateFragment(setId, templateId, purchasedItem)
            }
            viewCommands.afterApply(this)
        }
    }

    inner class GetTemplatesPriceCommand(val idProductList: ArrayList<String>) : ViewCommand<IUseTemplateView>("getTemplatesPrice", OneExecutionStateStrategy::class.java){
        override fun apply(view: IUseTemplateView) {
            view.getTemplatesPrice(idProductList)
        }
    }

    override fun getTemplatesPrice(idProductList: ArrayList<String>) {
        GetTemplatesPriceCommand(idProductList).apply {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            for (view in views){
                view.getTemplatesPrice(idProductList)
            }
            viewCommands.afterApply(this)
        }
    }

    /**
     * Carries no data, so each call while detached adds its own command; two such calls replay as
     * two dialogs.
     */
    inner class ShowNoInternetConnectionDialogCommand() : ViewCommand<IUseTemplateView>("showNoInternetConnectionDialog", OneExecutionStateStrategy::class.java){
        override fun apply(view: IUseTemplateView) {
            view.showNoInternetConnectionDialog()
        }
    }

    override fun showNoInternetConnectionDialog() {
        ShowNoInternetConnectionDialogCommand().apply {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            for (view in views){
                view.showNoInternetConnectionDialog()
            }
            viewCommands.afterApply(this)
        }
    }

    inner class ShowMessageDialogCommand(val message: String) : ViewCommand<IUseTemplateView>("showMessageDialog", OneExecutionStateStrategy::class.java){
        override fun apply(view: IUseTemplateView) {
            view.showMessageDialog(message)
        }
    }

    override fun showMessageDialog(message: String) {
        ShowMessageDialogCommand(message).apply {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            for (view in views){
                view.showMessageDialog(message)
            }
            viewCommands.afterApply(this)
        }
    }

    inner class ShowErrorDialogCommand(val message: String) : ViewCommand<IUseTemplateView>("showErrorDialog", OneExecutionStateStrategy::class.java){
        override fun apply(view: IUseTemplateView) {
            view.showErrorDialog(message)
        }
    }

    override fun showErrorDialog(message: String) {
        ShowErrorDialogCommand(message).apply {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            for (view in views){
                view.showErrorDialog(message)
            }
            viewCommands.afterApply(this)
        }
    }

    /**
     * Shares the "showErrorDialog" tag with ShowErrorDialogCommand; the separate class keeps the
     * Int overload's argument and call apart from the String one.
     */
    inner class ShowErrorDialog1Command(val messageRes: Int) : ViewCommand<IUseTemplateView>("showErrorDialog", OneExecutionStateStrategy::class.java){
        override fun apply(view: IUseTemplateView) {
            view.showErrorDialog(messageRes)
        }
    }

    override fun showErrorDialog(messageRes: Int) {
        ShowErrorDialog1Command(messageRes).apply {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            for (view in views){
                view.showErrorDialog(messageRes)
            }
            viewCommands.afterApply(this)
        }
    }

    /**
     * Show and hide commands go into the same queue; if showProgressBar and then hideProgressBar
     * are called while detached, the replay runs them in that order and leaves the bar hidden.
     */
    inner class ShowProgressBarCommand() : ViewCommand<IUseTemplateView>("showProgressBar", OneExecutionStateStrategy::class.java){
        override fun apply(view: IUseTemplateView) {
            view.showProgressBar()
        }
    }

    override fun showProgressBar() {
        ShowProgressBarCommand().apply {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            for (view in views){
                view.showProgressBar()
            }
            viewCommands.afterApply(this)
        }
    }

    inner class HideProgressBarCommand() : ViewCommand<IUseTemplateView>("hideProgressBar", OneExecutionStateStrategy::class.java){
        override fun apply(view: IUseTemplateView) {
            view.hideProgressBar()
        }
    }

    override fun hideProgressBar() {
        HideProgressBarCommand().apply {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            for (view in views){
                view.hideProgressBar()
            }
            viewCommands.afterApply(this)
        }
    }
}
