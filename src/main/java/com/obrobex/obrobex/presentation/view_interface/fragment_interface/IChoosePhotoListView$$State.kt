/*
 * Records each call made on the choose-photo-list view as a Moxy command and forwards it to every
 * attached view. Each method runs the same steps: build a command holding the arguments, hand it
 * to the viewCommands queue through beforeApply, call the method on each entry of views, then call
 * afterApply. If no view is attached, the method returns right after queuing, so the command waits
 * until a view attaches and Moxy replays it through the command's apply. All commands here use
 * OneExecutionStateStrategy, so each one reaches a view once and is then dropped from the queue.
 */
package com.obrobex.obrobex.presentation.view_interface.fragment_interface

import android.net.Uri

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Moxy resolves the view state class by this name
class `IChoosePhotoListView$$State` : MvpViewState<IChoosePhotoListView>(), IChoosePhotoListView {
    /**
     * The pattern for every method below: for example, a call with two views attached reaches
     * both, and afterApply then lets the strategy remove the command; with none attached, the
     * command stays queued.
     */
    override fun navigateToAlbumsList() {
        val command = NavigateToAlbumsListCommand()
        // Queuing comes before the view check so that a call made while no view is attached is
        // still kept for later.
        viewCommands.beforeApply(command)
        // This return skips afterApply, so under OneExecutionStateStrategy the command stays in
        // the queue until a view attaches.
        if (hasNotView()) return
        // Every view currently attached to this state receives the call directly, in the order the
        // views collection yields them.
        for (view in this.views) {
            view.navigateToAlbumsList()
        }
        // Under OneExecutionStateStrategy this is where the command leaves the queue, so a view
        // that attaches later does not get it again.
        viewCommands.afterApply(command)
    }

    /**
     * An inner class, so each instance holds a reference to this state object; apply is what Moxy
     * runs when it replays the queued command on a view.
     */
    inner class NavigateToAlbumsListCommand :
        ViewCommand<IChoosePhotoListView>("navigateToAlbumsList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IChoosePhotoListView) {
            mvpView.navigateToAlbumsList()
        }
    }

    override fun closeView() {
        val command = CloseViewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in this.views) {
            view.closeView()
        }
        viewCommands.afterApply(command)
    }

    inner class CloseViewCommand :
        ViewCommand<IChoosePhotoListView>("closeView", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IChoosePhotoListView) {
            mvpView.closeView()
        }
    }

    /**
     * Nothing here copies the list; the command keeps the reference it was given, so a replay
     * delivers that same list object.
     */
    override fun updateRecentPhoto(list: List<Uri>) {
        val command = UpdateRecentPhotoCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in this.views) {
            view.updateRecentPhoto(list)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Holds the list so a queued update can be sent to a view that attaches later.
     */
    inner class UpdateRecentPhotoCommand(val list: List<Uri>) :
        ViewCommand<IChoosePhotoListView>("updateRecentPhoto", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IChoosePhotoListView) {
            mvpView.updateRecentPhoto(list)
        }
    }

    override fun updateDraftsPhoto(list: List<Uri>) {
        val command = UpdateDraftsPhotoCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in this.views) {
            view.updateDraftsPhoto(list)
        }
        viewCommands.afterApply(command)
    }

    inner class UpdateDraftsPhotoCommand(val list: List<Uri>) :
        ViewCommand<IChoosePhotoListView>("updateDraftsPhoto", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IChoosePhotoListView) {
            mvpView.updateDraftsPhoto(list)
        }
    }

    override fun navigateToGallery() {
        val command = NavigateToGalleryCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in this.views) {
            view.navigateToGallery()
        }
        viewCommands.afterApply(command)
    }

    inner class NavigateToGalleryCommand :
        ViewCommand<IChoosePhotoListView>("navigateToGallery", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IChoosePhotoListView) {
            mvpView.navigateToGallery()
        }
    }

    override fun navigateToCamera() {
        val command = NavigateToCameraCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in this.views) {
            view.navigateToCamera()
        }
        viewCommands.afterApply(command)
    }

    inner class NavigateToCameraCommand :
        ViewCommand<IChoosePhotoListView>("navigateToCamera", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IChoosePhotoListView) {
            mvpView.navigateToCamera()
        }
    }


    /**
     * A null name is queued and passed to the views unchanged; this method does not check it.
     */
    override fun updateAlbumName(name: String?) {
        val command = UpdateAlbumNameCommand(name)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in this.views) {
            view.updateAlbumName(name)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Keeps the nullable name for replay, so a later view gets exactly the value given here, null
     * included.
     */
    inner class UpdateAlbumNameCommand(val name: String?) :
        ViewCommand<IChoosePhotoListView>("updateAlbumName", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IChoosePhotoListView) {
            mvpView.updateAlbumName(name)
        }
    }

    override fun showNoInternetConnectionDialog() {
        val command = ShowNoInternetConnectionDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in this.views) {
            view.showNoInternetConnectionDialog()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowNoInternetConnectionDialogCommand :
        ViewCommand<IChoosePhotoListView>(
            "showNoInternetConnectionDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: IChoosePhotoListView) {
            mvpView.showNoInternetConnectionDialog()
        }
    }

    /**
     * The message text is captured in the command and queued even when no view is attached.
     */
    override fun showMessageDialog(message: String) {
        val command = ShowMessageDialogCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in this.views) {
            view.showMessageDialog(message)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowMessageDialogCommand(val message: String) :
        ViewCommand<IChoosePhotoListView>(
            "showMessageDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: IChoosePhotoListView) {
            mvpView.showMessageDialog(message)
        }
    }

    override fun showErrorDialog(message: String) {
        val command = ShowErrorDialogCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in this.views) {
            view.showErrorDialog(message)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowErrorDialogCommand(val message: String) :
        ViewCommand<IChoosePhotoListView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IChoosePhotoListView) {
            mvpView.showErrorDialog(message)
        }
    }

    /**
     * The Int overload takes a resource id rather than text and needs its own command class to
     * hold that id.
     */
    override fun showErrorDialog(messageRes: Int) {
        val command = ShowErrorDialog1Command(messageRes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in this.views) {
            view.showErrorDialog(messageRes)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The suffix 1 keeps this class apart from the String overload's command; both pass the same
     * tag string, showErrorDialog, to ViewCommand.
     */
    inner class ShowErrorDialog1Command(val messageRes: Int) :
        ViewCommand<IChoosePhotoListView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IChoosePhotoListView) {
            mvpView.showErrorDialog(messageRes)
        }
    }

    /**
     * If showProgressBar and then hideProgressBar are called with no view attached, both commands
     * are queued and replayed in that order when a view attaches.
     */
    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in this.views) {
            view.showProgressBar()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand :
        ViewCommand<IChoosePhotoListView>(
            "showProgressBar",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: IChoosePhotoListView) {
            mvpView.showProgressBar()

        }
    }

    /**
     * Like every method here, it queues first and then reaches only the views attached at this
     * moment.
     */
    override fun hideProgressBar() {
        val command = HideProgressBarCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in this.views) {
            view.hideProgressBar()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Its apply only hides the progress bar; it does not remove a show command that is still
     * queued.
     */
    inner class HideProgressBarCommand :
        ViewCommand<IChoosePhotoListView>(
            "hideProgressBar",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: IChoosePhotoListView) {
            mvpView.hideProgressBar()
        }
    }
}
