/*
 * Records each IAlbumListView call as a Moxy command and forwards it to every attached view; all
 * nine commands use OneExecutionStateStrategy. A call goes through viewCommands.beforeApply, which
 * queues the command. If no view is attached, the method returns and the command waits; otherwise
 * each view runs it and viewCommands.afterApply removes it. Each call therefore reaches views at
 * most once: a queued one goes to the first view that attaches, and nothing is replayed to views
 * attached after that.
 */
package com.obrobex.obrobex.presentation.view_interface.fragment_interface

import com.obrobex.obrobex.data.uiModel.AlbumGalleryModel

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `IAlbumListView$$State` : MvpViewState<IAlbumListView>(), IAlbumListView {
    override fun closeView() {
        val command = CloseViewCommand()
        viewCommands.beforeApply(command)

        // Returning before afterApply keeps the command queued, so a close requested while no view
        // is attached is carried out when a view attaches.
        if (hasNotView()) return

        for (view in views) {
            view.closeView()
        }

        viewCommands.afterApply(command)
    }

    override fun showAlbumList(albumsWithPhotoUri: List<AlbumGalleryModel>) {
        // The album list is kept only until it is delivered; a view attached after that does not
        // receive it again from this state.
        val command = ShowAlbumListCommand(albumsWithPhotoUri)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showAlbumList(albumsWithPhotoUri)
        }

        viewCommands.afterApply(command)
    }

    override fun updatePhotoList() {
        val command = UpdatePhotoListCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.updatePhotoList()
        }

        viewCommands.afterApply(command)
    }

    override fun showNoInternetConnectionDialog() {
        // Dialog commands queued while no view is attached are each shown once, in call order,
        // when a view attaches; two queued showMessageDialog calls give two dialogs.
        val command = ShowNoInternetConnectionDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showNoInternetConnectionDialog()
        }

        viewCommands.afterApply(command)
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

    override fun showErrorDialog(message: String) {
        // The String and Int overloads of showErrorDialog use separate command classes,
        // ShowErrorDialogCommand and ShowErrorDialog1Command, both tagged showErrorDialog.
        val command = ShowErrorDialogCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showErrorDialog(message)
        }

        viewCommands.afterApply(command)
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

    override fun showProgressBar() {
        // Progress commands are also removed once shown, so a view attached after showProgressBar
        // has been delivered gets no progress state from here. A show and a hide both queued with
        // no view attached are delivered together in call order.
        val command = ShowProgressBarCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showProgressBar()
        }

        viewCommands.afterApply(command)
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

    inner class HideProgressBarCommand internal constructor() : ViewCommand<IAlbumListView>("hideProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IAlbumListView) {
            view.hideProgressBar()
        }
    }

    inner class ShowProgressBarCommand internal constructor() : ViewCommand<IAlbumListView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IAlbumListView) {
            view.showProgressBar()
        }
    }

    inner class ShowErrorDialog1Command internal constructor(val messageRes: Int) : ViewCommand<IAlbumListView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IAlbumListView) {
            view.showErrorDialog(messageRes)
        }
    }

    inner class ShowErrorDialogCommand internal constructor(val message: String) : ViewCommand<IAlbumListView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IAlbumListView) {
            view.showErrorDialog(message)
        }
    }

    inner class ShowMessageDialogCommand internal constructor(val message: String) : ViewCommand<IAlbumListView>("showMessageDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IAlbumListView) {
            view.showMessageDialog(message)
        }
    }

    inner class ShowNoInternetConnectionDialogCommand internal constructor() : ViewCommand<IAlbumListView>("showNoInternetConnectionDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IAlbumListView) {
            view.showNoInternetConnectionDialog()
        }
    }

    /**
     * This command carries no arguments; a queued call is delivered once, however many views
     * attach later.
     */
    inner class UpdatePhotoListCommand internal constructor() : ViewCommand<IAlbumListView>("updatePhotoList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IAlbumListView) {
            view.updatePhotoList()
        }
    }

    inner class ShowAlbumListCommand internal constructor(val albumsWithPhotoUri: List<AlbumGalleryModel>) : ViewCommand<IAlbumListView>("showAlbumList", OneExecutionStateStrategy::class.java) {
        /**
         * apply runs when a queued command is delivered to a view that attached after the call;
         * the strategy then removes the command.
         */
        override fun apply(view: IAlbumListView) {
            view.showAlbumList(albumsWithPhotoUri)
        }
    }

    inner class CloseViewCommand internal constructor() : ViewCommand<IAlbumListView>("closeView", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IAlbumListView) {
            view.closeView()
        }
    }
}
