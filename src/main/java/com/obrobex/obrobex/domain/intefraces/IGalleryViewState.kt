/*
 * Routes every IGalleryView call through Moxy's command queue, so a presenter can make view calls
 * whether or not a view is attached. Each method wraps its arguments in a ViewCommand and hands it
 * to viewCommands.beforeApply. It then calls the same method directly on every attached view and
 * finally calls afterApply. All commands use OneExecutionStateStrategy. A command issued while no
 * view is attached waits in the queue and replays once when a view attaches. A command that
 * reached a view live is removed after afterApply.
 */
package com.obrobex.obrobex.domain.intefraces

import android.net.Uri
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements IGalleryView itself, so it can stand in wherever an IGalleryView is expected; every
 * member here, including inherited ones, must stay in step with the interface.
 */
class `IGalleryView$$State` : MvpViewState<IGalleryView>(), IGalleryView {
    /**
     * Captures the arguments of one sendResults call so the queue can replay it through apply to a
     * view that attaches later; the string is the command's tag and the strategy class decides how
     * long it stays queued.
     */
    inner class SendResultsCommand(val selectedItems: List<Uri>) :
        ViewCommand<IGalleryView>("sendResults", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IGalleryView) = view.sendResults(selectedItems)
    }

    /**
     * Queues first, then delivers: with two attached views each receives sendResults once, and
     * afterApply then removes the command so a later attach does not receive it again.
     */
    override fun sendResults(selectedItems: List<Uri>) {
        val command = SendResultsCommand(selectedItems)
        // Must run before the hasNotView check; with the order swapped, a call made while no view
        // is attached would be lost instead of kept for replay.
        viewCommands.beforeApply(command)
        // With no attached view the method returns before afterApply, so the command stays queued
        // until a view attaches.
        if (hasNotView()) return
        // Calls the view method directly rather than through command.apply; both reach the same
        // method with the same arguments.
        for (view in views) {
            view.sendResults(selectedItems)
        }
        // Under OneExecutionStateStrategy this removes the command from the queue, since it has
        // already reached every attached view.
        viewCommands.afterApply(command)
    }

    /**
     * The flag is stored as a value, so a replay uses the visibility from the original call.
     */
    inner class ShowAddImageButtonCommand(val isVisible: Boolean) :
        ViewCommand<IGalleryView>("showAddImageButton", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IGalleryView) = view.showAddImageButton(isVisible)
    }

    override fun showAddImageButton(isVisible: Boolean) {
        val command = ShowAddImageButtonCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showAddImageButton(isVisible)
        }
        viewCommands.afterApply(command)
    }

    inner class HidePhotoPreviewCommand :
        ViewCommand<IGalleryView>("hidePhotoPreview", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IGalleryView) = view.hidePhotoPreview()
    }

    /**
     * A new command object is made on every call, so two calls made while detached are two queue
     * entries and both replay.
     */
    override fun hidePhotoPreview() {
        val command = HidePhotoPreviewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.hidePhotoPreview()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowPhotoFullScreenCommand(val uri: Uri) :
        ViewCommand<IGalleryView>("showPhotoFullScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IGalleryView) = view.showPhotoFullScreen(uri)
    }

    /**
     * The Uri is stored as given; Uri objects are immutable, so a replay targets the same photo.
     */
    override fun showPhotoFullScreen(uri: Uri) {
        val command = ShowPhotoFullScreenCommand(uri)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showPhotoFullScreen(uri)
        }
        viewCommands.afterApply(command)
    }

    inner class SetMaxSelectItemsCommand(val maxSelectableItems: Int) :
        ViewCommand<IGalleryView>("setMaxSelectItems", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IGalleryView) = view.setMaxSelectItems(maxSelectableItems)
    }

    override fun setMaxSelectItems(maxSelectableItems: Int) {
        val command = SetMaxSelectItemsCommand(maxSelectableItems)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setMaxSelectItems(maxSelectableItems)
        }
        viewCommands.afterApply(command)
    }

    inner class UpdateCounterCommand(val selectedCount: Int, val maxSelectableItems: Int) :
        ViewCommand<IGalleryView>("updateCounter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IGalleryView) = view.updateCounter(selectedCount, maxSelectableItems)
    }

    /**
     * Both numbers travel in one command, so a replay shows a pair taken from a single call;
     * several queued updates replay in call order.
     */
    override fun updateCounter(selectedCount: Int, maxSelectableItems: Int) {
        val command = UpdateCounterCommand(selectedCount, maxSelectableItems)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.updateCounter(selectedCount, maxSelectableItems)
        }
        viewCommands.afterApply(command)
    }

    inner class UnselectItemsCommand :
        ViewCommand<IGalleryView>("unselectItems", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IGalleryView) = view.unselectItems()
    }

    override fun unselectItems() {
        val command = UnselectItemsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.unselectItems()
        }
        viewCommands.afterApply(command)
    }

    /**
     * updateRecentPhoto and the methods below are members IGalleryView inherits rather than
     * declares; they are proxied the same way, each with OneExecutionStateStrategy.
     */
    inner class UpdateRecentPhotoCommand(val list: List<Uri>) :
        ViewCommand<IGalleryView>("updateRecentPhoto", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IGalleryView) = view.updateRecentPhoto(list)
    }

    /**
     * The command keeps the list reference it was given, not a copy, so the replay passes the same
     * object.
     */
    override fun updateRecentPhoto(list: List<Uri>) {
        val command = UpdateRecentPhotoCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.updateRecentPhoto(list)
        }
        viewCommands.afterApply(command)
    }

    inner class UpdateDraftsPhotoCommand(val list: List<Uri>) :
        ViewCommand<IGalleryView>("updateDraftsPhoto", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IGalleryView) = view.updateDraftsPhoto(list)
    }

    override fun updateDraftsPhoto(list: List<Uri>) {
        val command = UpdateDraftsPhotoCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.updateDraftsPhoto(list)
        }
        viewCommands.afterApply(command)
    }

    inner class NavigateToGalleryCommand :
        ViewCommand<IGalleryView>("navigateToGallery", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IGalleryView) = view.navigateToGallery()
    }

    /**
     * A navigation requested while no view is attached is carried out once on the next attach
     * rather than being lost.
     */
    override fun navigateToGallery() {
        val command = NavigateToGalleryCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.navigateToGallery()
        }
        viewCommands.afterApply(command)
    }

    inner class NavigateToCameraCommand :
        ViewCommand<IGalleryView>("navigateToCamera", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IGalleryView) = view.navigateToCamera()
    }

    override fun navigateToCamera() {
        val command = NavigateToCameraCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.navigateToCamera()
        }
        viewCommands.afterApply(command)
    }

    inner class NavigateToAlbumsListCommand :
        ViewCommand<IGalleryView>("navigateToAlbumsList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IGalleryView) = view.navigateToAlbumsList()
    }

    override fun navigateToAlbumsList() {
        val command = NavigateToAlbumsListCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.navigateToAlbumsList()
        }
        viewCommands.afterApply(command)
    }

    inner class UpdateAlbumNameCommand(val name: String?) :
        ViewCommand<IGalleryView>("updateAlbumName", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IGalleryView) = view.updateAlbumName(name)
    }

    /**
     * A null name is passed through unchanged; the view decides how to show it.
     */
    override fun updateAlbumName(name: String?) {
        val command = UpdateAlbumNameCommand(name)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.updateAlbumName(name)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowNoInternetConnectionDialogCommand :
        ViewCommand<IGalleryView>("showNoInternetConnectionDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IGalleryView) = view.showNoInternetConnectionDialog()
    }

    override fun showNoInternetConnectionDialog() {
        val command = ShowNoInternetConnectionDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showNoInternetConnectionDialog()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowMessageDialogCommand(val message: String) :
        ViewCommand<IGalleryView>("showMessageDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IGalleryView) = view.showMessageDialog(message)
    }

    override fun showMessageDialog(message: String) {
        val command = ShowMessageDialogCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showMessageDialog(message)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowErrorDialogCommand(val message: String) :
        ViewCommand<IGalleryView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IGalleryView) = view.showErrorDialog(message)
    }

    override fun showErrorDialog(message: String) {
        val command = ShowErrorDialogCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showErrorDialog(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Serves the Int overload of showErrorDialog and shares its tag with the String version, so
     * the two cannot be told apart by tag.
     */
    inner class ShowErrorDialog1Command(val messageRes: Int) :
        ViewCommand<IGalleryView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IGalleryView) = view.showErrorDialog(messageRes)
    }

    override fun showErrorDialog(messageRes: Int) {
        val command = ShowErrorDialog1Command(messageRes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showErrorDialog(messageRes)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand :
        ViewCommand<IGalleryView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IGalleryView) = view.showProgressBar()
    }

    /**
     * showProgressBar and hideProgressBar are separate commands; if both are called while
     * detached, both replay in call order.
     */
    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showProgressBar()
        }
        viewCommands.afterApply(command)
    }

    inner class HideProgressBarCommand :
        ViewCommand<IGalleryView>("hideProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IGalleryView) = view.hideProgressBar()
    }

    override fun hideProgressBar() {
        val command = HideProgressBarCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.hideProgressBar()
        }
        viewCommands.afterApply(command)
    }
}
