/*
 * Moxy view state for IShopView: every method packs its arguments into a ViewCommand and passes it
 * to mViewCommands.beforeApply. If no view is attached it returns early; otherwise it forwards the
 * call to each attached view and then calls afterApply. Eight of the nine commands use
 * OneExecutionStateStrategy, which queues a command and drops it after one delivery. A call made
 * while detached is therefore shown once on the next attach and never replayed again.
 * SetSettingsCommand alone uses AddToEndStrategy and stays queued for every later attach.
 */
package com.obrobex.obrobex.domain.intefraces;

import com.obrobex.obrobex.presentation.fragments.Settings;
import com.obrobex.obrobex.presentation.fragments.model.SetWrapperModel;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import java.util.List;

public class IShopView$$State extends MvpViewState<IShopView> implements IShopView {

    public IShopView$$State() {
    }

    @Override
    public void initFragment() {
        IShopView$$State.InitFragmentCommand command = new IShopView$$State.InitFragmentCommand();
        // Queued before the view check so initFragment still reaches a view that attaches later;
        // OneExecutionStateStrategy removes it after that single delivery.
        this.mViewCommands.beforeApply(command);
        // This early return skips afterApply and leaves the command queued until Moxy delivers it
        // on attach.
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (IShopView view : this.mViews) {
            view.initFragment();
        }
        // afterApply removes the one-shot command here, so a view reattached after rotation does
        // not run initFragment again.
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showNoInternetConnectionDialog() {
        IShopView$$State.ShowNoInternetConnectionDialogCommand command = new IShopView$$State.ShowNoInternetConnectionDialogCommand();
        // Same order as initFragment: the dialog request is queued first, so a detached screen
        // still shows it once after attaching.
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (IShopView view : this.mViews) {
            view.showNoInternetConnectionDialog();
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showRestoreDialog() {
        IShopView$$State.ShowRestoreDialogCommand command = new IShopView$$State.ShowRestoreDialogCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (IShopView view : this.mViews) {
            view.showRestoreDialog();
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void setProgressBarVisibility(boolean isVisible) {
        // Example: setProgressBarVisibility(true) and then (false) while detached queues both
        // commands; on attach the view gets true and then false, and each command is removed after
        // delivery.
        IShopView$$State.SetProgressBarVisibilityCommand command = new IShopView$$State.SetProgressBarVisibilityCommand(isVisible);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (IShopView view : this.mViews) {
            view.setProgressBarVisibility(isVisible);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showBillingErrorDialog(int error) {
        // The int error is stored unchanged in the command and passed as is to each view.
        IShopView$$State.ShowBillingErrorDialogCommand command = new IShopView$$State.ShowBillingErrorDialogCommand(error);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (IShopView view : this.mViews) {
            view.showBillingErrorDialog(error);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void downLoadSet(SetWrapperModel setWrapperModel) {
        // Only the SetWrapperModel reference is stored, so changes made to that object before a
        // detached view attaches are what the view receives.
        IShopView$$State.DownLoadSetCommand command = new IShopView$$State.DownLoadSetCommand(setWrapperModel);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (IShopView view : this.mViews) {
            view.downLoadSet(setWrapperModel);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showDownloadSetError(SetWrapperModel setWrapperModel) {
        // Shares the reference-holding behaviour of downLoadSet; the error is delivered once and
        // then dropped from the queue.
        IShopView$$State.ShowDownloadSetErrorCommand command = new IShopView$$State.ShowDownloadSetErrorCommand(setWrapperModel);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (IShopView view : this.mViews) {
            view.showDownloadSetError(setWrapperModel);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void updateSetsList(List<ShopItemInterface> setList, boolean needUpdateData) {
        // setList is also kept by reference, so a delayed delivery passes the list as it stands at
        // attach time, not as it was at call time.
        IShopView$$State.UpdateSetsListCommand command = new IShopView$$State.UpdateSetsListCommand(setList, needUpdateData);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (IShopView view : this.mViews) {
            view.updateSetsList(setList, needUpdateData);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void setSettings(Settings settings) {
        // Unlike the other methods, this command uses AddToEndStrategy: each setSettings call
        // stays queued, and every later attach replays all of them in order.
        IShopView$$State.SetSettingsCommand command = new IShopView$$State.SetSettingsCommand(settings);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (IShopView view : this.mViews) {
            view.setSettings(settings);
        }
        this.mViewCommands.afterApply(command);
    }

    public class SetSettingsCommand extends ViewCommand<IShopView> {
        public final Settings settings;

        SetSettingsCommand(Settings settings) {
            super("setSettings", AddToEndStrategy.class);
            this.settings = settings;
        }

        @Override
        public void apply(IShopView view) {
            view.setSettings(this.settings);
        }
    }

    /**
     * Holds the list and the flag so that the single delivery repeats the call exactly.
     */
    public class UpdateSetsListCommand extends ViewCommand<IShopView> {
        public final List<ShopItemInterface> setList;
        public final boolean needUpdateData;

        UpdateSetsListCommand(List<ShopItemInterface> setList, boolean needUpdateData) {
            super("updateSetsList", OneExecutionStateStrategy.class);
            this.setList = setList;
            this.needUpdateData = needUpdateData;
        }

        @Override
        public void apply(IShopView view) {
            view.updateSetsList(this.setList, this.needUpdateData);
        }
    }

    public class ShowDownloadSetErrorCommand extends ViewCommand<IShopView> {
        public final SetWrapperModel setWrapperModel;

        ShowDownloadSetErrorCommand(SetWrapperModel setWrapperModel) {
            super("showDownloadSetError", OneExecutionStateStrategy.class);
            this.setWrapperModel = setWrapperModel;
        }

        @Override
        public void apply(IShopView view) {
            view.showDownloadSetError(this.setWrapperModel);
        }
    }

    public class DownLoadSetCommand extends ViewCommand<IShopView> {
        public final SetWrapperModel setWrapperModel;

        DownLoadSetCommand(SetWrapperModel setWrapperModel) {
            super("downLoadSet", OneExecutionStateStrategy.class);
            this.setWrapperModel = setWrapperModel;
        }

        @Override
        public void apply(IShopView view) {
            view.downLoadSet(this.setWrapperModel);
        }
    }

    /**
     * The stored error code is reapplied as is; the command is discarded once the view has
     * received it.
     */
    public class ShowBillingErrorDialogCommand extends ViewCommand<IShopView> {
        public final int error;

        ShowBillingErrorDialogCommand(int error) {
            super("showBillingErrorDialog", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(IShopView view) {
            view.showBillingErrorDialog(this.error);
        }
    }

    /**
     * Carries the visibility flag, so a queued sequence of calls is replayed with the same values
     * in the same order.
     */
    public class SetProgressBarVisibilityCommand extends ViewCommand<IShopView> {
        public final boolean isVisible;

        SetProgressBarVisibilityCommand(boolean isVisible) {
            super("setProgressBarVisibility", OneExecutionStateStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(IShopView view) {
            view.setProgressBarVisibility(this.isVisible);
        }
    }

    /**
     * The dialog commands carry no arguments; apply only repeats the call.
     */
    public class ShowRestoreDialogCommand extends ViewCommand<IShopView> {
        ShowRestoreDialogCommand() {
            super("showRestoreDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IShopView view) {
            view.showRestoreDialog();
        }
    }

    public class ShowNoInternetConnectionDialogCommand extends ViewCommand<IShopView> {
        ShowNoInternetConnectionDialogCommand() {
            super("showNoInternetConnectionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IShopView view) {
            view.showNoInternetConnectionDialog();
        }
    }

    public class InitFragmentCommand extends ViewCommand<IShopView> {
        InitFragmentCommand() {
            super("initFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IShopView view) {
            view.initFragment();
        }
    }
}
