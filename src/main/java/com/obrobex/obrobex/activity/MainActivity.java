/*
 * Hosts the app's screens as fragments driven by a FragmentController and relays events between
 * them. onCreate injects Storage and ProgressLoaderCounter, builds the controller, opens the
 * banner screen for any "url" extra, subscribes to the default EventBus and may show a rating
 * prompt; onDestroy unsubscribes. Download events update the loader counter and flash a coloured
 * bar at the top, and a save-photo event refreshes the banner screen's gallery. Back presses,
 * activity results and title clicks go to whichever EditImageFragment or BannersScreenFragment the
 * fragment manager finds by tag.
 */
package com.obrobex.obrobex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.obrobex.ObroBexApplication;
import com.obrobex.obrobex.R;
import com.obrobex.obrobex.api.model.EventBusMessage;
import com.obrobex.obrobex.base.BaseActivity;
import com.obrobex.obrobex.controller.IDialogController;
import com.obrobex.obrobex.controller.IOnTouchTitle;
import com.obrobex.obrobex.controller.ProgressLoaderCounter;
import com.obrobex.obrobex.controller.Storage;
import com.obrobex.obrobex.dialogs.InfoDialog;
import com.obrobex.obrobex.dialogs.UnsavedChangesDialog;
import com.obrobex.obrobex.fragments.BannersScreenFragment;
import com.obrobex.obrobex.fragments.EditImageFragment;
import com.obrobex.obrobex.fragments.FragmentController;
import com.obrobex.obrobex.fragments.SliderBannerFragment;
import com.obrobex.obrobex.util.Logger;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements SliderBannerFragment.IonBannerClickListener, IDialogController, IOnTouchTitle {
    /**
     * One value serves as the install-day threshold, the launch-count threshold and the reminder
     * interval of the rating prompt.
     */
    private static final int RATING_DAYS = 10;
    @BindView(R.id.notification_top_view)
    View notificationTopView;
    /**
     * Created in onCreate before any intent is handled; handleNotification and onItemClick both
     * rely on it being set.
     */
    private FragmentController fragmentController;
    @Inject
    Storage storage;
    @Inject
    ProgressLoaderCounter loaderCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so whatever BaseActivity does in its onCreate
        // already works on this content view.
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        ((ObroBexApplication) getApplication()).getComponent().inject(this);
        fragmentController = new FragmentController(this);
        handleNotification(getIntent());
        EventBus.getDefault().register(this);
        showRatingDialog();
    }

    /**
     * Uses RATING_DAYS (10) for days since install, number of launches and remind interval,
     * records this launch with monitor(), then shows the dialog only if those conditions hold.
     */
    private void showRatingDialog() {
        AppRate.with(this)
                .setInstallDays(RATING_DAYS)
                .setLaunchTimes(RATING_DAYS)
                .setRemindInterval(RATING_DAYS)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
                    @Override
                    public void onClickButton(int which) {
                        // Only logs the index of the pressed button; no choice triggers any other
                        // action.
                        Logger.i(MainActivity.class.getName(), Integer.toString(which));

                    }
                })
                .monitor();

        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent sent to the running activity has its "url" extra handled the same way as at
        // launch.
        handleNotification(intent);
    }

    @Override
    public void onBackPressed() {

        // Checks run in a fixed order: a busy or unsaved image editor blocks or diverts the press,
        // a visible banner screen ends the activity, and otherwise one back-stack entry is popped.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(EditImageFragment.TAG);
        EditImageFragment editImageFragment;
        if (fragment != null && fragment instanceof EditImageFragment) {
            editImageFragment = (EditImageFragment) fragment;
            if (editImageFragment.isVisible()) {
                // While text is being written onto the image or a photo is being saved, the back
                // press is ignored entirely.
                if (editImageFragment.isWriteFontInProgress() || editImageFragment.savingPhotoRun()) {
                    return;
                } else if (editImageFragment.needToSaveChanges()) {
                    showCloseEditDialog();
                    return;
                }
            }
        }
        BannersScreenFragment bannersScreenFragment;
        fragment = fm.findFragmentByTag(BannersScreenFragment.TAG);
        if (fragment != null && fragment instanceof BannersScreenFragment) {
            bannersScreenFragment = (BannersScreenFragment) fragment;
            if (bannersScreenFragment.isVisible()) {
                // finish() does not return, so popBackStack below still runs after it.
                finish();
            }
        }

        fm.popBackStack();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // Results are forwarded only when data is non-null, so a result without data, such as a
        // cancelled pick, reaches no fragment; each visible fragment gets the same request code.
        if (fragments != null && data != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void showInfoDialog(String title, String text) {
        InfoDialog.newInstance(new InfoDialog.ArgsBuilder()
                .appendKey(title, text)).show(getSupportFragmentManager(), null);
    }

    public void showCloseEditDialog() {
        UnsavedChangesDialog.newInstance().show(getSupportFragmentManager(), null);
    }

    /**
     * The bar text is setName followed directly by the success or failure string, with no
     * separator added here; success uses the purple background and failure the tomato one. The bar
     * is shown, plays the notification animation and is hidden again when the animation ends.
     */
    public void showNotification(String setName, boolean isSuccessful) {
        notificationTopView.setVisibility(View.VISIBLE);
        ((TextView) notificationTopView.findViewById(R.id.text_notification))
                .setText(setName.concat(isSuccessful
                        ? getResources().getString(R.string.download_set_succesfull)
                        : getResources().getString(R.string.download_set_fail)));

        notificationTopView.setBackgroundResource(isSuccessful
                ? R.color.ugly_purple
                : R.color.tomato);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.notification);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                notificationTopView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        notificationTopView.startAnimation(animation);
    }

    public FragmentController getFragmentController() {
        return fragmentController;
    }


    @Override
    protected void onPause() {
        // Hides the bar on pause even if its animation has not finished.
        notificationTopView.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void handleNotification(Intent intent) {
        // The extra is null for a plain launch, and that null is passed to setBannerFragment as
        // is.
        String url = intent.getStringExtra("url");
        getFragmentController().setBannerFragment(url);
    }

    @Override
    public void onItemClick(String url, int id) {
        // A null url is ignored. A string matching Patterns.WEB_URL opens externally via
        // ACTION_VIEW; anything else is handed to setShopFragment. The id argument is not used.
        if (url != null) {
            if (Patterns.WEB_URL.matcher(url).matches()) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            } else {
                fragmentController.setShopFragment(url);
            }
        }
    }

    @Override
    public boolean onTouchListener(MotionEvent event) {
        // The fragment is cast with no null check, so this listener expects the banners screen to
        // be attached. Press calls removeHandler, release or cancel calls runHandler, and
        // returning false leaves the event unconsumed.
        BannersScreenFragment fragment = (BannersScreenFragment) getSupportFragmentManager().
                findFragmentByTag(BannersScreenFragment.TAG);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.removeHandler();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                fragment.runHandler();
                break;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage.ErrorDownloading event) {
        if (event.needNotification) {
            showNotification(event.setName, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage.SuccessDownloadingComplete event) {
        // The set leaves the loader counter whether or not a notification is requested.
        loaderCounter.removeSet(event.setId);
        if (event.needNotification) {
            showNotification(event.setName, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage.CompleteSavePhoto event) {
        // The gallery is refreshed only when the banners screen is visible; otherwise the event is
        // dropped.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(BannersScreenFragment.TAG);
        BannersScreenFragment bannersScreenFragment;
        if (fragment != null && fragment instanceof BannersScreenFragment) {
            bannersScreenFragment = (BannersScreenFragment) fragment;
            if (bannersScreenFragment.isVisible()) {
                bannersScreenFragment.updateGalleryList();
            }
        }
    }

    @Override
    public void onClickListener(int setId, int titleId) {
        // Forwards the title choice to the editor if it exists, without checking visibility; with
        // no editor the click does nothing.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(EditImageFragment.TAG);
        EditImageFragment editImageFragment;
        if (fragment != null && fragment instanceof EditImageFragment) {
            editImageFragment = (EditImageFragment) fragment;
            editImageFragment.applyTitle(setId, titleId);
        }
    }

    @Override
    public boolean onLongListener(int setId, int titleId, View view) {
        // Returning false reports the long click as not consumed.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(EditImageFragment.TAG);
        EditImageFragment editImageFragment;
        if (fragment != null && fragment instanceof EditImageFragment) {
            editImageFragment = (EditImageFragment) fragment;
            editImageFragment.previewTitle(setId, titleId, view);
        }
        return false;
    }
}
