/*
 * Shows the shop screen: a RecyclerView of sets filtered by a bottom tab group, a drop-down with
 * RU and EN language switches, a restore-purchases button and per-set download progress. The
 * fragment is the view side of ShopFragmentPresenter. initFragment wires up the list and switches
 * and then calls the presenter, which answers through IShopView methods such as updateSetsList,
 * downLoadSet and the dialog methods. Download progress arrives as EventBus events only between
 * onResume and onPause, and loaderCounter records which sets are loading. A link passed as the
 * "item_id" argument is handled once, on the next resume.
 */
package com.obrobex.obrobex.presentation.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.data.api.model.EventBusMessage;
import com.obrobex.obrobex.data.api.model.PushNotificationModel;
import com.obrobex.obrobex.domain.controller.AnalyticFirebaseController;
import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter;
import com.obrobex.obrobex.domain.controller.SetLoader;
import com.obrobex.obrobex.domain.controller.Storage;
import com.obrobex.obrobex.domain.controller.argbuilders.StringArgsBuilder;
import com.obrobex.obrobex.domain.dagger.components.ManagerComponents;
import com.obrobex.obrobex.domain.intefraces.IDialogListener;
import com.obrobex.obrobex.domain.intefraces.IMainNotificationListener;
import com.obrobex.obrobex.domain.intefraces.IShopView;
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface;
import com.obrobex.obrobex.presentation.adapter.LinearLayoutManagerWrapper;
import com.obrobex.obrobex.presentation.adapter.ShopRecyclerAdapter;
import com.obrobex.obrobex.presentation.adapter.decorator.ShopDivider;
import com.obrobex.obrobex.presentation.adapter.decorator.SpacesBottomDecoration;
import com.obrobex.obrobex.presentation.base.BaseFragment;
import com.obrobex.obrobex.presentation.fragments.model.SetWrapperModel;
import com.obrobex.obrobex.presentation.presenters.ShopFragmentPresenter;
import com.obrobex.obrobex.util.AppUtils;
import com.obrobex.obrobex.util.ConverterUtil;
import com.obrobex.obrobex.util.SetDiffUtilCallback;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopFragment extends BaseFragment implements IShopView {

    public static final String TAG = "ShopFragment";
    /**
     * Only this error code lets showBillingErrorDialog show a message; any other code is ignored.
     */
    private static final int GOOGLE_ACCOUNT_ERROR = 3;

    @BindView(R.id.language_menu)
    View languageView;
    @BindView(R.id.language_miss_click)
    View languageMissClickView;
    @BindView(R.id.lang_switch_ru)
    SwitchCompat ruSwitchCompat;
    @BindView(R.id.lang_switch_en)
    SwitchCompat enSwitchCompat;
    @BindView(R.id.shop_text_view)
    ImageView shopTextView;
    @BindView(R.id.shop_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.buttons_rg)
    RadioGroup menuRadioGroup;
    @BindView(R.id.pr_bar)
    View progressBar;
    @Inject
    AnalyticFirebaseController analyticFirebaseController;
    @Inject
    ProgressLoaderCounter loaderCounter;
    @Inject
    Storage storage;

    /**
     * Set in onCreate from the "item_id" argument; handleNotification reads it and sets it back to
     * null, so the link is acted on only once.
     */
    private String pushUrl = null;
    private IMainNotificationListener notificationListener;
    private IDialogListener dialogListener;
    private SpacesBottomDecoration bottomDecoration;
    private ShopDivider shopDivider;
    /**
     * True from onPause until the next onResume; while it is true, showRestoreDialog and
     * showBillingErrorDialog show nothing.
     */
    private boolean savedInstanceStateDone;
    /**
     * Set by a restore click and cleared after one restore or billing dialog, so results are
     * reported only for restores the user started.
     */
    private boolean isRestoreDialogNeedToShow = false;
    /**
     * Once true, later download failures no longer post a notification; nothing in this class sets
     * it back to false, so each fragment instance shows at most one failure notification.
     */
    private boolean errorNotifyShowed = false;
    private ShopRecyclerAdapter adapter;

    @InjectPresenter
    ShopFragmentPresenter shopFragmentPresenter;

    /**
     * Arguments are optional; with null there is no push link to open.
     */
    public static ShopFragment newInstance(@Nullable StringArgsBuilder args) {
        ShopFragment fragment = new ShopFragment();
        if (args != null) {
            fragment.setArguments(args.build());
        }
        return fragment;
    }

    @Override
    public void setSettings(Settings settings) {
        settings.layout = R.layout.shop_fragment;
        settings.hiddenStatusBar = false;
    }

    /**
     * Moxy reaches this through the binder's providePresenter; each call creates a new presenter.
     */
    @ProvidePresenter
    public ShopFragmentPresenter getPresenter() {
        return new ShopFragmentPresenter();
    }

    @Override
    public void injectView(ManagerComponents.ObroBexComponent component) {
        component.inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IMainNotificationListener, otherwise this cast throws
        // ClassCastException.
        notificationListener = (IMainNotificationListener) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pushUrl = getArguments().getString("item_id");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on EventBus here and unregistering in onPause limits download events to the
        // resumed state; the flag is reset so dialogs can be shown again.
        shopFragmentPresenter.updateData();
        savedInstanceStateDone = false;
        analyticFirebaseController.logEventScreen(getClass().getSimpleName());
        EventBus.getDefault().register(this);
        // Runs on every resume but does something only while pushUrl is still set.
        handleNotification();
    }

    @Override
    public void onPause() {
        savedInstanceStateDone = true;
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void initFragment() {
        // The host activity must implement IDialogListener; the buy, restore, billing and download
        // dialogs use it without a null check, so this must run before any of them.
        dialogListener = (IDialogListener) getActivity();
        shopDivider = new ShopDivider(ConverterUtil.dpToPx(1));
        bottomDecoration = new SpacesBottomDecoration(ConverterUtil.dpToPx(48));
        recyclerView.addItemDecoration(shopDivider);
        recyclerView.addItemDecoration(bottomDecoration);
        // The adapter is created before the presenter calls below, because updateSetsList and the
        // download callbacks work on it.
        prepareRvSets();
        restoreLanguageSwitches();
        ruSwitchCompat.setOnCheckedChangeListener(onCheckedChangeListener);
        enSwitchCompat.setOnCheckedChangeListener(onCheckedChangeListener);
        menuRadioGroup.setOnCheckedChangeListener(bottomMenuCheckedListener);
        // Both presenter calls come after the adapter and listeners are set up, so any callback
        // into this view has a list to update.
        shopFragmentPresenter.callShopItems();
        showSetListFromDB();
    }

    @Override
    public void showNoInternetConnectionDialog() {
        if (dialogListener != null) {
            dialogListener.showDialog(getString(R.string.error), getString(R.string.no_internet_connection));
        }
    }

    @Override
    public void showRestoreDialog() {
        // Shown only for a restore the user started and only while resumed. The flag is then
        // cleared, so a second result does not show another dialog.
        if (isRestoreDialogNeedToShow && !savedInstanceStateDone) {
            dialogListener.showDialog("", getResources().getString(R.string.successfully_restored));
            isRestoreDialogNeedToShow = false;
        }
    }

    @Override
    public void setProgressBarVisibility(boolean isEnabled) {
        progressBar.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBillingErrorDialog(int errorCode) {
        // Needs the same restore flag as showRestoreDialog, so billing errors outside a
        // user-started restore never show a dialog here.
        if (isRestoreDialogNeedToShow && errorCode == GOOGLE_ACCOUNT_ERROR && !savedInstanceStateDone) {
            dialogListener.showDialog(getString(R.string.error), getString(R.string.google_play_error));
            isRestoreDialogNeedToShow = false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void restoreLanguageSwitches() {
        ruSwitchCompat.setChecked(shopFragmentPresenter.isShopRuLocaleEnabled());
        enSwitchCompat.setChecked(shopFragmentPresenter.isShopEnLocaleEnabled());
        // Touching the area outside the menu closes it. Returning false leaves the touch
        // unconsumed, so the click handler onClickCloseLanguageView also runs.
        languageMissClickView.setOnTouchListener((v, event) -> {
            if (languageView.getVisibility() == View.VISIBLE) {
                hideLanguageView();
            }
            return false;
        });
    }

    /**
     * Toggles the language menu; the arrow icon points up while the menu is open and down while it
     * is closed.
     */
    @OnClick(R.id.shop_text_view)
    void onShopTextViewClick() {
        if (languageView.getVisibility() == View.VISIBLE) {
            hideLanguageView();
        } else {
            showLanguageView();
        }
    }

    @OnClick(R.id.shop_back)
    void onBackClick() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.restore_text_view)
    void onRestoreClick() {
        // The flag is set before the presenter call so the dialog callbacks for the restore result
        // are allowed to show.
        isRestoreDialogNeedToShow = true;
        shopFragmentPresenter.onClickRestore();
    }

    @OnClick(R.id.language_miss_click)
    void onClickCloseLanguageView() {
        hideLanguageView();
    }

    // At least one shop language always stays enabled
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Example: RU is on and EN is off. Unchecking RU fires with isChecked false and finds
            // EN off, so RU is checked again. That setChecked fires this listener once more with
            // true, which passes the EN check and saves true for RU.
            if (buttonView == ruSwitchCompat) {
                if (!isChecked && !enSwitchCompat.isChecked()) {
                    ruSwitchCompat.setChecked(true);
                } else {
                    shopFragmentPresenter.saveSetsShopRuLocale(isChecked);
                }
            } else {
                if (!isChecked && !ruSwitchCompat.isChecked()) {
                    enSwitchCompat.setChecked(true);
                } else {
                    shopFragmentPresenter.saveSetsShopEnLocale(isChecked);
                }
            }
        }
    };

    private void prepareRvSets() {
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new ShopRecyclerAdapter(getContext(), new ShopRecyclerAdapter.OnShopClickListener() {
            @Override
            public void onBuyClick(String wpId) {
                // An error dialog is shown only when buyProduct returns false.
                boolean isBuySuccess = shopFragmentPresenter.buyProduct(getActivity(), wpId);
                if (!isBuySuccess)
                    dialogListener.showDialog(getString(R.string.error), getString(R.string.purchase_error));
            }

            @Override
            public void onPreviewSetClick(int setId, boolean isNewSet, boolean isSetInDb) {
                // New sets open the page detail screen; other sets open the set screen, which is
                // also passed isSetInDb.
                if (isNewSet) {
                    fragmentController.setPageDetailFragment(setId);
                } else {
                    fragmentController.setShopSetFragment(setId, isSetInDb);
                }
            }

            @Override
            public void startDownloadSet(SetWrapperModel setWrapper) {
                shopFragmentPresenter.onDownloadSetClick(setWrapper);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void downLoadSet(final SetWrapperModel setWrapperModel) {
        // The set is registered at progress 0 before its download begins.
        loaderCounter.addSet(setWrapperModel.getSet().getId(), 0);
        SetLoader setLoader = new SetLoader(getContext());
        // Of the two callbacks, the first shows a no-free-memory dialog and marks the row as
        // failed, but only while the fragment is visible; the second handles a failed download.
        setLoader.downloadSet(setWrapperModel.getSet(), true, () -> {
            if (isVisible()) {
                loaderCounter.removeSet(setWrapperModel.getSet().getId());
                dialogListener.showDialog(getString(R.string.error), getString(R.string.no_free_memory));
                showFailDownload(setWrapperModel);
            }
        }, setId -> {
            // Download failed
            if (!setWrapperModel.isErrorDownload()) {
                // Reached only when the row is not already marked as failed, so a repeated failure
                // for the same set is ignored. The counter entry is removed here even if the
                // fragment is hidden.
                loaderCounter.removeSet(setId);
                if (isVisible()) {
                    // Only the first failure in this fragment posts a notification; later failures
                    // only mark their rows.
                    if (!errorNotifyShowed) {
                        notificationListener.showNotification(setWrapperModel.getSet().getName(), false);
                        errorNotifyShowed = true;
                    }
                    showFailDownload(setWrapperModel);
                }
            }
        });

    }

    @Override
    public void showDownloadSetError(SetWrapperModel setWrapperModel) {
        if (!errorNotifyShowed) {
            notificationListener.showNotification(setWrapperModel.getSet().getName(), false);
            errorNotifyShowed = true;
        }
        showFailDownload(setWrapperModel);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage.SuccessProcessDownloading event) {
        // The row is refreshed only when addSet returns true and the fragment is visible.
        if (loaderCounter.addSet(event.setId, event.progressPosition) && isVisible()) {
            adapter.updateDownloadProgressItem(shopFragmentPresenter.getWrapSetModel(event.setId, event.progressPosition));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage.SuccessDownloadingComplete event) {
        // The counter entry is removed and the presenter's download list is refreshed even when
        // the fragment is not visible; only the adapter update needs visibility.
        loaderCounter.removeSet(event.setId);
        shopFragmentPresenter.updateDownloadList();
        if (isVisible()) {
            adapter.updateDownloadProgressItem(shopFragmentPresenter.getSetCompleteDownloadedModel(event.setId));
        }
    }

    /**
     * Does nothing for null. Otherwise it drops the counter entry, resets the row's progress,
     * marks the row as failed and redraws it.
     */
    private void showFailDownload(@Nullable SetWrapperModel wrapSetModel) {
        if (wrapSetModel != null) {
            loaderCounter.removeSet(wrapSetModel.getSet().getId());
            wrapSetModel.setInitProgressPosition();
            wrapSetModel.setErrorDownload(true);
            adapter.updateDownloadProgressItem(wrapSetModel);
        }
    }

    private void hideLanguageView() {
        shopTextView.setImageResource(R.drawable.ic_down);
        languageView.setVisibility(View.GONE);
        languageMissClickView.setVisibility(View.GONE);
    }

    private void showLanguageView() {
        languageView.setVisibility(View.VISIBLE);
        languageMissClickView.setVisibility(View.VISIBLE);
        shopTextView.setImageResource(R.drawable.ic_up);
    }

    private void showSetListFromDB() {
        shopFragmentPresenter.setShopData();
    }

    private RadioGroup.OnCheckedChangeListener bottomMenuCheckedListener = (RadioGroup group, int checkedId) -> selectMenuItem(checkedId);

    /**
     * Maps each bottom tab to a presenter index: all 0, new 1, blog 2, howto 3, popular 4,
     * downloaded 5. Any other id is ignored.
     */
    private void selectMenuItem(int checkedId) {
        switch (checkedId) {
            case R.id.all_rb:
                shopFragmentPresenter.selectTab(0);
                break;
            case R.id.new_rb:
                shopFragmentPresenter.selectTab(1);
                break;
            case R.id.blog_rb:
                shopFragmentPresenter.selectTab(2);
                break;
            case R.id.howto_rb:
                shopFragmentPresenter.selectTab(3);
                break;
            case R.id.popular_rb:
                shopFragmentPresenter.selectTab(4);
                break;
            case R.id.downloaded_rb:
                shopFragmentPresenter.selectTab(5);
                break;
        }
    }

    /**
     * Parses the pending link. If it points to a set, it logs a banner click and opens that set
     * with isSetInDb false. The link is cleared in either case.
     */
    private void handleNotification() {
        if (pushUrl != null) {
            AppUtils utils = new AppUtils();
            PushNotificationModel pushModel = utils.parsePushNotificationUrl(pushUrl);
            if (pushModel.isSet()) {
                analyticFirebaseController.logEventBannerClick(pushModel.getId());
                fragmentController.setShopSetFragment(pushModel.getId(), false);
            }
            pushUrl = null;
        }
    }

    @Override
    public void onDestroy() {
        // Only the divider is removed here; the bottom spacing decoration stays attached.
        recyclerView.removeItemDecoration(shopDivider);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result first; super.onActivityResult runs only when
        // handleBillingProcessor returns true.
        if (shopFragmentPresenter.handleBillingProcessor(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void updateSetsList(List<ShopItemInterface> setsList, boolean isInitialDataLoad) {

        // The adapter's current data is the old side of the diff, so it must be read before
        // updateSetShopData replaces it.
        List<ShopItemInterface> oldList = adapter.getData();

        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SetDiffUtilCallback(oldList, setsList));

        // The row changes are sent to the adapter first, and only then does updateSetShopData
        // replace its data.
        diffResult.dispatchUpdatesTo(adapter);

        adapter.updateSetShopData(setsList);

        // On the first load, the whole list is also redrawn with notifyDataSetChanged after the
        // diff updates.
        if (isInitialDataLoad) {
            adapter.notifyDataSetChanged();
        }
    }
}
