/*
 * Queues every call meant for the image editing activity in viewCommands and passes it straight to
 * each attached activity, with the same beforeApply, attach check, delivery and afterApply order
 * in every method. Because most commands use AddToEndStrategy, the queue grows with each call and
 * is replayed in full through the commands' apply methods whenever an activity attaches. The
 * navigation commands store a Uri, numeric settings and a listener object, so those objects live
 * as long as the queue keeps the command.
 */
package com.obrobex.obrobex.presentation.view_interface.activity_interface

import android.net.Uri
import com.obrobex.obrobex.domain.intefraces.ISaveUserTitleListener
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Every call but the top bar notification and the info dialogs uses AddToEndStrategy, so it is not
 * dropped after delivery. An activity attached later receives those calls in order, including the
 * navigation calls; the notification and the dialogs are shown once.
 */
class `IEditImageActivity$$State`: MvpViewState<IEditImageActivity>(), IEditImageActivity {
    
    override fun navigateToPrepareUserStickerScreen(
        bitmapUri: Uri,
        scale: Float,
        rotate: Float,
        listener: ISaveUserTitleListener
    ) {
        // The command keeps bitmapUri, scale, rotate and listener exactly as passed so that replay
        // makes the same call.
        val command = NavigateToPrepareUserStickerScreenCommand(bitmapUri, scale, rotate, listener)
        // Queued before the attach check, so navigation requested while no activity is attached
        // still happens when one attaches.
        viewCommands.beforeApply(command)
        
        // For AddToEnd commands the early return changes nothing about queue lifetime, since
        // afterApply would not remove them either.
        if (hasNotView()) {
            return
        }
        
        // Each attached activity navigates; with two attached, the navigation runs twice, once per
        // activity.
        for (activity in views) {
            activity.navigateToPrepareUserStickerScreen(bitmapUri, scale, rotate, listener)
        }
        
        viewCommands.afterApply(command)
    }
    
    /**
     * Under AddToEndStrategy this command is never removed, so an activity attached later, even
     * after the navigation already ran on an earlier one, navigates to the sticker screen again
     * with the same Uri.
     */
    inner class NavigateToPrepareUserStickerScreenCommand(
        val bitmapUri: Uri,
        val scale: Float,
        val rotate: Float,
        val listener: ISaveUserTitleListener
    ): ViewCommand<IEditImageActivity>("navigateToPrepareUserStickerScreen", AddToEndStrategy::class.java) {
        /**
         * Replay calls with the stored listener, so the listener passed to the first call is the
         * one a later activity receives.
         */
        override fun apply(activity: IEditImageActivity) {
            activity.navigateToPrepareUserStickerScreen(bitmapUri, scale, rotate, listener)
        }
        
    }
    
    /**
     * maxSelectImages and isSingleMode are passed through untouched; no range check happens here,
     * so 0 or a negative count reaches the activity as given.
     */
    override fun navigateToSelectableGalleryFragment(maxSelectImages: Int, isSingleMode: Boolean) {
        val command = NavigateToSelectableGalleryFragmentCommand(maxSelectImages, isSingleMode)
        viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        for (activity in views) {
            activity.navigateToSelectableGalleryFragment(maxSelectImages, isSingleMode)
        }
        
        viewCommands.afterApply(command)
    }
    
    /**
     * Each call adds one entry: calling it with (5, false) and then (1, true) makes a new activity
     * open the gallery twice, in that order.
     */
    inner class NavigateToSelectableGalleryFragmentCommand(
        val maxSelectImages: Int,
        val isSingleMode: Boolean
    ): ViewCommand<IEditImageActivity>("navigateToSelectableGalleryFragment", AddToEndStrategy::class.java) {
        override fun apply(activity: IEditImageActivity) {
            activity.navigateToSelectableGalleryFragment(maxSelectImages, isSingleMode)
        }
        
    }
    
    /**
     * Queued first and removed by afterApply only after delivery, so a notification sent with no
     * activity attached waits and is shown once by the next one.
     */
    override fun showTopBarNotification(setName: String, isSuccessful: Boolean) {
        val command = ShowTopBarNotificationCommand(setName, isSuccessful)
        viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        for (activity in views) {
            activity.showTopBarNotification(setName, isSuccessful)
        }
        
        viewCommands.afterApply(command)
    }
    
    /**
     * apply is used only when the command is still queued at attach time, which for this strategy
     * means it was never delivered.
     */
    inner class ShowTopBarNotificationCommand(
        val setName: String,
        val isSuccessful: Boolean
    ): ViewCommand<IEditImageActivity>("showTopBarNotification", OneExecutionStateStrategy::class.java) {
        override fun apply(activity: IEditImageActivity) {
            activity.showTopBarNotification(setName, isSuccessful)
        }
    }
    
    override fun showInfoDialog(title: String, text: String) {
        val command = ShowInfoDialogCommand(title, text)
        viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        for (activity in views) {
            activity.showInfoDialog(title, text)
        }
        
        viewCommands.afterApply(command)
    }
    
    inner class ShowInfoDialogCommand(
        val title: String,
        val text: String
    ): ViewCommand<IEditImageActivity>("showInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(activity: IEditImageActivity) {
            activity.showInfoDialog(title, text)
        }
    }
    
    /**
     * The action lambda is stored in the command; if no activity is attached it stays referenced
     * in the queue until one attaches.
     */
    override fun showInfoDialog(title: String, text: String, action: () -> Unit) {
        val command = ShowInfoDialog1Command(title, text, action)
        viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        for (activity in views) {
            activity.showInfoDialog(title, text, action)
        }
        
        viewCommands.afterApply(command)
    }
    
    /**
     * Uses the same showInfoDialog tag as the two-argument command.
     */
    inner class ShowInfoDialog1Command(
        val title: String,
        val text: String,
        val action: () -> Unit
    ): ViewCommand<IEditImageActivity>("showInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(activity: IEditImageActivity) {
            activity.showInfoDialog(title, text, action)
        }
    }
    
    /**
     * Fullscreen toggles add up: true then false queues both, and replay applies them in order so
     * a later activity ends with false.
     */
    override fun enableFullScreen(isEnableFullScreen: Boolean) {
        val command = EnableFullScreenCommand(isEnableFullScreen)
        viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        for (activity in views) {
            activity.enableFullScreen(isEnableFullScreen)
        }
        
        viewCommands.afterApply(command)
    }
    
    inner class EnableFullScreenCommand(
        val isEnableFullScreen: Boolean
    ): ViewCommand<IEditImageActivity>("enableFullScreen", AddToEndStrategy::class.java) {
        override fun apply(activity: IEditImageActivity) {
            activity.enableFullScreen(isEnableFullScreen)
        }
    }
    
    /**
     * The Int color is stored and replayed as passed; every call adds an entry, so replay sets
     * each color in turn.
     */
    override fun setNavigationColor(color: Int) {
        val command = SetNavigationColorCommand(color)
        viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        for (activity in views) {
            activity.setNavigationColor(color)
        }
        
        viewCommands.afterApply(command)
    }
    
    inner class SetNavigationColorCommand(
        val color: Int
    ): ViewCommand<IEditImageActivity>("setNavigationColor", AddToEndStrategy::class.java) {
        override fun apply(activity: IEditImageActivity) {
            activity.setNavigationColor(color)
        }
    }
    
    /**
     * Every buyItem call remains queued, so each activity attached afterwards gets buyItem again
     * for each earlier productId, in call order.
     */
    override fun buyItem(productId: String) {
        val command = BuyItemCommand(productId)
        viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        for (activity in views) {
            activity.buyItem(productId)
        }
        
        viewCommands.afterApply(command)
    }
    
    inner class BuyItemCommand(
        val productId: String
    ): ViewCommand<IEditImageActivity>("buyItem", AddToEndStrategy::class.java) {
        override fun apply(activity: IEditImageActivity) {
            activity.buyItem(productId)
        }
    }
    
    /**
     * Stores the skuList reference as given; replay uses that same object.
     */
    override fun getProductPurchaseInfo(skuList: List<String>) {
        val command = GetProductPurchaseInfoCommand(skuList)
        viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        for (activity in views) {
            activity.getProductPurchaseInfo(skuList)
        }
        
        viewCommands.afterApply(command)
    }
    
    inner class GetProductPurchaseInfoCommand(
        val skuList: List<String>
    ): ViewCommand<IEditImageActivity>("getProductPurchaseInfo", AddToEndStrategy::class.java) {
        override fun apply(activity: IEditImageActivity) {
            activity.getProductPurchaseInfo(skuList)
        }
    }
    
    /**
     * Progress bar calls never leave the queue, so a new activity replays every show and hide in
     * order and ends in the state of the last call.
     */
    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        for (activity in views) {
            activity.showProgressBar()
        }
        
        viewCommands.afterApply(command)
    }
    
    inner class ShowProgressBarCommand: ViewCommand<IEditImageActivity>("showProgressBar", AddToEndStrategy::class.java) {
        override fun apply(activity: IEditImageActivity) {
            activity.showProgressBar()
        }
    }
    
    override fun hideProgressBar() {
        val command = HideProgressBarCommand()
        viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        for (activity in views) {
            activity.hideProgressBar()
        }
        
        viewCommands.afterApply(command)
    }
    
    inner class HideProgressBarCommand: ViewCommand<IEditImageActivity>("hideProgressBar", AddToEndStrategy::class.java) {
        override fun apply(activity: IEditImageActivity) {
            activity.hideProgressBar()
        }
    }
    
    /**
     * Queued and kept like buyItem, so every later attach repeats the restore once per earlier
     * call.
     */
    override fun restorePurchaseHistory() {
        val command = RestorePurchaseHistoryCommand()
        viewCommands.beforeApply(command)
        
        if (hasNotView()) {
            return
        }
        
        for (activity in views) {
            activity.restorePurchaseHistory()
        }
        
        viewCommands.afterApply(command)
    }
    
    /**
     * Holds no arguments; replay simply repeats the call.
     */
    inner class RestorePurchaseHistoryCommand: ViewCommand<IEditImageActivity>("restorePurchaseHistory", AddToEndStrategy::class.java) {
        override fun apply(activity: IEditImageActivity) {
            activity.restorePurchaseHistory()
        }
    }
}
