/*
 * Shows shop sets filtered by a Russian and an English switch, and ties them to ownership and
 * price data from a billing controller. On the first resume the fragment attaches its presenter,
 * shows the stored sets and requests fresh ones; a successful response is written through the
 * presenter and the list is rebuilt from storage. Billing callbacks mark owned sets and store
 * prices. A restore request shows its dialog only while the fragment is not paused. A "url"
 * argument is parsed once, on the next resume, and a "sets" link passes its id to the fragment
 * controller.
 */
package com.obrobex.obrobex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.SkuDetails;
import com.obrobex.obrobex.R;
import com.obrobex.obrobex.adapter.ShopDivider;
import com.obrobex.obrobex.adapter.ShopRecyclerAdapter;
import com.obrobex.obrobex.api.model.Sets;
import com.obrobex.obrobex.base.BaseFragment;
import com.obrobex.obrobex.controller.AnalyticFirebaseController;
import com.obrobex.obrobex.controller.BillingController;
import com.obrobex.obrobex.controller.IDialogController;
import com.obrobex.obrobex.controller.Storage;
import com.obrobex.obrobex.dagger.components.ManagerComponents;
import com.obrobex.obrobex.presenters.ShopFragmentPresenter;
import com.obrobex.obrobex.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopFragment extends BaseFragment implements BillingController.OnRestorePurchaseListener,
        BillingController.OnBillingStatusListener {

    public static final String TAG = ShopFragment.class.getSimpleName();

    /**
     * Code that onError compares against to decide whether to show the Google Play message during
     * a restore.
     */
    private static final int GOOGLE_ACCOUNT_ERROR = 3;

    @BindView(R.id.lang_switch_ru)
    SwitchCompat ruSwitchCompat;

    @BindView(R.id.lang_switch_en)
    SwitchCompat enSwitchCompat;

    @BindView(R.id.shop_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.language_menu)
    View languageView;

    @BindView(R.id.shop_text_view)
    ImageView shopTextView;

    @BindView(R.id.language_miss_click)
    View languageMissClickView;

    /**
     * The sets currently shown, rebuilt by showSetListFromDB; this same list is passed to billing
     * when purchases are restored.
     */
    private List<Sets> setList = new ArrayList<>();
    /**
     * Replaced as a whole on each onCheckMyPurchase call, not merged.
     */
    private HashMap<String, Boolean> myOwnSetIdList = new HashMap<>();

    @Inject
    AnalyticFirebaseController analyticFirebaseController;
    @Inject
    BillingController billingController;
    @Inject
    Storage storage;
    @Inject
    ShopFragmentPresenter shopFragmentPresenter;

    /**
     * Makes initFragment run only on the first onResume, not on each return from pause.
     */
    private boolean isFragmentInit = false;
    private IDialogController dialogListener;
    private String pushUrl = null;
    /**
     * Set only by a user restore click and cleared once a success or account error dialog is
     * shown, so billing refreshes made on resume or init show no dialog.
     */
    private boolean isRestoreDialogNeedToShow = false;
    private ShopDivider shopDivider;
    private ShopRecyclerAdapter adapter;
    /**
     * True from onPause until the next onResume; while it is true, no dialog is shown and the
     * restore flag stays set for a later callback.
     */
    private boolean savedInstanceStateDone;
    /**
     * Becomes true in onBillingInit; until then updateBillingData does nothing, and a restore
     * click made earlier keeps its flag and is carried out when onBillingInit calls
     * updateBillingData.
     */
    private boolean billingProcInit = false;

    /**
     * Arguments are set only when a builder is given; without one getArguments is null and
     * onCreate leaves pushUrl null.
     */
    public static ShopFragment newInstance(@Nullable ShopFragment.ArgsBuilder builder) {
        ShopFragment fragment = new ShopFragment();
        if (builder != null) {
            fragment.setArguments(builder.build());
        }
        return fragment;
    }

    public static class ArgsBuilder {

        private String url;

        public ArgsBuilder appendKey(String url) {
            this.url = url;
            return this;
        }

        /**
         * Stores the url under "url", the key onCreate reads back; a null url is stored as null
         * and is treated as no push link.
         */
        protected Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            return bundle;
        }
    }

    @Override
    public void setSettings(Settings settings) {
        settings.layout = R.layout.shop_fragment;
        settings.hidenStatusBar = false;
    }

    private void restoreLanguageSwitches() {
        ruSwitchCompat.setChecked(shopFragmentPresenter.isShopRuLocaleEnabled());
        enSwitchCompat.setChecked(shopFragmentPresenter.isShopEnLocaleEnabled());

        // The touch listener only closes an open menu and returns false, so the touch is not
        // consumed and still reaches the views below.
        languageMissClickView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (languageView.getVisibility() == View.VISIBLE) {
                    hideLanguageView();
                }
                return false;
            }
        });
    }

    private void initFragment() {
        // The host activity must implement IDialogController, or this cast throws
        // ClassCastException.
        dialogListener = (IDialogController) getActivity();

        shopFragmentPresenter.attachView(this);

        // Order matters: the adapter must exist before showSetListFromDB gives it data, and the
        // switches are restored before their listener is attached, so restoring them saves
        // nothing.
        prepareRvSets();

        restoreLanguageSwitches();

        showSetListFromDB();

        billingController.setRestorePurchaseListener(this);

        ruSwitchCompat.setOnCheckedChangeListener(onCheckedChangeListener);
        enSwitchCompat.setOnCheckedChangeListener(onCheckedChangeListener);

        // Requests sets over the network; the stored list shown above stays in place until
        // callbackSets rebuilds it.
        shopFragmentPresenter.callSets(callbackSets);
    }

    @Override
    public void injectView(ManagerComponents.ObroBexComponent daggerInjector) {
        daggerInjector.inject(this);
    }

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

    @OnClick(R.id.shop_restore_tv)
    void onRestoreClick() {
        isRestoreDialogNeedToShow = true;
        updateBillingData();
    }

    // At least one language switch stays on: unchecking the last one turns it back on
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Example: ru is on, en is off, and the user turns ru off; b is false and en is
            // unchecked, so ru is set back to checked, which calls this listener again with b
            // true, saving true and rebuilding the list.
            if (compoundButton == ruSwitchCompat) {
                if (b || enSwitchCompat.isChecked()) {
                    shopFragmentPresenter.saveSetsShopRuLocale(b);
                    showSetListFromDB();
                } else {
                    ruSwitchCompat.setChecked(b ? false : true);
                }
            } else {
                if (b || ruSwitchCompat.isChecked()) {
                    shopFragmentPresenter.saveSetsShopEnLocale(b);
                    showSetListFromDB();
                } else {
                    enSwitchCompat.setChecked(b ? false : true);
                }
            }
        }
    };

    private void prepareRvSets() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ShopRecyclerAdapter(new ShopRecyclerAdapter.OnShopClickListener() {
            @Override
            public void onPreviewSetClick(int idSet) {
                fragmentController.setShopSetFragment(idSet);
            }

            @Override
            public void onBuyClick(String productId) {
            }
        });

        recyclerView.setAdapter(adapter);

        // The divider is one dp converted to pixels; it is kept in a field so that onDestroy can
        // remove it.
        shopDivider = new ShopDivider((int) AppUtils.dpToPx(1));
        recyclerView.addItemDecoration(shopDivider);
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

    @OnClick(R.id.language_close)
    void onClickCloseLanguageView() {
        hideLanguageView();
    }

    private void showSetListFromDB() {
        // All enabled ru sets come before all enabled en sets; a set with any other language
        // string is shown in neither case.
        setList.clear();
        List<Sets> tempList = shopFragmentPresenter.getSetTable();

        if (shopFragmentPresenter.isShopRuLocaleEnabled()) {
            for (Sets set : tempList) {
                if (set.getLanguage().equals("ru")) setList.add(set);
            }
        }
        if (shopFragmentPresenter.isShopEnLocaleEnabled()) {
            for (Sets set : tempList) {
                if (set.getLanguage().equals("en")) setList.add(set);
            }
        }
        adapter.updateSetShopData(setList);
    }

    /**
     * Turns each wrapper from the response into a Sets row, then hands the whole batch to the
     * presenter in one call.
     */
    private void writeResultsToDataBase(List<Sets.Wrapper> list) {
        List<Sets> result = new ArrayList<>();
        for (Sets.Wrapper item : list) {
            result.add(new Sets(item));
        }
        shopFragmentPresenter.writeOrUpdateSetTable(result);
    }

    Callback<List<Sets.Wrapper>> callbackSets = new Callback<List<Sets.Wrapper>>() {
        @Override
        public void onResponse(Call<List<Sets.Wrapper>> call, Response<List<Sets.Wrapper>> response) {
            // Only successful responses are stored; an error status or onFailure leaves the list
            // already on screen unchanged.
            if (response.isSuccessful()) {
                writeResultsToDataBase(response.body());
                showSetListFromDB();
            }
        }

        @Override
        public void onFailure(Call<List<Sets.Wrapper>> call, Throwable t) {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pushUrl = getArguments().getString("url");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFragmentInit) {
            initFragment();
            isFragmentInit = true;
        }
        // Cleared on each resume so that restore dialogs can be shown again.
        savedInstanceStateDone = false;
        billingController.setBillingStatusListener(this);
        analyticFirebaseController.logEventScreen(this.getClass().getSimpleName());
        // Refreshes purchase data on every resume; this does nothing until billing has been
        // initialized.
        updateBillingData();
        handleNotification();
    }

    @Override
    public void onPause() {
        savedInstanceStateDone = true;
        super.onPause();
    }

    private void handleNotification() {
        if (pushUrl != null) {
            // Only a parsed type of "sets" leads anywhere; pushUrl is cleared in every case, so a
            // link is followed at most once.
            AppUtils.PushObject pushObject = new AppUtils().parseUrl(pushUrl);
            if (pushObject.type.equals("sets")) {
                analyticFirebaseController.logEventBannerClick(pushObject.id);
                fragmentController.setShopSetFragment(pushObject.id);
            }
            pushUrl = null;
        }
    }

    @Override
    public void onDestroy() {
        recyclerView.removeItemDecoration(shopDivider);
        // Removes the divider and releases the billing processor when the fragment is destroyed.
        billingController.releaseBillingProcessor();
        super.onDestroy();
    }

    @Override
    public void onCheckMyPurchase(HashMap<String, Boolean> myOwnSetIdList) {
        this.myOwnSetIdList = myOwnSetIdList;
        // An empty map leaves the adapter's owned marks as they were and shows no restore dialog.
        if (!this.myOwnSetIdList.isEmpty()) {
            adapter.updateMyOwnSetData(this.myOwnSetIdList);
            if (isRestoreDialogNeedToShow && !savedInstanceStateDone) {
                // The success dialog has an empty title and appears only for a user-started
                // restore while the fragment is resumed.
                dialogListener.showInfoDialog("", getResources().getString(R.string.successfully_restored));
                isRestoreDialogNeedToShow = false;
            }
        }
    }

    @Override
    public void onBillingInit() {
        billingProcInit = true;
        updateBillingData();
    }

    public void updateBillingData() {
        if (billingProcInit) {
            // Passes the shown setList, so a restore covers only the sets allowed by the current
            // language switches.
            billingController.restorePurchaseData(setList);
        }
    }

    @Override
    public void onGetSetPrice(List<SkuDetails> skuDetails) {
        if (skuDetails != null && !skuDetails.isEmpty()) {
            adapter.updateSetPrice(skuDetails);
            updateSetPriceInStorage(skuDetails);
        }
    }

    private void updateSetPriceInStorage(List<SkuDetails> skuDetails) {
        HashMap<String, String> setPrice = new HashMap<>();
        for (SkuDetails skuDetail : skuDetails) {
            // The price string is the numeric value followed directly by the currency code; for
            // example priceValue 1.99 with currency "USD" becomes "1.99USD".
            setPrice.put(skuDetail.productId, String.valueOf(skuDetail.priceValue).concat(skuDetail.currency));
        }
        storage.setSetPrise(setPrice);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing controller gets the result first; only a result it does not handle reaches
        // the base implementation.
        if (!billingController.handleBillingProcessor(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int errorCode) {
        // The account message appears only for a user-started restore, for a code equal to
        // GOOGLE_ACCOUNT_ERROR, and while resumed; all other errors are ignored.
        if (isRestoreDialogNeedToShow && errorCode == GOOGLE_ACCOUNT_ERROR && !savedInstanceStateDone) {
            dialogListener.showInfoDialog(getString(R.string.error), getString(R.string.google_play_error));
            isRestoreDialogNeedToShow = false;
        }
    }
}
