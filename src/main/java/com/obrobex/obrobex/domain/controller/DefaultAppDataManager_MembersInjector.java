/*
 * Fills the seven @Inject fields of DefaultAppDataManager from Dagger providers. injectMembers
 * takes one value from each provider in a fixed order and assigns it straight to the field, which
 * works because those fields are package-visible and this class sits in the same package. Whether
 * a call yields a shared or a new object depends on each binding's scope, not on this code. The
 * static inject methods each set a single field and can be used on their own.
 */
package com.obrobex.obrobex.domain.controller;

import com.obrobex.obrobex.data.api.RESTClient;
import com.obrobex.obrobex.util.MeasureHelper;
import com.obrobex.obrobex.util.StorageHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DefaultAppDataManager_MembersInjector
    implements MembersInjector<DefaultAppDataManager> {
  /**
   * One provider per injected field; they are held unread and queried only when injectMembers
   * runs, so building the injector creates no dependency.
   */
  private final Provider<Storage> storageProvider;

  private final Provider<RESTClient> restClientProvider;

  private final Provider<PageApiModule> pageApiModuleProvider;

  private final Provider<StorageHelper> storageHelperProvider;

  private final Provider<ProgressLoaderCounter> loaderCounterProvider;

  private final Provider<FileStoreController> fileStoreControllerProvider;

  private final Provider<MeasureHelper> measureHelperProvider;

  public DefaultAppDataManager_MembersInjector(
      Provider<Storage> storageProvider,
      Provider<RESTClient> restClientProvider,
      Provider<PageApiModule> pageApiModuleProvider,
      Provider<StorageHelper> storageHelperProvider,
      Provider<ProgressLoaderCounter> loaderCounterProvider,
      Provider<FileStoreController> fileStoreControllerProvider,
      Provider<MeasureHelper> measureHelperProvider) {
    this.storageProvider = storageProvider;
    this.restClientProvider = restClientProvider;
    this.pageApiModuleProvider = pageApiModuleProvider;
    this.storageHelperProvider = storageHelperProvider;
    this.loaderCounterProvider = loaderCounterProvider;
    this.fileStoreControllerProvider = fileStoreControllerProvider;
    this.measureHelperProvider = measureHelperProvider;
  }

  /**
   * Static entry point that forwards the providers unchanged to the constructor.
   */
  public static MembersInjector<DefaultAppDataManager> create(
      Provider<Storage> storageProvider,
      Provider<RESTClient> restClientProvider,
      Provider<PageApiModule> pageApiModuleProvider,
      Provider<StorageHelper> storageHelperProvider,
      Provider<ProgressLoaderCounter> loaderCounterProvider,
      Provider<FileStoreController> fileStoreControllerProvider,
      Provider<MeasureHelper> measureHelperProvider) {
    return new DefaultAppDataManager_MembersInjector(
        storageProvider,
        restClientProvider,
        pageApiModuleProvider,
        storageHelperProvider,
        loaderCounterProvider,
        fileStoreControllerProvider,
        measureHelperProvider);
  }

  /**
   * Calls get() on each provider once for each instance injected; if a provider throws, the fields
   * after it stay unset.
   */
  @Override
  public void injectMembers(DefaultAppDataManager instance) {
    injectStorage(instance, storageProvider.get());
    injectRestClient(instance, restClientProvider.get());
    injectPageApiModule(instance, pageApiModuleProvider.get());
    injectStorageHelper(instance, storageHelperProvider.get());
    injectLoaderCounter(instance, loaderCounterProvider.get());
    injectFileStoreController(instance, fileStoreControllerProvider.get());
    // MeasureHelper is set last, and DefaultAppDataManager reads it only while rescaling font
    // spacing, well after construction.
    injectMeasureHelper(instance, measureHelperProvider.get());
  }

  /**
   * Assigns directly with no null check, so a null passed here overwrites any earlier value.
   */
  public static void injectStorage(DefaultAppDataManager instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectRestClient(DefaultAppDataManager instance, RESTClient restClient) {
    instance.restClient = restClient;
  }

  public static void injectPageApiModule(
      DefaultAppDataManager instance, PageApiModule pageApiModule) {
    instance.pageApiModule = pageApiModule;
  }

  public static void injectStorageHelper(
      DefaultAppDataManager instance, StorageHelper storageHelper) {
    instance.storageHelper = storageHelper;
  }

  public static void injectLoaderCounter(
      DefaultAppDataManager instance, ProgressLoaderCounter loaderCounter) {
    instance.loaderCounter = loaderCounter;
  }

  public static void injectFileStoreController(
      DefaultAppDataManager instance, FileStoreController fileStoreController) {
    instance.fileStoreController = fileStoreController;
  }

  public static void injectMeasureHelper(
      DefaultAppDataManager instance, MeasureHelper measureHelper) {
    instance.measureHelper = measureHelper;
  }
}
