/*
 * Seeds local app data from the REST API. When Storage has no sets, banners or fonts, it requests
 * each list, converts the response wrappers into model objects, and writes them to Realm and
 * Storage. It then downloads set and font files that are not yet on disk.
 * saveDefaultAppDataIfNotExist issues the three requests independently, and each success callback
 * chains its own conversion, write and download. The constructor fills Storage and RESTClient by
 * injection, so they are ready before any other method runs.
 */
package com.obrobex.obrobex.controller;

import android.content.Context;

import com.obrobex.ObroBexApplication;
import com.obrobex.obrobex.api.RESTClient;
import com.obrobex.obrobex.api.model.Banner;
import com.obrobex.obrobex.api.model.Fonts;
import com.obrobex.obrobex.api.model.Sets;
import com.obrobex.obrobex.util.Logger;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DefaultAppDataManager {
    private static final String TAG = DefaultAppDataManager.class.getSimpleName();
    /**
     * Divisor that turns the server's spacing values into the values stored locally; see
     * checkFontSpacingData.
     */
    private static final int EMS_DEFAULT_SIZE = 16;

    @Inject
    Storage storage;
    @Inject
    RESTClient restClient;

    private Context context;
    private RealmManager realmManager;

    /**
     * Injection must run before storage or restClient is touched. The context is used later to
     * locate and check downloaded files.
     */
    public DefaultAppDataManager(Context context) {
        ((ObroBexApplication) context.getApplicationContext()).getComponent().inject(this);
        this.context = context;
        realmManager = new RealmManager();
    }

    /**
     * Each list is handled separately, so one failed request does not affect the others. A failure
     * is only logged, and a later call requests that list again while it is still empty.
     */
    public void saveDefaultAppDataIfNotExist() {
        if (storage.getSetsList().isEmpty()) {
            callSets(new Callback<List<Sets.Wrapper>>() {
                @Override
                public void onResponse(Call<List<Sets.Wrapper>> call, Response<List<Sets.Wrapper>> response) {
                    if (response.isSuccessful()) {
                        List<Sets> realList = writeSetsToDataBase(response.body());
                        storage.setSetsList(realList);
                        // Downloads start only after the fetched sets are stored, because the
                        // default sets are read back from Storage.
                        loadDefaultSetsIfNotExist();
                    }
                }

                @Override
                public void onFailure(Call<List<Sets.Wrapper>> call, Throwable t) {
                    Logger.e(TAG, t.getMessage());
                }
            });
        } else {
            // When sets already exist, only the file check runs, which restores default set files
            // missing from disk.
            loadDefaultSetsIfNotExist();
        }

        if (storage.getBannerList().isEmpty()) {
            callBanners(new Callback<List<Banner.Wrapper>>() {
                @Override
                public void onResponse(Call<List<Banner.Wrapper>> call, Response<List<Banner.Wrapper>> response) {
                    if (response.isSuccessful()){
                        writeBannersToDataBase(response.body());
                    }
                }

                @Override
                public void onFailure(Call<List<Banner.Wrapper>> call, Throwable t) {
                    Logger.e(TAG, t.getMessage());
                }
            });
        }

        // A null fonts list skips the request; only a non-null empty list triggers it.
        if (storage.getFontsList() != null && storage.getFontsList().isEmpty()) {
            callFonts(new Callback<List<Fonts.Wrapper>>() {
                @Override
                public void onResponse(Call<List<Fonts.Wrapper>> call, Response<List<Fonts.Wrapper>> response) {
                    if (response.isSuccessful()) {
                        List<Fonts.Wrapper> fontsWrapper = response.body();
                        // Spacing is rescaled on the wrappers before they become Fonts, so the
                        // stored fonts carry the converted numbers.
                        checkFontSpacingData(fontsWrapper);
                        List<Fonts> realList = writeFontsToDataBase(response.body());
                        loadFontsIfNotExist(realList);
                    }
                }

                @Override
                public void onFailure(Call<List<Fonts.Wrapper>> call, Throwable t) {
                    Logger.e(TAG, t.getMessage());
                }
            });
        }
    }

    /**
     * A font is downloaded only when no file exists for its id and URL; FileStoreController
     * supplies the target file for the same pair.
     */
    private void loadFontsIfNotExist(List<Fonts> fontsList) {
        for (Fonts font : fontsList) {
            if (!FileStoreController.checkFontExist(context, font.getId(), font.getFontUrl())) {
                File fontFile = FileStoreController.getFontFile(context, font.getId(), font.getFontUrl());
                new FontLoader().downloadFont(fontFile, font.getFontUrl());
            }
        }
    }

    private void loadDefaultSetsIfNotExist() {
        // A default set is downloaded only when its files are not found on disk.
        ArrayList<Sets> defaultSets = (ArrayList<Sets>) storage.getDefaultSets();
        for (Sets set : defaultSets) {
            if (!FileStoreController.checkSetExist(context, set)) {
                new SetLoader(context).downloadSet(set, false, null, null);
            }
        }
    }

    private List<Fonts> writeFontsToDataBase(List<Fonts.Wrapper> wrapperFonts) {
        List<Fonts> realFonts = new ArrayList<>();
        for (Fonts.Wrapper wrapperFont : wrapperFonts) {
            realFonts.add(new Fonts(wrapperFont));
        }
        writeOrUpdateFontTable(realFonts);
        return realFonts;
    }

    private List<Sets> writeSetsToDataBase(List<Sets.Wrapper> wrapperSets) {
        List<Sets> realSets = new ArrayList<>();
        for (Sets.Wrapper wrapperSet : wrapperSets) {
            realSets.add(new Sets(wrapperSet));
        }
        writeOrUpdateSetTable(realSets);
        return realSets;
    }

    private void writeBannersToDataBase(List<Banner.Wrapper> wrapperBanners) {
        List<Banner> realBanners = new ArrayList<>();
        for (Banner.Wrapper wrapperBanner : wrapperBanners) {
            realBanners.add(new Banner(wrapperBanner));
        }
        writeOrUpdateBannerTable(realBanners);
    }

    /**
     * Realm is closed in finally even if the write throws. Storage is updated only after the write
     * returns, so a failed write leaves Storage unchanged. The banner and font variants below
     * follow the same order.
     */
    private void writeOrUpdateSetTable(List<Sets> setsList) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realmManager.writeOrUpdateTable(setsList, realm);
        } finally {
            realm.close();
        }
        storage.setSetsList(setsList);
    }

    private void writeOrUpdateBannerTable(List<Banner> bannerList) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realmManager.writeOrUpdateTable(bannerList, realm);
        } finally {
            realm.close();
        }
        storage.setBannerList(bannerList);
    }

    private void writeOrUpdateFontTable(List<Fonts> fontsList) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realmManager.writeOrUpdateTable(fontsList, realm);
        } finally {
            realm.close();
        }
        storage.setFontsList(fontsList);
    }

    private void callSets(Callback<List<Sets.Wrapper>> setsCallback) {
        restClient.callSets(setsCallback);
    }

    private void callFonts(Callback<List<Fonts.Wrapper>> fontsCallback) {
        restClient.callFonts(fontsCallback);
    }

    private void callBanners(Callback<List<Banner.Wrapper>> bannersCallback) {
        restClient.callBanners(bannersCallback);
    }

    /**
     * Divides each letter and line spacing bound and default by 16 using integer division, so 32,
     * 160 and 24 become 2, 10 and 1. If the original letter default was below its minimum, the
     * default becomes the scaled minimum: a default of 16 with a minimum of 32 becomes 2. Line
     * spacing defaults get no such check.
     */
    private void checkFontSpacingData(List<Fonts.Wrapper> fonts) {
        Realm realm = Realm.getDefaultInstance();
        try {
        // If any font throws, for example because its spacing data is missing, the finally block
        // cancels the open transaction before closing Realm.
        realm.beginTransaction();
        for (Fonts.Wrapper font : fonts) {
            int minValue = font.getLetterSpacing().getMinValue();
            int maxValue = font.getLetterSpacing().getMaxValue();
            int defaultValue = font.getLetterSpacing().getDefaultValue();
            int lineMinValue = font.getLineSpacing().getMinValue();
            int lineMaxValue = font.getLineSpacing().getMaxValue();
            int lineDefaultValue = font.getLineSpacing().getDefaultValue();
            font.getLetterSpacing().setMinValue(minValue / EMS_DEFAULT_SIZE);
            font.getLetterSpacing().setMaxValue(maxValue / EMS_DEFAULT_SIZE);
            font.getLetterSpacing().setDefaultValue(defaultValue / EMS_DEFAULT_SIZE);
            font.getLineSpacing().setMinValue(lineMinValue / EMS_DEFAULT_SIZE);
            font.getLineSpacing().setMaxValue(lineMaxValue / EMS_DEFAULT_SIZE);
            font.getLineSpacing().setDefaultValue(lineDefaultValue / EMS_DEFAULT_SIZE);
            // Compares the unscaled values read before the setters ran.
            if (defaultValue < minValue){
                font.getLetterSpacing().setDefaultValue(minValue / EMS_DEFAULT_SIZE);
            }
        }
        realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }
}
