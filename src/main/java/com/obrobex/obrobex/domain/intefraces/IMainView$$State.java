/*
 * Moxy view state for IMainView: each view method wraps its arguments in a ViewCommand, records it
 * in the shared mViewCommands queue, forwards the call to every attached view, then lets the
 * queue's strategy react. All five commands use AddToEndStrategy, so they stay queued. Moxy
 * replays them in call order to every view that attaches later, for example after a screen
 * rotation. The inner command classes keep the arguments needed to repeat each call through apply.
 */
package com.obrobex.obrobex.domain.intefraces;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class IMainView$$State extends MvpViewState<IMainView> implements IMainView {
    public IMainView$$State() {
    }

    @Override
    public void showNotificationView(String setName, boolean isSuccessful) {
        IMainView$$State.ShowNotificationViewCommand command = new IMainView$$State.ShowNotificationViewCommand(setName, isSuccessful);
        // beforeApply must come first: with AddToEndStrategy it appends the command, so the call
        // is kept even when no view is attached and the loop below is skipped.
        this.mViewCommands.beforeApply(command);
        // With no attached view the method ends after queuing; the notification reaches a view
        // only when Moxy replays the queue on attach.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (IMainView view : this.mViews) {
                view.showNotificationView(setName, isSuccessful);
            }
            // afterApply runs only when views received the call; under AddToEndStrategy the
            // command stays in the queue either way.
            this.mViewCommands.afterApply(command);
            return;
        }
    }

    @Override
    public void showRatingDialog() {
        IMainView$$State.ShowRatingDialogCommand command = new IMainView$$State.ShowRatingDialogCommand();
        // Example: calling showRatingDialog twice queues two commands, so a view attaching later
        // is asked for the rating dialog twice, because AddToEndStrategy appends without merging
        // equal commands.
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (IMainView view : this.mViews) {
                view.showRatingDialog();
            }
            this.mViewCommands.afterApply(command);
            return;
        }
    }

    @Override
    public void showInfoDialog(String title, String text) {
        IMainView$$State.ShowInfoDialogCommand command = new IMainView$$State.ShowInfoDialogCommand(title, text);
        // Title and text are captured in the command before delivery, so a replay shows the same
        // dialog content.
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (IMainView view : this.mViews) {
                view.showInfoDialog(title, text);
            }
            this.mViewCommands.afterApply(command);
            return;
        }
    }

    @Override
    public void navigateToEmptyBanner() {
        IMainView$$State.NavigateToEmptyBannerCommand command = new IMainView$$State.NavigateToEmptyBannerCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (IMainView view : this.mViews) {
                view.navigateToEmptyBanner();
            }
            this.mViewCommands.afterApply(command);
            return;
        }
    }

    @Override
    public void navigateToBannerWithUrl(String url) {
        IMainView$$State.NavigateToBannerWithUrlCommand command = new IMainView$$State.NavigateToBannerWithUrlCommand(url);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (IMainView view : this.mViews) {
                view.navigateToBannerWithUrl(url);
            }
            this.mViewCommands.afterApply(command);
            return;
        }
    }

    /**
     * Keeps the url so a replay passes the same value; the first argument to super is the
     * command's tag string.
     */
    public class NavigateToBannerWithUrlCommand extends ViewCommand<IMainView> {
        public final String url;

        NavigateToBannerWithUrlCommand(String url) {
            super("navigateToBannerWithUrl", AddToEndStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(IMainView view) {
            view.navigateToBannerWithUrl(this.url);
        }
    }

    /**
     * Has no arguments, so apply only repeats the navigation call.
     */
    public class NavigateToEmptyBannerCommand extends ViewCommand<IMainView> {
        NavigateToEmptyBannerCommand() {
            super("navigateToEmptyBanner", AddToEndStrategy.class);
        }

        @Override
        public void apply(IMainView view) {
            view.navigateToEmptyBanner();
        }
    }

    public class ShowInfoDialogCommand extends ViewCommand<IMainView> {
        public final String title;
        public final String text;

        ShowInfoDialogCommand(String title, String text) {
            super("showInfoDialog", AddToEndStrategy.class);
            this.title = title;
            this.text = text;
        }

        @Override
        public void apply(IMainView view) {
            view.showInfoDialog(this.title, this.text);
        }
    }

    public class ShowRatingDialogCommand extends ViewCommand<IMainView> {
        ShowRatingDialogCommand() {
            super("showRatingDialog", AddToEndStrategy.class);
        }

        @Override
        public void apply(IMainView view) {
            view.showRatingDialog();
        }
    }

    /**
     * Both arguments are stored, so a replay repeats the exact call, including the isSuccessful
     * flag.
     */
    public class ShowNotificationViewCommand extends ViewCommand<IMainView> {
        public final String setName;
        public final boolean isSuccessful;

        ShowNotificationViewCommand(String setName, boolean isSuccessful) {
            super("showNotificationView", AddToEndStrategy.class);
            this.setName = setName;
            this.isSuccessful = isSuccessful;
        }

        @Override
        public void apply(IMainView view) {
            view.showNotificationView(this.setName, this.isSuccessful);
        }
    }
}
