/*
 * Loads start-screen banners and pushes them to the view. Reads try the in-memory Storage first,
 * then fall back to the Realm table and cache what they find. Writes from the network go to both
 * Storage and Realm. getBannerData keeps published banners for the device locale, sorts them by
 * order number, and shows the list only when it is non-empty. callBanners starts the REST request
 * only when the network is enabled, and the caller passes the response to writeResultsToDataBase.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.ObroBexApplication;
import com.obrobex.obrobex.data.api.RESTClient;
import com.obrobex.obrobex.data.api.model.Banner;
import com.obrobex.obrobex.domain.controller.Storage;
import com.obrobex.obrobex.domain.intefraces.IStartBannerView;
import com.obrobex.obrobex.presentation.base.BaseRealmPresenter;
import com.obrobex.obrobex.util.AppUtils;
import com.obrobex.obrobex.util.NetworkUtils;
import com.arellomobile.mvp.InjectViewState;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Callback;

@InjectViewState
public class StartScreenFragmentPresenter extends BaseRealmPresenter<IStartBannerView> {

    @Inject
    RESTClient restClient;
    @Inject
    Storage storage;
    @Inject
    NetworkUtils networkUtils;

    public StartScreenFragmentPresenter() {
        // Injection in the constructor sets restClient, storage and networkUtils before any other
        // method can run.
        ObroBexApplication.getComponent().inject(this);
    }

    public void getBannerData() {
        List<Banner> bannerList = filterBannersWithLocale(getBannerTable());
        sortByOrderNumber(bannerList);
        // An empty result leaves the view unchanged.
        if (!bannerList.isEmpty()) {
            getViewState().showData(bannerList);
        }
    }

    public void writeResultsToDataBase(List<Banner.Wrapper> bannerWrapper) {
        List<Banner> bannerList = new ArrayList<>();
        for (Banner.Wrapper wrapper : bannerWrapper) {
            bannerList.add(new Banner(wrapper));
        }
        writeOrUpdateBannerTable(bannerList);
    }

    public void callBanners(Callback<List<Banner.Wrapper>> callback) {
        if (networkUtils.isNetworkEnabled()) {
            restClient.callBanners(callback);
        } else {
            getViewState().showNoInternetConnectionDialog();
        }
    }

    // *******************************************************************************************
    // BIZ
    // *******************************************************************************************

    private List<Banner> getBannerTable() {
        List<Banner> list = storage.getBannerList();
        // Realm is queried only when the cache is empty; an empty table is cached as empty, so it
        // is queried again on the next call.
        if (list.isEmpty()) {
            list = realmManager.getFromTable(Banner.class, realm);
            saveListToStore(list);
        }
        return list;
    }

    private void writeOrUpdateBannerTable(List<Banner> bannerList) {
        saveListToStore(bannerList);
        realmManager.writeOrUpdateTable(bannerList, realm);
    }

    // *******************************************************************************************
    // INTERNAL
    // *******************************************************************************************

    private void saveListToStore(List<Banner> bannerList) {
        storage.setBannerList(bannerList);
    }

    private ArrayList<Banner> filterBannersWithLocale(List<Banner> bannerList) {
        // Drops null banners and banners with a null locale. The result is copied into a new
        // ArrayList, which sortByOrderNumber can reorder.
        Collection<Banner> result =
                Collections2.filter(bannerList, banner ->
                        ((banner != null ? banner.getLocale() : null) != null)
                                && banner.getLocale().equals(AppUtils.getDeviceLocale())
                                && banner.isPublish());
        return new ArrayList<>(result);
    }

    private void sortByOrderNumber(List<Banner> bannerList) {
        // Sorts ascending by subtraction; with order numbers 3 and 1 the result is 2, so the
        // banner numbered 1 comes first.
        Collections.sort(bannerList, ((o1, o2) -> o1.getOrderNumber() - o2.getOrderNumber()));
    }
}
