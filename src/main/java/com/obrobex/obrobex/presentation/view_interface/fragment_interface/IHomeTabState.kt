/*
 * Routes every home-tab view call through Moxy's command queue so that calls made while no view is
 * attached are not lost. Each override builds a command object and hands it to
 * viewCommands.beforeApply. It stops there if hasNotView() reports no attached view; otherwise it
 * calls the same method on every attached view and then passes the command to afterApply. Each
 * nested command class wraps one call with its arguments and repeats it in apply when Moxy
 * restores state to a view that attaches later. All commands here use OneExecutionStateStrategy,
 * so a command is queued before delivery and removed from the queue once it has reached a view.
 */
package com.obrobex.obrobex.presentation.view_interface.fragment_interface

import android.net.Uri
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Named like the Moxy-generated view state so the framework can find it.
open class `IHomeTab$$State` : MvpViewState<IHomeTab>(), IHomeTab {
    
    /**
     * Every override below follows this template. The command must be queued before the early
     * return so that a view attaching later can still receive it. afterApply must come after
     * delivery so the command is removed only once a view has run it.
     */
    override fun navigateToEditFragment(uri: Uri) {
        val command = NavigateToEditFragmentCommand(uri)
        this.viewCommands.beforeApply(command)
        
        // With no view attached, the command stays queued and afterApply is skipped. For example,
        // a navigation issued while detached runs once when a view attaches.
        if (hasNotView()) {
            return
        }
        
        // More than one view can be attached, so the call goes to all of them, not just the first.
        this.views.forEach { it.navigateToEditFragment(uri = uri) }
        
        this.viewCommands.afterApply(command)
    }
    
    override fun showPhotoFullScreen(uri: Uri) {
        val command = ShowPhotoFullScreenCommand(uri)
        this.viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        this.views.forEach {
            it.showPhotoFullScreen(uri = uri)
        }
        
        this.viewCommands.afterApply(command)
    }
    
    override fun hidePhotoPreview() {
        val command = HidePhotoPreviewCommand()
        this.viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        this.views.forEach {
            it.hidePhotoPreview()
        }
        
        this.viewCommands.afterApply(command)
    }
    
    /**
     * The command stores the caller's list reference without copying it, so a later replay shows
     * whatever that list holds at replay time.
     */
    override fun updateRecentPhoto(list: List<out Uri>) {
        val command = UpdateRecentPhotoCommand(list)
        this.viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        this.views.forEach {
            it.updateRecentPhoto(list)
        }
        
        this.viewCommands.afterApply(command)
    }
    
    override fun updateDraftsPhoto(list: List<out Uri>) {
        val command = UpdateDraftsPhotoCommand(list)
        this.viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        this.views.forEach {
            it.updateDraftsPhoto(list)
        }
        
        this.viewCommands.afterApply(command)
    }
    
    override fun navigateToGallery() {
        val command = NavigateToGalleryCommand()
        this.viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        this.views.forEach {
            it.navigateToGallery()
        }
        
        this.viewCommands.afterApply(command)
    }
    
    override fun navigateToCamera() {
        val command = NavigateToCameraCommand()
        this.viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        this.views.forEach {
            it.navigateToCamera()
        }
        
        this.viewCommands.afterApply(command)
    }
    
    override fun navigateToAlbumsList() {
        val command = NavigateToAlbumsListCommand()
        this.viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        this.views.forEach {
            it.navigateToAlbumsList()
        }
        
        this.viewCommands.afterApply(command)
    }
    
    /**
     * A null name is queued and passed on unchanged; no default is substituted here.
     */
    override fun updateAlbumName(name: String?) {
        val command = UpdateAlbumNameCommand(name)
        this.viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        this.views.forEach {
            it.updateAlbumName(name)
        }
        
        this.viewCommands.afterApply(command)
    }
    
    override fun showNoInternetConnectionDialog() {
        val command = ShowNoInternetConnectionDialogCommand()
        this.viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        this.views.forEach {
            it.showNoInternetConnectionDialog()
        }
        
        this.viewCommands.afterApply(command)
    }
    
    override fun showMessageDialog(message: String) {
        val command = ShowMessageDialogCommand(message)
        this.viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        this.views.forEach {
            it.showMessageDialog(message)
        }
        
        this.viewCommands.afterApply(command)
    }
    
    /**
     * This overload takes a text message. The Int overload below takes a resource id and has its
     * own command class, so each replay calls the matching overload.
     */
    override fun showErrorDialog(message: String) {
        val command = ShowErrorDialogCommand(message)
        this.viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        this.views.forEach {
            it.showErrorDialog(message)
        }
        
        this.viewCommands.afterApply(command)
    }
    
    override fun showErrorDialog(messageRes: Int) {
        val command = ShowErrorDialog1Command(messageRes)
        this.viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        this.views.forEach {
            it.showErrorDialog(messageRes)
        }
        
        this.viewCommands.afterApply(command)
    }
    
    /**
     * Show and hide are separate one-shot commands. If both are issued while no view is attached,
     * both are queued and replayed in call order, so the later call decides what the view ends up
     * showing.
     */
    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        this.viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        this.views.forEach {
            it.showProgressBar()
        }
        
        this.viewCommands.afterApply(command)
    }
    
    override fun hideProgressBar() {
        val command = HideProgressBarCommand()
        this.viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        this.views.forEach {
            it.hideProgressBar()
        }
        
        this.viewCommands.afterApply(command)
    }
    
    /**
     * Commands without arguments carry only their tag and strategy. apply simply repeats the call
     * on the view Moxy is restoring.
     */
    inner class HideProgressBarCommand : ViewCommand<IHomeTab>("hideProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHomeTab) {
            view.hideProgressBar()
        }
    }
    
    inner class ShowProgressBarCommand :
        ViewCommand<IHomeTab>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHomeTab) {
            view.showProgressBar()
        }
    }
    
    /**
     * Shares the showErrorDialog tag with ShowErrorDialogCommand. The Int field makes Kotlin pick
     * the resource-id overload when the command is replayed.
     */
    inner class ShowErrorDialog1Command(val messageRes: Int) : ViewCommand<IHomeTab>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHomeTab) {
            view.showErrorDialog(messageRes)
        }
    }
    
    inner class ShowErrorDialogCommand(val message: String) : ViewCommand<IHomeTab>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHomeTab) {
            view.showErrorDialog(message)
        }
    }
    
    inner class ShowMessageDialogCommand(val message: String) : ViewCommand<IHomeTab>("showMessageDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHomeTab) {
            view.showMessageDialog(message)
        }
    }
    
    inner class ShowNoInternetConnectionDialogCommand : ViewCommand<IHomeTab>("showNoInternetConnectionDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHomeTab) {
            view.showNoInternetConnectionDialog()
        }
    }
    
    inner class UpdateAlbumNameCommand(val name: String?) :
        ViewCommand<IHomeTab>("updateAlbumName", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHomeTab) {
            view.updateAlbumName(name = name)
        }
    }
    
    inner class NavigateToAlbumsListCommand :
        ViewCommand<IHomeTab>("navigateToAlbumsList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHomeTab) {
            view.navigateToAlbumsList()
        }
    }
    
    inner class NavigateToCameraCommand :
        ViewCommand<IHomeTab>("navigateToCamera", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHomeTab) {
            view.navigateToCamera()
        }
    }
    
    inner class NavigateToGalleryCommand :
        ViewCommand<IHomeTab>("navigateToGallery", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHomeTab) {
            view.navigateToGallery()
        }
    }
    
    /**
     * Declared as List<Uri> while the override takes List<out Uri>. Kotlin's List is already
     * covariant in its element, so both are the same type and no cast is needed.
     */
    inner class UpdateDraftsPhotoCommand(val list: List<Uri>) :
        ViewCommand<IHomeTab>("updateDraftsPhoto", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHomeTab) {
            view.updateDraftsPhoto(list = list)
        }
    }
    
    inner class UpdateRecentPhotoCommand(val list: List<Uri>) :
        ViewCommand<IHomeTab>("updateRecentPhoto", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHomeTab) {
            view.updateRecentPhoto(list = list)
        }
    }
    
    inner class HidePhotoPreviewCommand :
        ViewCommand<IHomeTab>("hidePhotoPreview", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHomeTab) {
            view.hidePhotoPreview()
        }
    }
    
    inner class ShowPhotoFullScreenCommand(val uri: Uri) : ViewCommand<IHomeTab>("showPhotoFullScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHomeTab) {
            view.showPhotoFullScreen(uri)
        }
    }
    
    /**
     * Holds the Uri until apply runs, so a deferred edit navigation still opens the photo that was
     * chosen when the call was made.
     */
    inner class NavigateToEditFragmentCommand(val uri: Uri) : ViewCommand<IHomeTab>("navigateToEditFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHomeTab) {
            view.navigateToEditFragment(uri)
        }
    }

}
