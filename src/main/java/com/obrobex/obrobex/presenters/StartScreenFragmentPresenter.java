/*
 * Backs the start screen with banner data and a banner download request. Storage and RESTClient
 * are injected in the constructor, but the RealmManager and Realm instance are only created in
 * attachView, so banner reads and writes must follow attachView. Banners are read from the Storage
 * cache first, with the Realm table as a fallback, and writes go to both. callBanners starts a
 * network call only when a connection is reported, and otherwise shows an error dialog over the
 * view's activity.
 */
package com.obrobex.obrobex.presenters;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.obrobex.ObroBexApplication;
import com.obrobex.obrobex.R;
import com.obrobex.obrobex.api.RESTClient;
import com.obrobex.obrobex.api.model.Banner;
import com.obrobex.obrobex.base.FragmentPresenterBase;
import com.obrobex.obrobex.controller.ImvpFragment;
import com.obrobex.obrobex.controller.RealmManager;
import com.obrobex.obrobex.controller.Storage;
import com.obrobex.obrobex.dialogs.InfoDialog;
import com.obrobex.obrobex.util.NetworkUtils;

import io.realm.Realm;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Callback;

/**
 * Presenter class for the start screen fragment.
 * Or like - View Agent, View Assistant, Event Receiver etc.
 */
public class StartScreenFragmentPresenter extends FragmentPresenterBase<ImvpFragment> {

    @Inject
    Storage storage;
    @Inject
    RESTClient restClient;
    /**
     * Null until attachView; getBannerTable and writeOrUpdateBannerTable both dereference this
     * field and the next.
     */
    private RealmManager realmManager;
    private Realm realm;

    /**
     * Throws ClassCastException unless context is the ObroBexApplication; fields are injected
     * here, before attachView.
     */
    public StartScreenFragmentPresenter(Context context) {
        ((ObroBexApplication)context).getComponent().inject(this);
    }

    @Override
    public void attachView(ImvpFragment mvpView) {
        super.attachView(mvpView);
        realmManager = new RealmManager<>();
        realm = getRealmInstance();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public ImvpFragment getView() {
        return super.getView();
    }

    @Override
    protected boolean isViewAttached() {
        return super.isViewAttached();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void viewIsReady() {

    }

    public List<Banner> getBannerTable() {
        List<Banner> banners = storage.getBannerList();
        // Example: with an empty cached list, the Realm table is read and its rows are put into
        // Storage, so later calls skip Realm while the cache stays non-empty.
        if (banners.isEmpty()) {
            banners = realmManager.getFromTable(Banner.class, realm);
            saveListToStore(banners);
        }
        return banners;
    }

    public void writeOrUpdateBannerTable(List<Banner> list){
        // Both stores receive the same list, which keeps getBannerTable's cache-first read in line
        // with the table.
        saveListToStore(list);
        realmManager.writeOrUpdateTable(list, realm);
    }

    private void saveListToStore(List<Banner> banners) {
        storage.setBannerList(banners);
    }

    public void callBanners(Callback<List<Banner.Wrapper>> callback) {
        NetworkUtils nu = new NetworkUtils(context);
        // When offline the callback is never invoked; instead the view is cast to a Fragment and
        // the dialog is shown through its activity's fragment manager, which requires a fragment
        // view attached to an activity.
        if (nu.isNetworkEnabled()) {
            restClient.callBanners(callback);
        } else {
            InfoDialog.newInstance((new InfoDialog.ArgsBuilder())
                    .appendKey(
                            context.getString(R.string.error),
                            context.getString(R.string.no_internet_connection)))
                    .show(((Fragment) getView()).getActivity().getSupportFragmentManager(), null);
        }
    }
}
