/*
 * Buffers calls meant for the template chooser activity in the shared viewCommands queue and
 * forwards them to each attached activity. Every method follows one order: build a command holding
 * the arguments, queue it with beforeApply, return early if no activity is attached, call each
 * attached activity directly, then run afterApply so the strategy can trim the queue. The inner
 * command classes are what gets replayed: on attach, each queued command's apply repeats the
 * original call with the stored arguments.
 */
package com.obrobex.obrobex.presentation.view_interface.activity_interface

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Most calls use AddToEndStrategy: attached activities get it at once, and any activity attached
 * later gets the whole queue replayed in call order. Top bar notifications and info dialogs use
 * OneExecutionStateStrategy and are delivered only once.
 */
class `IChooseTemplateActivity$$State`: MvpViewState<IChooseTemplateActivity>(), IChooseTemplateActivity {
    
    override fun showTopBarNotification(setName: String, isSuccessful: Boolean) {
        val command = ShowTopBarNotificationCommand(setName, isSuccessful)
        // Queuing before the attach check keeps a call made with no activity attached, so it is
        // not lost.
        viewCommands.beforeApply(command)
        
        // Returning here also skips afterApply, so a one-time command stays queued until an
        // activity attaches and receives it once through apply.
        if (hasNotView()) {
            return
        }
        
        // Every attached activity gets the call; with two attached, both show the notification.
        for (activity in views) {
            activity.showTopBarNotification(setName, isSuccessful)
        }
        
        // OneExecutionStateStrategy drops the command from the queue after delivery, so it does not
        // replay on later attaches.
        viewCommands.afterApply(command)
    }
    
    /**
     * Holds the arguments so apply can repeat the exact call on an activity that attaches later.
     */
    inner class ShowTopBarNotificationCommand(
        val setName: String,
        val isSuccessful: Boolean
    ): ViewCommand<IChooseTemplateActivity>("showTopBarNotification", OneExecutionStateStrategy::class.java) {
        override fun apply(activity: IChooseTemplateActivity) {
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
    ): ViewCommand<IChooseTemplateActivity>("showInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(activity: IChooseTemplateActivity) {
            activity.showInfoDialog(title, text)
        }
    }
    
    /**
     * This overload also carries a callback; the lambda and whatever it captures stay referenced
     * by the queued command until it is delivered and dropped.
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
     * Its tag, showInfoDialog, is the same string as the two-argument command's tag.
     */
    inner class ShowInfoDialog1Command(
        val title: String,
        val text: String,
        val action: () -> Unit
    ): ViewCommand<IChooseTemplateActivity>("showInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(activity: IChooseTemplateActivity) {
            activity.showInfoDialog(title, text, action)
        }
    }
    
    /**
     * AddToEndStrategy never removes entries, so enableFullScreen(true) then
     * enableFullScreen(false) leaves both queued and a newly attached activity runs them in that
     * order, ending with false.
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
    ): ViewCommand<IChooseTemplateActivity>("enableFullScreen", AddToEndStrategy::class.java) {
        override fun apply(activity: IChooseTemplateActivity) {
            activity.enableFullScreen(isEnableFullScreen)
        }
    }
    
    /**
     * Every color change adds an entry; replay applies them all in call order, so the last call's
     * color is applied last.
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
    ): ViewCommand<IChooseTemplateActivity>("setNavigationColor", AddToEndStrategy::class.java) {
        override fun apply(activity: IChooseTemplateActivity) {
            activity.setNavigationColor(color)
        }
    }
    
    /**
     * A purchase request is queued like any other AddToEnd call, so each activity attached later
     * calls buyItem again once for every earlier call, with the same productId.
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
    ): ViewCommand<IChooseTemplateActivity>("buyItem", AddToEndStrategy::class.java) {
        override fun apply(activity: IChooseTemplateActivity) {
            activity.buyItem(productId)
        }
    }
    
    /**
     * The command stores the skuList reference as passed, so replay hands over the same list
     * object.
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
    ): ViewCommand<IChooseTemplateActivity>("getProductPurchaseInfo", AddToEndStrategy::class.java) {
        override fun apply(activity: IChooseTemplateActivity) {
            activity.getProductPurchaseInfo(skuList)
        }
    }
    
    /**
     * Show and hide each add an entry: show, hide, show queues three commands and a new activity
     * replays them in order, ending with the bar shown.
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
    
    /**
     * No arguments to store; the class exists so the call can be queued and replayed.
     */
    inner class ShowProgressBarCommand: ViewCommand<IChooseTemplateActivity>("showProgressBar", AddToEndStrategy::class.java) {
        override fun apply(activity: IChooseTemplateActivity) {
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
    
    inner class HideProgressBarCommand: ViewCommand<IChooseTemplateActivity>("hideProgressBar", AddToEndStrategy::class.java) {
        override fun apply(activity: IChooseTemplateActivity) {
            activity.hideProgressBar()
        }
    }
    
    /**
     * Each call stays queued, so restorePurchaseHistory runs again on every later attach, once per
     * earlier call.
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
    
    inner class RestorePurchaseHistoryCommand: ViewCommand<IChooseTemplateActivity>("restorePurchaseHistory", AddToEndStrategy::class.java) {
        override fun apply(activity: IChooseTemplateActivity) {
            activity.restorePurchaseHistory()
        }
    }
}
