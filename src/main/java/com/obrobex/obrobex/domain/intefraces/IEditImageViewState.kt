/*
 * Relays every IEditImageView call through Moxy's view-state layer, so the editing screen still
 * receives a call made while no view is attached. Each interface method wraps its arguments in an
 * inner command object, records it with viewCommands.beforeApply, calls the same method on each
 * view in views, then calls viewCommands.afterApply. All commands use OneExecutionStateStrategy: a
 * command leaves the queue once it has run, and one issued while detached waits and is replayed
 * once, in call order, to the next attached view. The inherited viewCommands queue and views set
 * are the only shared state, and command apply methods run only on replay.
 */
package com.obrobex.obrobex.domain.intefraces

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Typeface
import android.net.Uri
import android.view.View

import com.obrobex.obrobex.data.api.model.EditTemplateMapper
import com.obrobex.obrobex.data.api.model.FontMenuModel
import com.obrobex.obrobex.data.api.model.Fonts
import com.obrobex.obrobex.presentation.base.BaseBottomDialogFragment
import com.obrobex.obrobex.presentation.model.CustomText
import com.obrobex.obrobex.presentation.view.EditTemplateFontMenu
import com.obrobex.obrobex.presentation.view.movableView.MovableStickerItemView
import com.obrobex.obrobex.presentation.view.templateView.BaseSubviewTemplate
import com.obrobex.obrobex.util.DragListenerWrapper

import java.util.ArrayList

import kotlin.Unit

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Extends MvpViewState and also implements IEditImageView, so it can be passed anywhere the view
 * interface is expected whether or not a real view exists. Every override below runs the same four
 * steps in the same order, so each method queues, forwards and dequeues exactly like the others.
 */
class `IEditImageView$$State` : MvpViewState<IEditImageView>(), IEditImageView {

    /**
     * Each call builds a fresh ShowProgressBarCommand with no arguments. OneExecutionStateStrategy
     * never merges commands, so two calls while detached leave two entries, and the view later
     * receives showProgressBar twice.
     */
    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        // beforeApply runs before the attachment check. Under OneExecutionStateStrategy it appends
        // the command to the queue, and that is what lets a call made while detached wait until
        // replay. If it ran after the early return, calls made while detached would be lost.
        viewCommands.beforeApply(command)
        // views is checked for null as well as empty. With no view attached the method returns
        // before afterApply, so the command stays queued for replay.
        if (views == null || views.isEmpty()) {
            return
        }

        // Every attached view receives the same call, in the order views iterates.
        for (view: IEditImageView in views) {
            view.showProgressBar()
        }

        // afterApply runs once, after every attached view has been called. Under
        // OneExecutionStateStrategy it removes the command from the queue, so a view attached
        // later does not receive it again. If a view's showProgressBar throws, the loop exits
        // before this line and the command stays queued.
        viewCommands.afterApply(command)

    }

    /**
     * Queues its own command and does not remove a pending ShowProgressBarCommand. Worked case:
     * while detached, showProgressBar() then hideProgressBar() leave the queue as [show, hide]. On
     * attach the view receives showProgressBar first and hideProgressBar second, because replay
     * keeps call order.
     */
    override fun hideProgressBar() {
        val command = HideProgressBarCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.hideProgressBar()
        }

        viewCommands.afterApply(command)

    }


    /**
     * message is passed through unchanged. A queued command holds the string until
     * it is delivered.
     */
    override fun showMessageDialog(message: String) {
        // Each message gets its own command. Three calls made while detached replay as three
        // separate showMessageDialog calls, with the three strings in the order they were issued.
        val command = ShowMessageDialogCommand(message)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.showMessageDialog(message)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Kotlin picks this overload when the argument is a String. It stores the text in
     * ShowErrorDialogCommand, a different class from the command that the Int overload builds.
     */
    override fun showErrorDialog(message: String) {
        val command = ShowErrorDialogCommand(message)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.showErrorDialog(message)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Kotlin picks this overload for an Int argument, which is stored in ShowErrorDialog1Command.
     * The Int is copied into the command, so replay passes the value given at call time. A String
     * error followed by an Int error while detached replays as two calls, String first.
     */
    override fun showErrorDialog(messageRes: Int) {
        val command = ShowErrorDialog1Command(messageRes)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.showErrorDialog(messageRes)
        }

        viewCommands.afterApply(command)

    }

    /**
     * The command carries no data beyond its tag and strategy, and repeated calls are not
     * collapsed into one entry.
     */
    override fun showNoInternetConnectionDialog() {
        val command = ShowNoInternetConnectionDialogCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.showNoInternetConnectionDialog()
        }

        viewCommands.afterApply(command)

    }

    /**
     * A bare command is queued, forwarded to each attached view, then removed by afterApply, the
     * same sequence as showNoInternetConnectionDialog.
     */
    override fun showBuyButton() {
        val command = ShowBuyButtonCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.showBuyButton()
        }

        viewCommands.afterApply(command)

    }


    /**
     * The flag is captured by value in SetInputViewTypeCommand. Worked case: while detached,
     * setInputViewType(true) then setInputViewType(false) queue two commands. On attach the view
     * receives true and then false, so false is the last value it handles.
     */
    override fun setInputViewType(isTemplate: Boolean) {
        val command = SetInputViewTypeCommand(isTemplate)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setInputViewType(isTemplate)
        }

        viewCommands.afterApply(command)

    }

    /**
     * The left, right and stop scroll calls build three separate command classes, and none of them
     * cancels another in the queue. Worked case: left, stop, right issued while detached replay as
     * startScrollLeftTemplateMenu, stopScrollTemplateMenu, startScrollRightTemplateMenu, in that
     * order.
     */
    override fun startScrollLeftTemplateMenu() {
        val command = StartScrollLeftTemplateMenuCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.startScrollLeftTemplateMenu()
        }

        viewCommands.afterApply(command)

    }

    /**
     * Mirrors startScrollLeftTemplateMenu. Only the command class and the forwarded view method
     * differ.
     */
    override fun startScrollRightTemplateMenu() {
        val command = StartScrollRightTemplateMenuCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.startScrollRightTemplateMenu()
        }

        viewCommands.afterApply(command)

    }

    /**
     * Does not remove any pending start-scroll command. It is queued after them and therefore
     * replays after them.
     */
    override fun stopScrollTemplateMenu() {
        val command = StopScrollTemplateMenuCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.stopScrollTemplateMenu()
        }

        viewCommands.afterApply(command)

    }

    /**
     * isSuccess is stored by value. Both outcomes use the same command class and differ only in
     * the stored flag.
     */
    override fun showSaveColorDialog(isSuccess: Boolean) {
        val command = ShowSaveColorDialogCommand(isSuccess)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.showSaveColorDialog(isSuccess)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Takes no arguments. When a view is attached the call reaches it at once and the queue entry
     * is removed right after.
     */
    override fun updateFontBottomMenu() {
        val command = UpdateFontBottomMenuCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.updateFontBottomMenu()
        }

        viewCommands.afterApply(command)

    }

    /**
     * Both wrappers are kept by reference in AddSideScrollListenersCommand, left then right, as in
     * the parameter list, and apply passes them back in those positions. Live delivery uses the
     * parameters directly, so reordering the command's fields alone would reverse the listeners on
     * replay only.
     */
    override fun addSideScrollListeners(
        leftDragListener: DragListenerWrapper,
        rightDragListener: DragListenerWrapper
    ) {
        val command = AddSideScrollListenersCommand(leftDragListener, rightDragListener)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.addSideScrollListeners(leftDragListener, rightDragListener)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Each call queues its own command. Calling twice while detached makes the view receive
     * addRemoveTemplateListener twice on replay, once for each wrapper passed.
     */
    override fun addRemoveTemplateListener(removeIconTemplateDragListener: DragListenerWrapper) {
        val command = AddRemoveTemplateListenerCommand(removeIconTemplateDragListener)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.addRemoveTemplateListener(removeIconTemplateDragListener)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Live delivery passes the parameter and replay passes the copy stored in the command. For a
     * Boolean these two are always equal.
     */
    override fun setRemoveIconZooming(isZoom: Boolean) {
        val command = SetRemoveIconZoomingCommand(isZoom)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setRemoveIconZooming(isZoom)
        }

        viewCommands.afterApply(command)

    }

    /**
     * setRemoveIconVisible and setRemoveIconZooming are independent commands. A mix of both issued
     * while detached replays in exactly the order the calls were made.
     */
    override fun setRemoveIconVisible(isVisible: Boolean) {
        val command = SetRemoveIconVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setRemoveIconVisible(isVisible)
        }

        viewCommands.afterApply(command)

    }

    /**
     * A purchase dialog requested while detached is delivered to the next view that attaches. It
     * is not delivered to any view after that one, because replay removes the command.
     */
    override fun showPurchaseDialog() {
        val command = ShowPurchaseDialogCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.showPurchaseDialog()
        }

        viewCommands.afterApply(command)

    }

    /**
     * typeface is forwarded unchanged.
     */
    override fun applyFontToText(typeface: Typeface) {
        // The Typeface object itself goes into the command, so a call made while detached keeps it
        // referenced until replay removes the entry.
        val command = ApplyFontToTextCommand(typeface)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.applyFontToText(typeface)
        }

        viewCommands.afterApply(command)

    }

    /**
     * fontMenuPosition is copied as an Int at call time. Nothing here checks its range, so any
     * index, including a negative one, reaches the view unchanged.
     */
    override fun setCurrentFontMenuItem(fontMenuPosition: Int) {
        val command = SetCurrentFontMenuItemCommand(fontMenuPosition)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setCurrentFontMenuItem(fontMenuPosition)
        }

        viewCommands.afterApply(command)

    }

    /**
     * The list is held by reference, not copied. If the underlying list is mutable and changes
     * between the call and replay, the view sees the changed contents. An empty list is forwarded
     * like any other.
     */
    override fun initKeyboardFontMenu(list: List<FontMenuModel>) {
        val command = InitKeyboardFontMenuCommand(list)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.initKeyboardFontMenu(list)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Takes no arguments. If moveTemplateBgMenu and hideTemplateBgMenu are both pending, replay
     * follows call order rather than favouring either one.
     */
    override fun moveTemplateBgMenu() {
        val command = MoveTemplateBgMenuCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.moveTemplateBgMenu()
        }

        viewCommands.afterApply(command)

    }

    /**
     * Queued independently of any pending MoveTemplateBgMenuCommand. Neither command removes the
     * other.
     */
    override fun hideTemplateBgMenu() {
        val command = HideTemplateBgMenuCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.hideTemplateBgMenu()
        }

        viewCommands.afterApply(command)

    }

    /**
     * isChecked is captured on each call. Turning the mode on and then off while detached replays
     * both values, true first.
     */
    override fun setStickerPipetMode(isChecked: Boolean) {
        val command = SetStickerPipetModeCommand(isChecked)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setStickerPipetMode(isChecked)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Has the same shape as setStickerPipetMode but uses a separate command class and view method,
     * so the two modes never share a queue entry.
     */
    override fun setTemplatePipetMode(isChecked: Boolean) {
        val command = SetTemplatePipetModeCommand(isChecked)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setTemplatePipetMode(isChecked)
        }

        viewCommands.afterApply(command)

    }

    /**
     * colorId is an Int passed straight through. This layer neither interprets it nor looks
     * anything up with it.
     */
    override fun updateStickerColorFromList(colorId: Int) {
        val command = UpdateStickerColorFromListCommand(colorId)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.updateStickerColorFromList(colorId)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Mirrors updateStickerColorFromList on the template side. Each call is queued and replayed
     * separately.
     */
    override fun updateTemplateColorFromList(colorId: Int) {
        val command = UpdateTemplateColorFromListCommand(colorId)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.updateTemplateColorFromList(colorId)
        }

        viewCommands.afterApply(command)

    }

    /**
     * colorId is nullable and is stored and forwarded as given, so a null colorId reaches the view
     * as null. isChecked travels with it in the same command.
     */
    override fun onClickExtendedPalette(isChecked: Boolean, colorId: Int?) {
        val command = OnClickExtendedPaletteCommand(isChecked, colorId)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.onClickExtendedPalette(isChecked, colorId)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Takes no arguments. Its entry keeps its position relative to any pending palette commands,
     * so replay matches call order.
     */
    override fun onClickPaletteBack() {
        val command = OnClickPaletteBackCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.onClickPaletteBack()
        }

        viewCommands.afterApply(command)

    }

    /**
     * Every value update is kept, not just the latest. Worked case: updatePalletColor(10), (20)
     * and (30) while detached queue three commands. On attach the view receives 10, 20 and 30 in
     * turn, so 30 is handled last.
     */
    override fun updatePalletColor(value: Int) {
        val command = UpdatePalletColorCommand(value)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.updatePalletColor(value)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Queued after any pending updatePalletColor commands, so on replay the view receives those
     * value updates before this call.
     */
    override fun applyPalletColor() {
        val command = ApplyPalletColorCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.applyPalletColor()
        }

        viewCommands.afterApply(command)

    }

    /**
     * applyColorChanges and cancelColorChanges are separate commands. Calling both while detached
     * delivers both, in call order, and neither suppresses the other.
     */
    override fun applyColorChanges() {
        val command = ApplyColorChangesCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.applyColorChanges()
        }

        viewCommands.afterApply(command)

    }

    /**
     * Nothing here removes a pending ApplyColorChangesCommand. Both are replayed when both are
     * queued.
     */
    override fun cancelColorChanges() {
        val command = CancelColorChangesCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.cancelColorChanges()
        }

        viewCommands.afterApply(command)

    }

    /**
     * Follows the applyColorChanges pattern for opacity: no arguments and one queue entry per
     * call.
     */
    override fun applyOpacityChanges() {
        val command = ApplyOpacityChangesCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.applyOpacityChanges()
        }

        viewCommands.afterApply(command)

    }

    /**
     * Forwarded to every attached view. When none is attached, the command waits for the next one
     * and is then dropped.
     */
    override fun cancelOpacityChanges() {
        val command = CancelOpacityChangesCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.cancelOpacityChanges()
        }

        viewCommands.afterApply(command)

    }

    /**
     * Both Ints are captured by value, position first and value second, and the command's apply
     * passes them in the same order. Worked case: setColorToTemplateView(2, v) replays as
     * setColorToTemplateView(2, v).
     */
    override fun setColorToTemplateView(currentEditSubviewPosition: Int, value: Int) {
        val command = SetColorToTemplateViewCommand(currentEditSubviewPosition, value)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setColorToTemplateView(currentEditSubviewPosition, value)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Uses the same two-Int layout as setColorToTemplateView. The position is the first argument
     * in both the method and SetOpacityToTemplateViewCommand.
     */
    override fun setOpacityToTemplateView(currentEditSubviewPosition: Int, value: Int) {
        val command = SetOpacityToTemplateViewCommand(currentEditSubviewPosition, value)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setOpacityToTemplateView(currentEditSubviewPosition, value)
        }

        viewCommands.afterApply(command)

    }

    /**
     * viewOrder is forwarded without any bounds check at this layer.
     */
    override fun setCurrentTemplateView(viewOrder: Int) {
        val command = SetCurrentTemplateViewCommand(viewOrder)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setCurrentTemplateView(viewOrder)
        }

        viewCommands.afterApply(command)

    }

    /**
     * The position is copied at call time. If the caller's current position changes before replay,
     * the view still receives the stored number.
     */
    override fun unselectItem(currentEditSubviewPosition: Int) {
        val command = UnselectItemCommand(currentEditSubviewPosition)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.unselectItem(currentEditSubviewPosition)
        }

        viewCommands.afterApply(command)

    }

    /**
     * layoutHeight travels as a plain Int. Zero or a negative height is forwarded unchanged.
     */
    override fun configWriteLayoutSize(layoutHeight: Int) {
        val command = ConfigWriteLayoutSizeCommand(layoutHeight)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.configWriteLayoutSize(layoutHeight)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Visibility values are not merged per menu. Two calls queue two commands, and the view
     * receives each one.
     */
    override fun setFontBottomMenuVisibility(isVisible: Boolean) {
        val command = SetFontBottomMenuVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setFontBottomMenuVisibility(isVisible)
        }

        viewCommands.afterApply(command)

    }

    /**
     * viewOrder is stored as given. If no view is attached now, it is handed to
     * showFontContextMenu on the next view that attaches.
     */
    override fun showFontContextMenu(viewOrder: Int) {
        val command = ShowFontContextMenuCommand(viewOrder)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.showFontContextMenu(viewOrder)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Follows the same queue, forward and remove sequence as the other visibility setters.
     */
    override fun setTemplateMenuVisibility(isVisible: Boolean) {
        val command = SetTemplateMenuVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setTemplateMenuVisibility(isVisible)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Each call makes one command. true followed by false while detached replays true first, then
     * false.
     */
    override fun setDeleteButtonVisibility(isVisible: Boolean) {
        val command = SetDeleteButtonVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setDeleteButtonVisibility(isVisible)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Independent of the font and template menu visibility commands. Their relative order on
     * replay is the order of the calls.
     */
    override fun setStickerMenuVisibility(isVisible: Boolean) {
        val command = SetStickerMenuVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setStickerMenuVisibility(isVisible)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Carries only the position Int. The queue entry is removed right after every attached view
     * has been called.
     */
    override fun updateItemAfterThumbnailDragged(currentEditSubviewPosition: Int) {
        val command = UpdateItemAfterThumbnailDraggedCommand(currentEditSubviewPosition)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.updateItemAfterThumbnailDragged(currentEditSubviewPosition)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Has the same single-Int command shape as updateItemAfterThumbnailDragged.
     */
    override fun removePlaceholderThumbnailImage(currentEditSubviewPosition: Int) {
        val command = RemovePlaceholderThumbnailImageCommand(currentEditSubviewPosition)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.removePlaceholderThumbnailImage(currentEditSubviewPosition)
        }

        viewCommands.afterApply(command)

    }

    override fun startDragThumbnailItem(
        viewOrder: Int,
        imageView: View,
        listener: DragListenerWrapper,
        showAnimation: Boolean
    ) {
        // The command's constructor takes viewOrder, imageView, listener and showAnimation in this
        // method's order. startDragTemplateView puts showAnimation before listener, so code copied
        // between the two methods must keep each method's own order. A queued command also keeps
        // the passed View referenced until it is replayed and removed.
        val command = StartDragThumbnailItemCommand(viewOrder, imageView, listener, showAnimation)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.startDragThumbnailItem(viewOrder, imageView, listener, showAnimation)
        }

        viewCommands.afterApply(command)

    }

    /**
     * uri may be null and is stored and forwarded as null. subviewPosition comes first in both the
     * call and the command.
     */
    override fun setPlaceholderImage(subviewPosition: Int, uri: Uri?) {
        val command = SetPlaceholderImageCommand(subviewPosition, uri)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setPlaceholderImage(subviewPosition, uri)
        }

        viewCommands.afterApply(command)

    }

    /**
     * A single-Int command, queued and forwarded like removePlaceholderThumbnailImage.
     */
    override fun removePlaceholderImage(subviewPosition: Int) {
        val command = RemovePlaceholderImageCommand(subviewPosition)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.removePlaceholderImage(subviewPosition)
        }

        viewCommands.afterApply(command)

    }

    override fun startDragTemplateView(
        viewOrder: Int,
        imageView: View,
        showAnimation: Boolean,
        listener: DragListenerWrapper
    ) {
        // Here showAnimation comes before listener, both in the parameter list and in
        // StartDragTemplateViewCommand. apply passes them back in that same order.
        val command = StartDragTemplateViewCommand(viewOrder, imageView, showAnimation, listener)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.startDragTemplateView(viewOrder, imageView, showAnimation, listener)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Follows the single-Int pattern of showFontContextMenu but has its own command class.
     */
    override fun showPhotoContextMenu(viewOrder: Int) {
        val command = ShowPhotoContextMenuCommand(viewOrder)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.showPhotoContextMenu(viewOrder)
        }

        viewCommands.afterApply(command)

    }

    /**
     * A dialog request with no data. Each call is a separate queue entry.
     */
    override fun showHintDialog() {
        val command = ShowHintDialogCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.showHintDialog()
        }

        viewCommands.afterApply(command)

    }

    /**
     * Works like showHintDialog. If the call is made while detached, it is replayed only once, to
     * the next view that attaches.
     */
    override fun showTemplateEditDialog() {
        val command = ShowTemplateEditDialogCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.showTemplateEditDialog()
        }

        viewCommands.afterApply(command)

    }

    /**
     * The flag is stored per call, and a sequence made while detached replays in order.
     */
    override fun setTemplatePlaceholderVisibility(isVisible: Boolean) {
        val command = SetTemplatePlaceholderVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setTemplatePlaceholderVisibility(isVisible)
        }

        viewCommands.afterApply(command)

    }

    /**
     * The callback is stored in the command and handed to the view.
     */
    override fun showSaveChangesDialog(function: () -> Unit) {
        // The lambda, and everything it captures, stays referenced by the queued command until it
        // is removed. It is never invoked here, only passed to the view.
        val command = ShowSaveChangesDialogCommand(function)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.showSaveChangesDialog(function)
        }

        viewCommands.afterApply(command)

    }

    /**
     * photoList is stored by reference, not copied.
     */
    override fun setPlaceholderImageList(
        photoList: List<Uri>,
        currentEditSubviewPosition: Int
    ) {
        // Unlike the list, currentEditSubviewPosition is copied by value. It is the second
        // argument in both the method and the command.
        val command = SetPlaceholderImageListCommand(photoList, currentEditSubviewPosition)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setPlaceholderImageList(photoList, currentEditSubviewPosition)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Carries only viewOrder, which is delivered to each attached view in turn.
     */
    override fun editTemplateImage(viewOrder: Int) {
        val command = EditTemplateImageCommand(viewOrder)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.editTemplateImage(viewOrder)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Takes no arguments and makes one entry per call.
     */
    override fun editSetText() {
        val command = EditSetTextCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.editSetText()
        }

        viewCommands.afterApply(command)

    }

    /**
     * Has the same shape as editTemplateImage but its own command class and view method.
     */
    override fun editTemplateText(viewOrder: Int) {
        val command = EditTemplateTextCommand(viewOrder)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.editTemplateText(viewOrder)
        }

        viewCommands.afterApply(command)

    }

    /**
     * The CustomText object is stored in the command by reference. Changes made to it before
     * replay are visible to the view that receives the replay.
     */
    override fun showWriteLayout(customText: CustomText) {
        val command = ShowWriteLayoutCommand(customText)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.showWriteLayout(customText)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Takes no arguments. It is queued after any pending showWriteLayout, so replay order follows
     * call order.
     */
    override fun updateTemplateText() {
        val command = UpdateTemplateTextCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.updateTemplateText()
        }

        viewCommands.afterApply(command)

    }

    override fun updateTitleText(
        typeface: Typeface?,
        font: Fonts,
        viewPosition: Point?
    ) {
        // typeface and viewPosition may be null and pass through as null, while font must be
        // given. All three are stored in UpdateTitleTextCommand and replayed in the order
        // typeface, font, viewPosition.
        val command = UpdateTitleTextCommand(typeface, font, viewPosition)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.updateTitleText(typeface,font, viewPosition)
        }

        viewCommands.afterApply(command)

    }

    /**
     * stickerFont is nullable; both are forwarded as given.
     */
    override fun configTextParams(customText: CustomText, stickerFont: Fonts?) {
        // customText is held by reference, as in showWriteLayout, so the same object reaches the
        // view on live delivery and on replay.
        val command = ConfigTextParamsCommand(customText, stickerFont)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.configTextParams(customText, stickerFont)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Stored by reference like the other CustomText commands. Calling it twice while detached
     * replays both objects, oldest first.
     */
    override fun setPreviousCustomText(customText: CustomText) {
        val command = SetPreviousCustomTextCommand(customText)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setPreviousCustomText(customText)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Does not remove a pending ShowWriteLayoutCommand, so when both are queued both are replayed
     * in call order.
     */
    override fun hideWriteLayout() {
        val command = HideWriteLayoutCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.hideWriteLayout()
        }

        viewCommands.afterApply(command)

    }

    /**
     * Returns Unit, so nothing the view produces comes back through this call. It only asks each
     * attached view to run getShareImageFromTemplate.
     */
    override fun getShareImageFromTemplate() {
        val command = GetShareImageFromTemplateCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.getShareImageFromTemplate()
        }

        viewCommands.afterApply(command)

    }

    /**
     * Works like getShareImageFromTemplate but for the title path, with a separate command class.
     */
    override fun getShareImageFromTitle() {
        val command = GetShareImageFromTitleCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.getShareImageFromTitle()
        }

        viewCommands.afterApply(command)

    }

    /**
     * Like the share requests, this request returns no value and makes one queue entry per call.
     */
    override fun getResultImageFromTemplate() {
        val command = GetResultImageFromTemplateCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.getResultImageFromTemplate()
        }

        viewCommands.afterApply(command)

    }

    /**
     * The four image requests are independent commands. When several are pending they replay
     * strictly in call order.
     */
    override fun getResultImageFromTitle() {
        val command = GetResultImageFromTitleCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.getResultImageFromTitle()
        }

        viewCommands.afterApply(command)

    }

    /**
     * The listener parameter is non-null.
     */
    override fun setListenerToTemplateArtboard(listener: BaseSubviewTemplate.TemplateActionListener) {
        // The listener is kept by reference in the command. The same instance is given to each
        // attached view and, on replay, to the next one.
        val command = SetListenerToTemplateArtboardCommand(listener)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setListenerToTemplateArtboard(listener)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Works like setListenerToTemplateArtboard but takes the title listener type. Each command
     * class carries exactly one listener.
     */
    override fun setListenerToTitleArtboard(listener: MovableStickerItemView.MovableViewActionListener) {
        val command = SetListenerToTitleArtboardCommand(listener)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setListenerToTitleArtboard(listener)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Takes no arguments and does not cancel a pending ShowPreviewCommand.
     */
    override fun hidePreview() {
        val command = HidePreviewCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.hidePreview()
        }

        viewCommands.afterApply(command)

    }

    /**
     * A null argument is stored and forwarded as null, not skipped.
     */
    override fun showPreview(movableStickerItemView: MovableStickerItemView?) {
        val command = ShowPreviewCommand(movableStickerItemView)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.showPreview(movableStickerItemView)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Unlike showPreview, the view argument here is non-null.
     */
    override fun setUiToCurrentView(movableStickerItemView: MovableStickerItemView) {
        val command = SetUiToCurrentViewCommand(movableStickerItemView)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setUiToCurrentView(movableStickerItemView)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Neither templateMapper nor templateActionListener may be null.
     */
    override fun drawTemplateContent(
        templateMapper: EditTemplateMapper,
        templateActionListener: BaseSubviewTemplate.TemplateActionListener
    ) {
        // Both objects are held by reference until the command leaves the queue.
        val command = DrawTemplateContentCommand(templateMapper, templateActionListener)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.drawTemplateContent(templateMapper, templateActionListener)
        }

        viewCommands.afterApply(command)

    }

    /**
     * backgroundColor is forwarded without parsing.
     */
    override fun setTemplateBackground(backgroundColor: String) {
        // The String is stored in SetTemplateBackgroundCommand. It is replayed in call order along
        // with the other template commands.
        val command = SetTemplateBackgroundCommand(backgroundColor)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setTemplateBackground(backgroundColor)
        }

        viewCommands.afterApply(command)

    }

    override fun setFontMenuUi(
        fontList: List<Fonts>,
        ruDividerPosition: Int,
        paidFontDividerPosition: Int
    ) {
        // The two divider positions are copied as Ints and the font list is held by reference.
        // apply passes them in the order list, ruDividerPosition, paidFontDividerPosition.
        val command = SetFontMenuUiCommand(fontList, ruDividerPosition, paidFontDividerPosition)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.setFontMenuUi(fontList, ruDividerPosition, paidFontDividerPosition)
        }

        viewCommands.afterApply(command)

    }

    /**
     * An initialisation request with no arguments. Calling it twice queues two entries, and both
     * are replayed.
     */
    override fun initStickerBottomMenu() {
        val command = InitStickerBottomMenuCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.initStickerBottomMenu()
        }

        viewCommands.afterApply(command)

    }

    /**
     * Follows the same pattern as initStickerBottomMenu: one bare command per call.
     */
    override fun initTitleUi() {
        val command = InitTitleUiCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.initTitleUi()
        }

        viewCommands.afterApply(command)

    }

    override fun addFontBottomMenu(
        editFontBottomMenuClickListener: EditTemplateFontMenu.EditTemplateFontMenuClickListener,
        customPaletteColors: ArrayList<Int>,
        function: () -> Unit
    ) {
        // The click listener, the ArrayList and the lambda are all stored by reference. ArrayList
        // is mutable, so colours the caller adds or removes before replay reach the view.
        val command =
            AddFontBottomMenuCommand(editFontBottomMenuClickListener, customPaletteColors, function)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.addFontBottomMenu(editFontBottomMenuClickListener, customPaletteColors, function)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Takes no arguments and is queued independently of addFontBottomMenu.
     */
    override fun addTemplateBottomMenu() {
        val command = AddTemplateBottomMenuCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.addTemplateBottomMenu()
        }

        viewCommands.afterApply(command)

    }

    /**
     * isEnable is copied on each call. Disabling and then enabling while detached replays in that
     * order.
     */
    override fun enableUserStickerButton(isEnable: Boolean) {
        val command = EnableUserStickerButtonCommand(isEnable)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.enableUserStickerButton(isEnable)
        }

        viewCommands.afterApply(command)

    }

    /**
     * templateSize is forwarded as given, and zero gets no special handling here.
     */
    override fun initTemplateUI(templateSize: Int) {
        val command = InitTemplateUICommand(templateSize)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.initTemplateUI(templateSize)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Takes no arguments. It is delivered to every attached view and then removed.
     */
    override fun initGeneralParams() {
        val command = InitGeneralParamsCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.initGeneralParams()
        }

        viewCommands.afterApply(command)

    }

    /**
     * viewPosition may be null. It is a mutable Point kept by reference.
     */
    override fun addUserStickerToScreen(
        uri: Uri,
        viewPosition: Point?
    ) {
        // uri is non-null and is stored by reference together with the position.
        val command = AddUserStickerToScreenCommand(uri, viewPosition)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.addUserStickerToScreen(uri, viewPosition)
        }

        viewCommands.afterApply(command)

    }

    /**
     * Neither the list nor its elements may be null.
     */
    override fun showRemoveStickersDialog(list: ArrayList<Uri>) {
        // The ArrayList instance itself is stored, so the view sees any changes made to it before
        // replay.
        val command = ShowRemoveStickersDialogCommand(list)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.showRemoveStickersDialog(list)
        }

        viewCommands.afterApply(command)

    }

    override fun addMovableView(
        bitmap: Bitmap,
        isFont: Boolean,
        enableChangeColor: Boolean,
        viewPosition: Point?
    ) {
        // The Bitmap is held by reference until the command leaves the queue, so a call made while
        // detached keeps it in memory until replay. isFont and enableChangeColor are copied
        // Booleans, and viewPosition may be null.
        val command = AddMovableViewCommand(bitmap, isFont, enableChangeColor, viewPosition)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.addMovableView(bitmap, isFont, enableChangeColor, viewPosition)
        }

        viewCommands.afterApply(command)

    }



    /**
     * A result notice with no arguments, making one queue entry per call.
     */
    override fun onSuccessShareImage() {
        val command = OnSuccessShareImageCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.onSuccessShareImage()
        }

        viewCommands.afterApply(command)

    }


    /**
     * Follows the same pattern and is forwarded to each attached view.
     */
    override fun onShowDialogSuccessSaveImage() {
        val command = OnShowDialogSuccessSaveImageCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.onShowDialogSuccessSaveImage()
        }

        viewCommands.afterApply(command)

    }

    /**
     * The Uri is stored in the command and delivered as given.
     */
    override fun onSuccessSaveTitleImage(uri: Uri) {
        val command = OnSuccessSaveTitleImageCommand(uri)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.onSuccessSaveTitleImage(uri)
        }

        viewCommands.afterApply(command)

    }

    /**
     * An error notice with no data. It is not merged with earlier notices.
     */
    override fun onErrorSaveImage() {
        val command = OnErrorSaveImageCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.onErrorSaveImage()
        }

        viewCommands.afterApply(command)

    }

    /**
     * Queued like any other dialog call. If no view is attached it is replayed once, to the next
     * one.
     */
    override fun showLowMemoryDialog() {
        val command = ShowLowMemoryDialogCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.showLowMemoryDialog()
        }

        viewCommands.afterApply(command)

    }



    override fun showInstructionPager(
        pageId: Int,
        dismissListener: BaseBottomDialogFragment.DismissListener
    ) {
        // pageId is copied and the dismiss listener is held by reference. Both are replayed in
        // that order.
        val command = ShowInstructionPagerCommand(pageId, dismissListener)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.showInstructionPager(pageId, dismissListener)
        }

        viewCommands.afterApply(command)

    }

    /**
     * stickerUri is forwarded unchanged.
     */
    override fun navigateToPrepareStickerScreen(stickerUri: Uri) {
        // Queued, forwarded and removed like every other command here.
        val command = NavigateToPrepareStickerScreenCommand(stickerUri)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }

        for (view: IEditImageView in views) {
            view.navigateToPrepareStickerScreen(stickerUri)
        }

        viewCommands.afterApply(command)

    }


    /**
     * Each inner command stores the arguments of one call and, in apply, repeats that call on a
     * single view. Moxy calls apply only when replaying the queue to a newly attached view, while
     * the override above calls views directly, so a change to argument handling must be made in
     * both places. The first constructor argument is the tag, which is the method name here.
     */
    inner class ShowProgressBarCommand :
        ViewCommand<IEditImageView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.showProgressBar()
        }
    }

    /**
     * As an inner class, each instance also holds a reference to this view-state object.
     */
    inner class HideProgressBarCommand :
        ViewCommand<IEditImageView>("hideProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.hideProgressBar()
        }
    }


    /**
     * Holds the message in a read-only property, which apply reads at replay time.
     */
    inner class ShowMessageDialogCommand (val message: String) :
        ViewCommand<IEditImageView>("showMessageDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.showMessageDialog(message)
        }
    }

    /**
     * Shares the tag "showErrorDialog" with ShowErrorDialog1Command. OneExecutionStateStrategy
     * adds and removes the command object itself and does not read the tag, so the shared tag has
     * no effect on queueing.
     */
    inner class ShowErrorDialogCommand (val message: String) :
        ViewCommand<IEditImageView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.showErrorDialog(message)
        }
    }

    /**
     * The Int counterpart of ShowErrorDialogCommand. apply reaches the Int overload because
     * messageRes is typed Int.
     */
    inner class ShowErrorDialog1Command (val messageRes: Int) :
        ViewCommand<IEditImageView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.showErrorDialog(messageRes)
        }
    }

    /**
     * Has no fields. apply calls the same argument-free view method as the live path.
     */
    inner class ShowNoInternetConnectionDialogCommand :
        ViewCommand<IEditImageView>("showNoInternetConnectionDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.showNoInternetConnectionDialog()
        }
    }

    inner class ShowBuyButtonCommand :
        ViewCommand<IEditImageView>("showBuyButton", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.showBuyButton()
        }
    }

    /**
     * apply passes the stored flag, so replay sees the value from call time.
     */
    inner class SetInputViewTypeCommand (val isTemplate: Boolean) :
        ViewCommand<IEditImageView>("setInputViewType", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setInputViewType(isTemplate)
        }
    }

    /**
     * The left, right and stop scroll commands have no fields and differ only in tag and in the
     * view method apply calls.
     */
    inner class StartScrollLeftTemplateMenuCommand :
        ViewCommand<IEditImageView>("startScrollLeftTemplateMenu", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.startScrollLeftTemplateMenu()
        }
    }

    inner class StartScrollRightTemplateMenuCommand :
        ViewCommand<IEditImageView>("startScrollRightTemplateMenu", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.startScrollRightTemplateMenu()
        }
    }

    inner class StopScrollTemplateMenuCommand :
        ViewCommand<IEditImageView>("stopScrollTemplateMenu", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.stopScrollTemplateMenu()
        }
    }

    /**
     * The stored isSuccess is the only input apply uses.
     */
    inner class ShowSaveColorDialogCommand (val isSuccess: Boolean) :
        ViewCommand<IEditImageView>("showSaveColorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.showSaveColorDialog(isSuccess)
        }
    }

    inner class UpdateFontBottomMenuCommand :
        ViewCommand<IEditImageView>("updateFontBottomMenu", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.updateFontBottomMenu()
        }
    }

    /**
     * The fields keep the left-then-right order of the constructor, and apply passes them in that
     * order.
     */
    inner class AddSideScrollListenersCommand (val leftDragListener: DragListenerWrapper,
                                        val rightDragListener: DragListenerWrapper) :
        ViewCommand<IEditImageView>("addSideScrollListeners", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.addSideScrollListeners(leftDragListener, rightDragListener)
        }
    }

    /**
     * Holds one wrapper, which apply hands to addRemoveTemplateListener unchanged.
     */
    inner class AddRemoveTemplateListenerCommand (val removeIconTemplateDragListener: DragListenerWrapper) :
        ViewCommand<IEditImageView>("addRemoveTemplateListener", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.addRemoveTemplateListener(removeIconTemplateDragListener)
        }
    }

    /**
     * Holds a copied Boolean, so replay is not affected by later changes on the caller's side.
     */
    inner class SetRemoveIconZoomingCommand (val isZoom: Boolean) :
        ViewCommand<IEditImageView>("setRemoveIconZooming", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setRemoveIconZooming(isZoom)
        }
    }

    inner class SetRemoveIconVisibleCommand (val isVisible: Boolean) :
        ViewCommand<IEditImageView>("setRemoveIconVisible", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setRemoveIconVisible(isVisible)
        }
    }

    inner class ShowPurchaseDialogCommand :
        ViewCommand<IEditImageView>("showPurchaseDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.showPurchaseDialog()
        }
    }

    /**
     * Keeps the Typeface referenced for as long as the command stays queued.
     */
    inner class ApplyFontToTextCommand (val typeface: Typeface) :
        ViewCommand<IEditImageView>("applyFontToText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.applyFontToText(typeface)
        }
    }

    /**
     * The position is an Int field, read at replay.
     */
    inner class SetCurrentFontMenuItemCommand (val fontMenuPosition: Int) :
        ViewCommand<IEditImageView>("setCurrentFontMenuItem", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setCurrentFontMenuItem(fontMenuPosition)
        }
    }

    /**
     * The list field is the same instance passed to initKeyboardFontMenu, not a copy.
     */
    inner class InitKeyboardFontMenuCommand (val list: List<FontMenuModel>) :
        ViewCommand<IEditImageView>("initKeyboardFontMenu", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.initKeyboardFontMenu(list)
        }
    }

    inner class MoveTemplateBgMenuCommand :
        ViewCommand<IEditImageView>("moveTemplateBgMenu", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.moveTemplateBgMenu()
        }
    }

    inner class HideTemplateBgMenuCommand :
        ViewCommand<IEditImageView>("hideTemplateBgMenu", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.hideTemplateBgMenu()
        }
    }

    /**
     * The sticker and template pipet commands are separate classes, so each replays through its
     * own view method.
     */
    inner class SetStickerPipetModeCommand (val isChecked: Boolean) :
        ViewCommand<IEditImageView>("setStickerPipetMode", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setStickerPipetMode(isChecked)
        }
    }

    inner class SetTemplatePipetModeCommand (val isChecked: Boolean) :
        ViewCommand<IEditImageView>("setTemplatePipetMode", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setTemplatePipetMode(isChecked)
        }
    }

    /**
     * colorId is kept as an Int and passed back unchanged.
     */
    inner class UpdateStickerColorFromListCommand (val colorId: Int) :
        ViewCommand<IEditImageView>("updateStickerColorFromList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.updateStickerColorFromList(colorId)
        }
    }

    inner class UpdateTemplateColorFromListCommand (val colorId: Int) :
        ViewCommand<IEditImageView>("updateTemplateColorFromList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.updateTemplateColorFromList(colorId)
        }
    }

    /**
     * colorId is typed Int?, so a queued null is replayed as null.
     */
    inner class OnClickExtendedPaletteCommand (val isChecked: Boolean, val colorId: Int?) :
        ViewCommand<IEditImageView>("onClickExtendedPalette", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.onClickExtendedPalette(isChecked, colorId)
        }
    }

    inner class OnClickPaletteBackCommand :
        ViewCommand<IEditImageView>("onClickPaletteBack", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.onClickPaletteBack()
        }
    }

    /**
     * Each instance keeps one value. Several instances in the queue replay their values in
     * insertion order.
     */
    inner class UpdatePalletColorCommand (val value: Int) :
        ViewCommand<IEditImageView>("updatePalletColor", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.updatePalletColor(value)
        }
    }

    inner class ApplyPalletColorCommand :
        ViewCommand<IEditImageView>("applyPalletColor", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.applyPalletColor()
        }
    }

    /**
     * The apply and cancel commands for colour and opacity have no fields and only forward the
     * call.
     */
    inner class ApplyColorChangesCommand :
        ViewCommand<IEditImageView>("applyColorChanges", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.applyColorChanges()
        }
    }

    inner class CancelColorChangesCommand :
        ViewCommand<IEditImageView>("cancelColorChanges", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.cancelColorChanges()
        }
    }

    inner class ApplyOpacityChangesCommand :
        ViewCommand<IEditImageView>("applyOpacityChanges", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.applyOpacityChanges()
        }
    }

    inner class CancelOpacityChangesCommand :
        ViewCommand<IEditImageView>("cancelOpacityChanges", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.cancelOpacityChanges()
        }
    }

    /**
     * The field order of position, then value, matches setColorToTemplateView's parameters.
     */
    inner class SetColorToTemplateViewCommand (val currentEditSubviewPosition: Int,
                                           val value: Int) :
        ViewCommand<IEditImageView>("setColorToTemplateView", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setColorToTemplateView(currentEditSubviewPosition, value)
        }
    }

    /**
     * Has the same two-Int layout as SetColorToTemplateViewCommand.
     */
    inner class SetOpacityToTemplateViewCommand (val currentEditSubviewPosition: Int,
                                             val value: Int) :
        ViewCommand<IEditImageView>("setOpacityToTemplateView", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setOpacityToTemplateView(currentEditSubviewPosition, value)
        }
    }

    /**
     * viewOrder is stored as given, with no check.
     */
    inner class SetCurrentTemplateViewCommand (val viewOrder: Int) :
        ViewCommand<IEditImageView>("setCurrentTemplateView", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setCurrentTemplateView(viewOrder)
        }
    }

    /**
     * Replays the position captured when unselectItem was called.
     */
    inner class UnselectItemCommand (val currentEditSubviewPosition: Int) :
        ViewCommand<IEditImageView>("unselectItem", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.unselectItem(currentEditSubviewPosition)
        }
    }

    /**
     * The height is kept as an Int and passed back unchanged.
     */
    inner class ConfigWriteLayoutSizeCommand (val layoutHeight: Int) :
        ViewCommand<IEditImageView>("configWriteLayoutSize", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.configWriteLayoutSize(layoutHeight)
        }
    }

    /**
     * The visibility setter commands each hold a single Boolean that apply forwards.
     */
    inner class SetFontBottomMenuVisibilityCommand (val isVisible: Boolean) :
        ViewCommand<IEditImageView>("setFontBottomMenuVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setFontBottomMenuVisibility(isVisible)
        }
    }

    inner class ShowFontContextMenuCommand (val viewOrder: Int) :
        ViewCommand<IEditImageView>("showFontContextMenu", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.showFontContextMenu(viewOrder)
        }
    }

    inner class SetTemplateMenuVisibilityCommand (val isVisible: Boolean) :
        ViewCommand<IEditImageView>("setTemplateMenuVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setTemplateMenuVisibility(isVisible)
        }
    }

    inner class SetDeleteButtonVisibilityCommand (val isVisible: Boolean) :
        ViewCommand<IEditImageView>("setDeleteButtonVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setDeleteButtonVisibility(isVisible)
        }
    }

    inner class SetStickerMenuVisibilityCommand (val isVisible: Boolean) :
        ViewCommand<IEditImageView>("setStickerMenuVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setStickerMenuVisibility(isVisible)
        }
    }

    /**
     * The thumbnail commands carry only a position Int.
     */
    inner class UpdateItemAfterThumbnailDraggedCommand (val currentEditSubviewPosition: Int) :
        ViewCommand<IEditImageView>("updateItemAfterThumbnailDragged", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.updateItemAfterThumbnailDragged(currentEditSubviewPosition)
        }
    }

    inner class RemovePlaceholderThumbnailImageCommand (val currentEditSubviewPosition: Int) :
        ViewCommand<IEditImageView>("removePlaceholderThumbnailImage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.removePlaceholderThumbnailImage(currentEditSubviewPosition)
        }
    }

    /**
     * The fields follow startDragThumbnailItem's parameter order, with listener before
     * showAnimation, and apply keeps that order. The View field stays referenced while the command
     * is queued.
     */
    inner class StartDragThumbnailItemCommand (val viewOrder: Int,
                                            val imageView: View,
                                            val listener: DragListenerWrapper,
                                            val showAnimation: Boolean) :
        ViewCommand<IEditImageView>("startDragThumbnailItem", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.startDragThumbnailItem(viewOrder, imageView, listener, showAnimation)
        }
    }

    /**
     * uri is typed Uri?, so a null placeholder is queued and replayed as null.
     */
    inner class SetPlaceholderImageCommand (val subviewPosition: Int, val uri: Uri?) :
        ViewCommand<IEditImageView>("setPlaceholderImage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setPlaceholderImage(subviewPosition, uri)
        }
    }

    inner class RemovePlaceholderImageCommand (val subviewPosition: Int) :
        ViewCommand<IEditImageView>("removePlaceholderImage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.removePlaceholderImage(subviewPosition)
        }
    }

    /**
     * The fields follow startDragTemplateView's order, with showAnimation before listener, which
     * is the reverse of StartDragThumbnailItemCommand.
     */
    inner class StartDragTemplateViewCommand (val viewOrder: Int,
                                            val imageView: View,
                                            val showAnimation: Boolean,
                                            val listener: DragListenerWrapper) :
        ViewCommand<IEditImageView>("startDragTemplateView", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.startDragTemplateView(viewOrder, imageView, showAnimation, listener)
        }
    }

    /**
     * Carries the viewOrder for showPhotoContextMenu.
     */
    inner class ShowPhotoContextMenuCommand (val viewOrder: Int) :
        ViewCommand<IEditImageView>("showPhotoContextMenu", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.showPhotoContextMenu(viewOrder)
        }
    }

    /**
     * The hint and template-edit dialog commands carry no data.
     */
    inner class ShowHintDialogCommand :
        ViewCommand<IEditImageView>("showHintDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.showHintDialog()
        }
    }

    inner class ShowTemplateEditDialogCommand :
        ViewCommand<IEditImageView>("showTemplateEditDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.showTemplateEditDialog()
        }
    }

    /**
     * Holds the Boolean passed to setTemplatePlaceholderVisibility.
     */
    inner class SetTemplatePlaceholderVisibilityCommand (val isVisible: Boolean) :
        ViewCommand<IEditImageView>("setTemplatePlaceholderVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setTemplatePlaceholderVisibility(isVisible)
        }
    }

    /**
     * The stored callback is passed through unchanged.
     */
    inner class ShowSaveChangesDialogCommand (val function: () -> Unit) :
        ViewCommand<IEditImageView>("showSaveChangesDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.showSaveChangesDialog(function)
        }
    }
    /**
     * Holds the list by reference and the position by value, and apply passes them in that order.
     */
    inner class SetPlaceholderImageListCommand (val photoList: List<Uri>,
                                            val currentEditSubviewPosition: Int) :
        ViewCommand<IEditImageView>("setPlaceholderImageList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setPlaceholderImageList(photoList, currentEditSubviewPosition)
        }
    }

    /**
     * Holds only viewOrder for editTemplateImage.
     */
    inner class EditTemplateImageCommand (val viewOrder: Int) :
        ViewCommand<IEditImageView>("editTemplateImage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.editTemplateImage(viewOrder)
        }
    }

    inner class EditSetTextCommand :
        ViewCommand<IEditImageView>("editSetText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.editSetText()
        }
    }

    inner class EditTemplateTextCommand (val viewOrder: Int) :
        ViewCommand<IEditImageView>("editTemplateText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.editTemplateText(viewOrder)
        }
    }

    /**
     * Holds the CustomText instance, so edits to it before replay are visible to the view.
     */
    inner class ShowWriteLayoutCommand (val customText: CustomText) :
        ViewCommand<IEditImageView>("showWriteLayout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.showWriteLayout(customText)
        }
    }

    inner class UpdateTemplateTextCommand :
        ViewCommand<IEditImageView>("updateTemplateText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.updateTemplateText()
        }
    }

    /**
     * typeface and viewPosition fields are nullable and font is not, matching updateTitleText.
     */
    inner class UpdateTitleTextCommand (val typeface: Typeface?,
                                        val font: Fonts,
                                        val viewPosition: Point?) :
        ViewCommand<IEditImageView>("updateTitleText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.updateTitleText(typeface, font, viewPosition)
        }
    }

    /**
     * customText is non-null and stickerFont is nullable, and both are passed back as stored.
     */
    inner class ConfigTextParamsCommand (val customText: CustomText, val stickerFont: Fonts?) :
        ViewCommand<IEditImageView>("configTextParams", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.configTextParams(customText, stickerFont)
        }
    }

    /**
     * The CustomText reference is replayed exactly as stored.
     */
    inner class SetPreviousCustomTextCommand (val customText: CustomText) :
        ViewCommand<IEditImageView>("setPreviousCustomText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setPreviousCustomText(customText)
        }
    }

    inner class HideWriteLayoutCommand :
        ViewCommand<IEditImageView>("hideWriteLayout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.hideWriteLayout()
        }
    }

    /**
     * The share and result image commands have no fields and only re-run the matching view method.
     */
    inner class GetShareImageFromTemplateCommand :
        ViewCommand<IEditImageView>("getShareImageFromTemplate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.getShareImageFromTemplate()
        }
    }

    inner class GetShareImageFromTitleCommand :
        ViewCommand<IEditImageView>("getShareImageFromTitle", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.getShareImageFromTitle()
        }
    }

    inner class GetResultImageFromTemplateCommand :
        ViewCommand<IEditImageView>("getResultImageFromTemplate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.getResultImageFromTemplate()
        }
    }

    inner class GetResultImageFromTitleCommand :
        ViewCommand<IEditImageView>("getResultImageFromTitle", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.getResultImageFromTitle()
        }
    }

    /**
     * Holds one template listener reference.
     */
    inner class SetListenerToTemplateArtboardCommand (val listener: BaseSubviewTemplate.TemplateActionListener) :
        ViewCommand<IEditImageView>("setListenerToTemplateArtboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setListenerToTemplateArtboard(listener)
        }
    }

    /**
     * Holds one title listener reference, which has a different type from the template listener.
     */
    inner class SetListenerToTitleArtboardCommand (val listener: MovableStickerItemView.MovableViewActionListener) :
        ViewCommand<IEditImageView>("setListenerToTitleArtboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setListenerToTitleArtboard(listener)
        }
    }

    /**
     * Has no fields and does not touch any queued ShowPreviewCommand.
     */
    inner class HidePreviewCommand :
        ViewCommand<IEditImageView>("hidePreview", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.hidePreview()
        }
    }

    /**
     * The nullable field lets showPreview(null) be queued and replayed as null.
     */
    inner class ShowPreviewCommand (val movableStickerItemView: MovableStickerItemView?) :
        ViewCommand<IEditImageView>("showPreview", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.showPreview(movableStickerItemView)
        }
    }

    /**
     * The field is non-null, unlike ShowPreviewCommand's.
     */
    inner class SetUiToCurrentViewCommand (val movableStickerItemView: MovableStickerItemView) :
        ViewCommand<IEditImageView>("setUiToCurrentView", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setUiToCurrentView(movableStickerItemView)
        }
    }

    /**
     * Keeps the mapper and listener referenced until the command is removed.
     */
    inner class DrawTemplateContentCommand (val templateMapper: EditTemplateMapper,
                                            val templateActionListener: BaseSubviewTemplate.TemplateActionListener) :
        ViewCommand<IEditImageView>("drawTemplateContent", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.drawTemplateContent(templateMapper, templateActionListener)
        }
    }

    /**
     * The colour String is stored and replayed as given.
     */
    inner class SetTemplateBackgroundCommand (val backgroundColor: String) :
        ViewCommand<IEditImageView>("setTemplateBackground", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setTemplateBackground(backgroundColor)
        }
    }

    /**
     * apply passes fontList, ruDividerPosition, paidFontDividerPosition in the constructor's
     * order.
     */
    inner class SetFontMenuUiCommand (val fontList: List<Fonts>,
                                      val ruDividerPosition: Int,
                                      val paidFontDividerPosition: Int) :
        ViewCommand<IEditImageView>("setFontMenuUi", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.setFontMenuUi(fontList, ruDividerPosition, paidFontDividerPosition)
        }
    }

    /**
     * The initialisation commands have no fields.
     */
    inner class InitStickerBottomMenuCommand :
        ViewCommand<IEditImageView>("initStickerBottomMenu", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.initStickerBottomMenu()
        }
    }

    inner class InitTitleUiCommand :
        ViewCommand<IEditImageView>("initTitleUi", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.initTitleUi()
        }
    }

    /**
     * The click listener, the color list and the callback are not nullable.
     */
    inner class AddFontBottomMenuCommand (val editFontBottomMenuClickListener: EditTemplateFontMenu.EditTemplateFontMenuClickListener,
                                      val customPaletteColors: ArrayList<Int>,
                                      val function: () -> Unit) :
        ViewCommand<IEditImageView>("addFontBottomMenu", OneExecutionStateStrategy::class.java) {
        /**
         * apply passes the three stored references in constructor order. The colour list is the
         * caller's own ArrayList.
         */
        override fun apply(view: IEditImageView) {
            view.addFontBottomMenu(editFontBottomMenuClickListener, customPaletteColors, function)
        }
    }

    inner class AddTemplateBottomMenuCommand :
        ViewCommand<IEditImageView>("addTemplateBottomMenu", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.addTemplateBottomMenu()
        }
    }

    /**
     * Holds the Boolean from enableUserStickerButton.
     */
    inner class EnableUserStickerButtonCommand (val isEnable: Boolean) :
        ViewCommand<IEditImageView>("enableUserStickerButton", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.enableUserStickerButton(isEnable)
        }
    }

    /**
     * templateSize is replayed exactly as stored.
     */
    inner class InitTemplateUICommand (val templateSize: Int) :
        ViewCommand<IEditImageView>("initTemplateUI", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.initTemplateUI(templateSize)
        }
    }

    inner class InitGeneralParamsCommand :
        ViewCommand<IEditImageView>("initGeneralParams", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.initGeneralParams()
        }
    }

    /**
     * Holds the sticker Uri and a nullable Point by reference.
     */
    inner class AddUserStickerToScreenCommand (val uri: Uri, val viewPosition: Point?) :
        ViewCommand<IEditImageView>("addUserStickerToScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.addUserStickerToScreen(uri,viewPosition)
        }
    }

    /**
     * The ArrayList is the caller's instance, not a copy.
     */
    inner class ShowRemoveStickersDialogCommand (val list: ArrayList<Uri>) :
        ViewCommand<IEditImageView>("showRemoveStickersDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.showRemoveStickersDialog(list)
        }
    }

    /**
     * Holds the Bitmap and Point by reference and the two flags by value. apply passes all four in
     * constructor order.
     */
    inner class AddMovableViewCommand (val bitmap: Bitmap,
                                            val isFont: Boolean,
                                            val enableChangeColor: Boolean,
                                            val viewPosition: Point?) :
        ViewCommand<IEditImageView>("addMovableView", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.addMovableView(
                bitmap, isFont,
                enableChangeColor, viewPosition
            )
        }
    }


    /**
     * The success and error notice commands have no fields.
     */
    inner class OnSuccessShareImageCommand :
        ViewCommand<IEditImageView>("onSuccessShareImage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.onSuccessShareImage()
        }
    }



    inner class OnShowDialogSuccessSaveImageCommand :
        ViewCommand<IEditImageView>("onShowDialogSuccessSaveImage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.onShowDialogSuccessSaveImage()
        }
    }

    /**
     * Holds the saved image's Uri for replay.
     */
    inner class OnSuccessSaveTitleImageCommand (val uri: Uri) :
        ViewCommand<IEditImageView>("onSuccessSaveTitleImage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.onSuccessSaveTitleImage(uri)
        }
    }

    inner class OnErrorSaveImageCommand :
        ViewCommand<IEditImageView>("onErrorSaveImage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.onErrorSaveImage()
        }
    }

    /**
     * Has no fields and only forwards the call.
     */
    inner class ShowLowMemoryDialogCommand :
        ViewCommand<IEditImageView>("showLowMemoryDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.showLowMemoryDialog()
        }
    }



    /**
     * Holds pageId by value and the dismiss listener by reference.
     */
    inner class ShowInstructionPagerCommand (val pageId: Int,
                                             val dismissListener: BaseBottomDialogFragment.DismissListener) :
        ViewCommand<IEditImageView>("showInstructionPager", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.showInstructionPager(pageId, dismissListener)
        }
    }

    /**
     * Holds the sticker Uri. Like every command here, it is dropped after one replay.
     */
    inner class NavigateToPrepareStickerScreenCommand (val stickerUri: Uri) :
        ViewCommand<IEditImageView>("navigateToPrepareStickerScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IEditImageView) {
            view.navigateToPrepareStickerScreen(stickerUri)
        }
    }

}
