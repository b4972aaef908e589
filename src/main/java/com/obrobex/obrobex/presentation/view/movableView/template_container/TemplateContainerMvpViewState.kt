/*
 * Implements the screen interface as a Moxy view state that stands between the presenter and its
 * views. Each interface method wraps its arguments in a matching inner command object, registers
 * it with the command queue, forwards the call directly to every attached view, and then tells the
 * queue it has run. Because all commands use the one-execution strategy, a call made while no view
 * is attached stays queued and is applied through the command's apply method when a view attaches,
 * after which it is removed.
 */
package com.obrobex.obrobex.presentation.view.movableView.template_container

import android.net.Uri
import android.util.SparseArray
import com.obrobex.obrobex.data.api.model.ContentSubviews
import com.obrobex.obrobex.presentation.model.FontTypefaceModel
import com.obrobex.obrobex.presentation.view.bottomMenuTemlate.ColorTemplateMenuItem.UpdateTemplateColorMenuListener
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Both the view interface and a view state: the presenter calls these methods as if on the screen,
 * and the state fans them out to the attached views.
 */
class `TemplateContainerMvpView$$State` : MvpViewState<TemplateContainerMvpView>(), TemplateContainerMvpView {

    /**
     * Captures the ordered subview-to-typeface map so the drawing call can be replayed on a view
     * that was not attached when it was issued; the string passed to the base class is the
     * command's tag.
     */
    inner class DrawItemsCommand(
            val subviewsData: LinkedHashMap<ContentSubviews, FontTypefaceModel?>
    ) : ViewCommand<TemplateContainerMvpView>("drawItems", OneExecutionStateStrategy::class.java) {

        /**
         * Called by the queue only for a pending command, when a view attaches; the direct path in
         * drawItems calls the view itself.
         */
        override fun apply(view: TemplateContainerMvpView) {
            view.drawItems(subviewsData)
        }
    }

    override fun drawItems(subviewsData: LinkedHashMap<ContentSubviews, FontTypefaceModel?>) {
        val command =
                DrawItemsCommand(subviewsData)
        // Registering before checking for views is what keeps the command when no view is
        // attached; under this strategy it is added to the queue here.
        viewCommands.beforeApply(command)


        // Returning here skips afterApply, so the command stays queued and runs once when a view
        // next attaches.
        if (hasNotView()) return


        // Every attached view receives the same map instance; nothing is copied per view.
        for (view in views) {
            view.drawItems(subviewsData)
        }


        // For a one-execution command this removes it from the queue again, so a view attaching
        // later does not redraw the items a second time.
        viewCommands.afterApply(command)
    }

    /**
     * The placeholder map may be null, which the presenter sends when there are no photos; the
     * null is kept and replayed as is.
     */
    inner class SetPlaceholderImageListCommand(
            val photoMap: SparseArray<Uri>?
    ) : ViewCommand<TemplateContainerMvpView>("setPlaceholderImageList", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TemplateContainerMvpView) {
            view.setPlaceholderImageList(photoMap)
        }
    }

    override fun setPlaceholderImageList(photoMap: SparseArray<Uri>?) {
        val command =
                SetPlaceholderImageListCommand(photoMap)
        viewCommands.beforeApply(command)


        if (hasNotView()) return


        for (view in views) {
            view.setPlaceholderImageList(photoMap)
        }


        viewCommands.afterApply(command)
    }


    /**
     * Holds the listener object itself, so a replayed command hands the view the same callbacks
     * that read and change the presenter's color state.
     */
    inner class AddBgColorMenuViewCommand(
            val bgColorMenuListener: UpdateTemplateColorMenuListener,
            val customPaletteColors: ArrayList<Int>
    ) : ViewCommand<TemplateContainerMvpView>("addBgColorMenuView", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TemplateContainerMvpView) {
            view.addBgColorMenuView(bgColorMenuListener, customPaletteColors)
        }
    }

    /**
     * The listener and color list are passed by reference on both the direct and the queued path,
     * so later changes to the list are visible to a queued command.
     */
    override fun addBgColorMenuView(bgColorMenuListener: UpdateTemplateColorMenuListener, customPaletteColors: ArrayList<Int>) {
        val command =
                AddBgColorMenuViewCommand(
                        bgColorMenuListener, customPaletteColors)
        viewCommands.beforeApply(command)


        if (hasNotView()) return


        for (view in views) {
            view.addBgColorMenuView(bgColorMenuListener, customPaletteColors)
        }


        viewCommands.afterApply(command)
    }

    inner class SetTemplatePipetModeCommand(
            val isChecked: Boolean
    ) : ViewCommand<TemplateContainerMvpView>("setTemplatePipetMode", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TemplateContainerMvpView) {
            view.setTemplatePipetMode(isChecked)
        }
    }

    override fun setTemplatePipetMode(isChecked: Boolean) {
        val command =
                SetTemplatePipetModeCommand(isChecked)
        viewCommands.beforeApply(command)


        if (hasNotView()) return


        for (view in views) {
            view.setTemplatePipetMode(isChecked)
        }


        viewCommands.afterApply(command)
    }

    /**
     * Carries no data; queuing it still matters, because a hide issued while detached must reach
     * the view once it attaches.
     */
    inner class HideBgColorMenuCommand : ViewCommand<TemplateContainerMvpView>("hideBgColorMenu", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TemplateContainerMvpView) {
            view.hideBgColorMenu()
        }
    }

    override fun hideBgColorMenu() {
        val command =
                HideBgColorMenuCommand()
        viewCommands.beforeApply(command)


        if (hasNotView()) return


        for (view in views) {
            view.hideBgColorMenu()
        }


        viewCommands.afterApply(command)
    }

    inner class HideGragientPaletteViewCommand : ViewCommand<TemplateContainerMvpView>("hideGragientPaletteView", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TemplateContainerMvpView) {
            view.hideGragientPaletteView()
        }
    }

    override fun hideGragientPaletteView() {
        val command =
                HideGragientPaletteViewCommand()
        viewCommands.beforeApply(command)


        if (hasNotView()) return


        for (view in views) {
            view.hideGragientPaletteView()
        }


        viewCommands.afterApply(command)
    }

    inner class SetTemplateBgColorCommand(
            val tempBgColor: Int
    ) : ViewCommand<TemplateContainerMvpView>("setTemplateBgColor", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TemplateContainerMvpView) {
            view.setTemplateBgColor(tempBgColor)
        }
    }

    override fun setTemplateBgColor(tempBgColor: Int) {
        val command =
                SetTemplateBgColorCommand(tempBgColor)
        viewCommands.beforeApply(command)


        if (hasNotView()) return


        for (view in views) {
            view.setTemplateBgColor(tempBgColor)
        }


        viewCommands.afterApply(command)
    }

    inner class SelectColorItemCommand(
            val tempBgColor: Int
    ) : ViewCommand<TemplateContainerMvpView>("selectColorItem", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TemplateContainerMvpView) {
            view.selectColorItem(tempBgColor)
        }
    }

    override fun selectColorItem(tempBgColor: Int) {
        val command =
                SelectColorItemCommand(tempBgColor)
        viewCommands.beforeApply(command)


        if (hasNotView()) return


        for (view in views) {
            view.selectColorItem(tempBgColor)
        }


        viewCommands.afterApply(command)
    }

    inner class SetTempBgColorCommand(
            val tempBgColor: Int
    ) : ViewCommand<TemplateContainerMvpView>("setTempBgColor", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TemplateContainerMvpView) {
            view.setTempBgColor(tempBgColor)
        }
    }

    override fun setTempBgColor(tempBgColor: Int) {
        val command =
                SetTempBgColorCommand(tempBgColor)
        viewCommands.beforeApply(command)


        if (hasNotView()) return


        for (view in views) {
            view.setTempBgColor(tempBgColor)
        }


        viewCommands.afterApply(command)
    }

    /**
     * colorId is nullable in the interface, but the presenter's gradient-disk callback always
     * passes a resolved color, falling back to its committed background color.
     */
    inner class SetExtendedBgPaletteCommand(
            val isChecked: Boolean,
            val colorId: Int?
    ) : ViewCommand<TemplateContainerMvpView>("setExtendedBgPalette", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TemplateContainerMvpView) {
            view.setExtendedBgPalette(isChecked, colorId)
        }
    }

    override fun setExtendedBgPalette(isChecked: Boolean, colorId: Int?) {
        val command =
                SetExtendedBgPaletteCommand(isChecked, colorId)
        viewCommands.beforeApply(command)


        if (hasNotView()) return


        for (view in views) {
            view.setExtendedBgPalette(isChecked, colorId)
        }


        viewCommands.afterApply(command)
    }

    /**
     * Like the other no-argument commands, a fresh instance is created per call, so several queued
     * calls each run once.
     */
    inner class AddDiskPaletteViewCommand : ViewCommand<TemplateContainerMvpView>("addDiskPaletteView", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TemplateContainerMvpView) {
            view.addDiskPaletteView()
        }
    }

    override fun addDiskPaletteView() {
        val command =
                AddDiskPaletteViewCommand()
        viewCommands.beforeApply(command)


        if (hasNotView()) return


        for (view in views) {
            view.addDiskPaletteView()
        }


        viewCommands.afterApply(command)
    }

    /**
     * Keeps the very list the presenter read from preferences at call time; a queued command
     * replays that reference, not a new read.
     */
    inner class AddColorsCommand(
            val customPaletteColorList: ArrayList<Int>
    ) : ViewCommand<TemplateContainerMvpView>("addColors", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TemplateContainerMvpView) {
            view.addColors(customPaletteColorList)
        }
    }

    override fun addColors(customPaletteColorList: ArrayList<Int>) {
        val command =
                AddColorsCommand(customPaletteColorList)
        viewCommands.beforeApply(command)


        if (hasNotView()) return


        for (view in views) {
            view.addColors(customPaletteColorList)
        }


        viewCommands.afterApply(command)
    }
}
