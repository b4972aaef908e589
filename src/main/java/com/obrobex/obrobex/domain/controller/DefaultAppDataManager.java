/*
 * Seeds the app's default sets and fonts when they are missing: it asks the REST client for the
 * set and font catalogs, stores them in Realm and in the Storage cache, and then starts downloads
 * for any default set or font file not yet on disk. Set and font loading run independently and
 * finish in Retrofit callbacks, so saveDefaultAppDataIfNotExist can return before anything is
 * saved. Font spacing values from the server are rescaled inside a Realm transaction before the
 * fonts are written. Dependencies come from the application component during construction, so that
 * component must exist before this object is built.
 */
package com.obrobex.obrobex.domain.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.obrobex.ObroBexApplication;
import com.obrobex.obrobex.data.api.RESTClient;
import com.obrobex.obrobex.data.api.model.Fonts;
import com.obrobex.obrobex.data.api.model.Sets;
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface;
import com.obrobex.obrobex.domain.service.DownloadService;
import com.obrobex.obrobex.presentation.model.SetShopWrapperModel;
import com.obrobex.obrobex.util.MeasureHelper;
import com.obrobex.obrobex.util.StorageHelper;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DefaultAppDataManager {
    private final static String TAG = "DefaultAppDataManager";

    private Context context;
    @Inject Storage storage;
    @Inject RESTClient restClient;
    @Inject PageApiModule pageApiModule;
    private RealmManager realmManager;
    @Inject StorageHelper storageHelper;
    @Inject ProgressLoaderCounter loaderCounter;
    @Inject FileStoreController fileStoreController;
    @Inject MeasureHelper measureHelper;

    public DefaultAppDataManager(Context context) {
        ObroBexApplication.getComponent().inject(this);
        this.context = context;
        realmManager = new RealmManager();
    }

    /**
     * Each call returns at once when a network request is needed; the two paths do not wait for
     * each other and either may complete first.
     */
    public void saveDefaultAppDataIfNotExist() {
        getSets();
        getFonts();
    }

    /**
     * Skips the network only when both the cached set list and the Realm set table are non-empty;
     * if either is empty, the catalog is fetched again and rewritten.
     */
    private void getSets() {
        if (!storage.getSetsList().isEmpty() && !realmManager.getSetTable().isEmpty()) {
            loadDefaultSetsIfNotExist();
        } else {
            callSets(new Callback<List<Sets.Wrapper>>() {
                @Override
                public void onResponse(Call<List<Sets.Wrapper>> call, Response<List<Sets.Wrapper>> response) {
                    // A non-successful reply or a null body is dropped silently, and failures are
                    // only logged, so nothing is saved or downloaded until the next call.
                    if (response.isSuccessful() && response.body() != null) {
                        List<Sets> setList = writeSetsToDataBase(response.body());
                        storage.setSetsList(setList);
                        loadDefaultSetsIfNotExist();
                    }
                }
                @Override
                public void onFailure(Call<List<Sets.Wrapper>> call, Throwable t) {
                    Timber.tag(TAG).e(t);
                }
            });
        }
    }

    /**
     * Fonts are fetched only when the cached list exists and is empty; a null list skips the
     * request, and so does a non-empty one, so font files are not rechecked on either path.
     */
    private void getFonts() {
        if (storage.getFontsList() != null && storage.getFontsList().isEmpty()) {
            callFonts(new Callback<List<Fonts.Wrapper>>() {
                @Override
                public void onResponse(Call<List<Fonts.Wrapper>> call, Response<List<Fonts.Wrapper>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        List<Fonts.Wrapper> list = response.body();
                        // Spacing is rescaled before the wrappers are converted, so the stored
                        // Fonts carry the scaled values.
                        checkFontSpacingData(list);
                        List<Fonts> fontList = writeFontsToDataBase(response.body());
                        loadFontsIfNotExist(fontList);
                    }
                }
                @Override
                public void onFailure(Call<List<Fonts.Wrapper>> call, Throwable t) {
                    Timber.tag(TAG).e(t);
                }
            });
        }
    }

    /**
     * For each font whose file is missing, resolves its target file from the id and URL and hands
     * the download to DownloadService; fonts already on disk are skipped.
     */
    private void loadFontsIfNotExist(List<Fonts> list) {
        for (Fonts fonts : list) {
            if (!storageHelper.isFontExist(fonts.getId(), fonts.getFontUrl())) {
                File output = fileStoreController.getFontFile(fonts.getId(), fonts.getFontUrl());
                startDownloadFontData(context, Uri.fromFile(output), fonts.getFontUrl());
            }
        }
    }

    /**
     * Reads the default sets from the Storage cache, so it relies on the set list having been
     * stored first; each missing set starts its own SetDownloadManager with that set's progress
     * entry from the shared loader counter.
     */
    private void loadDefaultSetsIfNotExist() {
        for (Sets sets : storage.getDefaultSets()) {
            if (!storageHelper.isSetExist(sets)) {
                SetShopWrapperModel shopWrapperModel = new SetShopWrapperModel(sets, loaderCounter.getSetDownloadProgress(sets.getId()));
                new SetDownloadManager(context).downloadSet(shopWrapperModel, false, null);
            }
        }
    }

    /**
     * From Android 8.0 (API 26), apps in the background cannot start plain services, so
     * startForegroundService is used there, which obliges DownloadService to call startForeground
     * soon after it starts.
     */
    private void startDownloadFontData(Context context, Uri uri, String path) {
        Intent intent = DownloadService.getIntent(context, path, 0, uri, ShopItemInterface.ShopItemType.FONT_TYPE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    private List<Fonts> writeFontsToDataBase(List<Fonts.Wrapper> list) {
        List<Fonts> fontsList = new ArrayList<>();
        for (Fonts.Wrapper wrapper : list) {
            fontsList.add(new Fonts(wrapper));
        }
        writeOrUpdateFontTable(fontsList);
        return fontsList;
    }

    private List<Sets> writeSetsToDataBase(List<Sets.Wrapper> list) {
        List<Sets> setsList = new ArrayList<>();
        for (Sets.Wrapper wrapper : list) {
            setsList.add(new Sets(wrapper));
        }
        writeOrUpdateSetTable(setsList);
        return setsList;
    }

    /**
     * Opens the default Realm only for this write and closes it before updating the Storage cache,
     * so the cache changes only after the table write has returned.
     */
    private void writeOrUpdateSetTable(List<Sets> list) {
        Realm realm = Realm.getDefaultInstance();
        realmManager.writeOrUpdateTable(list, realm);
        realm.close();
        storage.setSetsList(list);
    }

    private void writeOrUpdateFontTable(List<Fonts> list) {
        Realm realm = Realm.getDefaultInstance();
        realmManager.writeOrUpdateTable(list, realm);
        realm.close();
        storage.setFontsList(list);
    }

    private void callSets(Callback<List<Sets.Wrapper>> cb) {
        restClient.callSets(cb);
    }

    private void callFonts(Callback<List<Fonts.Wrapper>> cb) {
        restClient.callFonts(cb);
    }

    // Scales the server's letter and line spacing values down to local units.
    private void checkFontSpacingData(List<Fonts.Wrapper> list){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (Fonts.Wrapper model : list) {
            // The unscaled values are read first so the default check below compares the raw
            // numbers.
            int oldLetterMin = model.getLetterSpacing().getMinValue();
            int oldLetterMax = model.getLetterSpacing().getMaxValue();
            int oldLetterDef = model.getLetterSpacing().getDefaultValue();
            int oldLineMin = model.getLineSpacing().getMinValue();
            int oldLineMax = model.getLineSpacing().getMaxValue();
            int oldLineDef = model.getLineSpacing().getDefaultValue();

            // Integer division by 16 truncates toward zero: a min of 40 becomes 2, a max of 320
            // becomes 20, and any magnitude under 16 becomes 0.
            model.getLetterSpacing().setMinValue(oldLetterMin / 16);
            model.getLetterSpacing().setMaxValue(oldLetterMax / 16);
            model.getLetterSpacing().setDefaultValue(oldLetterDef / 16);
            // When the pixel density reads 0, the line values are left unscaled rather than
            // dividing by zero.
            if (measureHelper.getDpInPixel() != 0) {
                model.getLineSpacing().setMinValue(oldLineMin / measureHelper.getDpInPixel());
                model.getLineSpacing().setMaxValue(oldLineMax / measureHelper.getDpInPixel());
                model.getLineSpacing().setDefaultValue(oldLineDef / measureHelper.getDpInPixel());
            }

            // Clamps the default to the minimum, checked on the raw values: min 48 and default 16
            // would give a scaled default of 16/16 = 1, which is replaced by 48/16 = 3.
            if(oldLetterDef < oldLetterMin){
                model.getLetterSpacing().setDefaultValue(oldLetterMin / 16);
            }
        }
        realm.commitTransaction();
        realm.close();
    }
}
