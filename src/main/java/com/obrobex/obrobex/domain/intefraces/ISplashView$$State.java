/*
 * Moxy view state for ISplashView: checkPermission, runApp and navigateToMainActivity each queue a
 * command with AddToEndStrategy, forward the call to all attached views, and then call afterApply.
 * AddToEnd commands are not removed. A splash view that attaches again, for example after
 * rotation, therefore receives every earlier call again in order, such as checkPermission followed
 * by runApp.
 */
package com.obrobex.obrobex.domain.intefraces;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class ISplashView$$State extends MvpViewState<ISplashView> implements ISplashView {
    public ISplashView$$State() {
    }

    @Override
    public void runApp() {
        ISplashView$$State.RunAppCommand command = new ISplashView$$State.RunAppCommand();
        // Queued before delivery so runApp is kept when no view is attached; the next attach
        // replays it.
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ISplashView view : this.mViews) {
                view.runApp();
            }
            this.mViewCommands.afterApply(command);
            return;
        }
    }

    @Override
    public void checkPermission() {
        ISplashView$$State.CheckPermissionCommand command = new ISplashView$$State.CheckPermissionCommand();
        // A repeated checkPermission adds another command, so a reattached view is asked once per
        // earlier call.
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ISplashView view : this.mViews) {
                view.checkPermission();
            }
            this.mViewCommands.afterApply(command);
            return;
        }
    }

    @Override
    public void navigateToMainActivity(String url) {
        // The url is stored so a replayed navigation uses the same value.
        ISplashView$$State.NavigateToMainActivityCommand command = new ISplashView$$State.NavigateToMainActivityCommand(url);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ISplashView view : this.mViews) {
                view.navigateToMainActivity(url);
            }
            this.mViewCommands.afterApply(command);
            return;
        }
    }

    /**
     * Repeats continueSplashScreen on a view through apply, with no arguments.
     */
    public class ContinueSplashScreenCommand extends ViewCommand<ISplashView> {
        ContinueSplashScreenCommand() {
            super("continueSplashScreen", AddToEndStrategy.class);
        }

        @Override
        public void apply(ISplashView view) {
            view.continueSplashScreen();
        }
    }

    public class NavigateToMainActivityCommand extends ViewCommand<ISplashView> {
        public final String url;

        NavigateToMainActivityCommand(String url) {
            super("navigateToMainActivity", AddToEndStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(ISplashView view) {
            view.navigateToMainActivity(this.url);
        }
    }

    public class CheckPermissionCommand extends ViewCommand<ISplashView> {
        CheckPermissionCommand() {
            super("checkPermission", AddToEndStrategy.class);
        }

        @Override
        public void apply(ISplashView view) {
            view.checkPermission();
        }
    }

    public class RunAppCommand extends ViewCommand<ISplashView> {
        RunAppCommand() {
            super("runApp", AddToEndStrategy.class);
        }

        @Override
        public void apply(ISplashView view) {
            view.runApp();
        }
    }
}
