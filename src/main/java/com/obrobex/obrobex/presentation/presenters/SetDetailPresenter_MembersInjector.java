/*
 * Populates a SetDetailPresenter with six dependencies: storage, storage helper, network
 * utilities, analytic helper, progress loader counter and file store controller. The constructor
 * and create only keep the six providers. injectMembers resolves them in that order and passes
 * each value to a static setter named for its field. Each setter is a direct assignment, which
 * relies on the presenter's fields being reachable from this class in the same package. The
 * setters can also be called on their own to set one field without any provider.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.domain.controller.AnalyticHelper;
import com.obrobex.obrobex.domain.controller.FileStoreController;
import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter;
import com.obrobex.obrobex.domain.controller.Storage;
import com.obrobex.obrobex.util.NetworkUtils;
import com.obrobex.obrobex.util.StorageHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than resolved objects, so one injector can serve many presenters, and
 * each injectMembers call fetches values from every provider again.
 */
public final class SetDetailPresenter_MembersInjector implements MembersInjector<SetDetailPresenter> {
  private final Provider<Storage> storageProvider;

  private final Provider<StorageHelper> storageHelperProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<AnalyticHelper> analyticHelperProvider;

  private final Provider<ProgressLoaderCounter> loaderCounterProvider;

  private final Provider<FileStoreController> fileStoreControllerProvider;

  public SetDetailPresenter_MembersInjector(
      Provider<Storage> storageProvider,
      Provider<StorageHelper> storageHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<AnalyticHelper> analyticHelperProvider,
      Provider<ProgressLoaderCounter> loaderCounterProvider,
      Provider<FileStoreController> fileStoreControllerProvider) {
    this.storageProvider = storageProvider;
    this.storageHelperProvider = storageHelperProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.analyticHelperProvider = analyticHelperProvider;
    this.loaderCounterProvider = loaderCounterProvider;
    this.fileStoreControllerProvider = fileStoreControllerProvider;
  }

  /**
   * Static factory doing the same as the constructor, typed as MembersInjector so callers see only
   * the interface.
   */
  public static MembersInjector<SetDetailPresenter> create(
      Provider<Storage> storageProvider,
      Provider<StorageHelper> storageHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<AnalyticHelper> analyticHelperProvider,
      Provider<ProgressLoaderCounter> loaderCounterProvider,
      Provider<FileStoreController> fileStoreControllerProvider) {
    return new SetDetailPresenter_MembersInjector(
        storageProvider,
        storageHelperProvider,
        networkUtilsProvider,
        analyticHelperProvider,
        loaderCounterProvider,
        fileStoreControllerProvider);
  }

  /**
   * A provider that throws ends injection early: fields set before it keep their new values and
   * the rest are unchanged. Running it again overwrites all six fields.
   */
  @Override
  public void injectMembers(SetDetailPresenter instance) {
    injectStorage(instance, storageProvider.get());
    injectStorageHelper(instance, storageHelperProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectAnalyticHelper(instance, analyticHelperProvider.get());
    injectLoaderCounter(instance, loaderCounterProvider.get());
    injectFileStoreController(instance, fileStoreControllerProvider.get());
  }

  public static void injectStorage(SetDetailPresenter instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectStorageHelper(SetDetailPresenter instance,
      StorageHelper storageHelper) {
    instance.storageHelper = storageHelper;
  }

  public static void injectNetworkUtils(SetDetailPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectAnalyticHelper(SetDetailPresenter instance,
      AnalyticHelper analyticHelper) {
    instance.analyticHelper = analyticHelper;
  }

  public static void injectLoaderCounter(SetDetailPresenter instance,
      ProgressLoaderCounter loaderCounter) {
    instance.loaderCounter = loaderCounter;
  }

  /**
   * Plain assignment without a null check. It is the last setter that injectMembers applies.
   */
  public static void injectFileStoreController(SetDetailPresenter instance,
      FileStoreController fileStoreController) {
    instance.fileStoreController = fileStoreController;
  }
}
