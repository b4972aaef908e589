/*
 * Wires a TemplateDetailPresenter with storage, a storage helper, network utilities, an analytic
 * helper and a progress loader counter taken from Dagger providers. The providers are stored once
 * at construction, and injectMembers then calls get on each in turn and routes the value through a
 * matching static setter that assigns the presenter field. Any new dependency needs a provider
 * field, a constructor and create parameter, a setter, and a line in injectMembers, with the
 * parameter order kept the same in create and the constructor.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.domain.controller.AnalyticHelper;
import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter;
import com.obrobex.obrobex.domain.controller.Storage;
import com.obrobex.obrobex.util.NetworkUtils;
import com.obrobex.obrobex.util.StorageHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TemplateDetailPresenter_MembersInjector
    implements MembersInjector<TemplateDetailPresenter> {
  private final Provider<Storage> storageProvider;

  private final Provider<StorageHelper> storageHelperProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<AnalyticHelper> analyticHelperProvider;

  private final Provider<ProgressLoaderCounter> progressLoaderCounterProvider;

  /**
   * The five parameter types all differ, so the compiler rejects any attempt to pass providers in
   * the wrong positions.
   */
  public TemplateDetailPresenter_MembersInjector(
      Provider<Storage> storageProvider,
      Provider<StorageHelper> storageHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<AnalyticHelper> analyticHelperProvider,
      Provider<ProgressLoaderCounter> progressLoaderCounterProvider) {
    this.storageProvider = storageProvider;
    this.storageHelperProvider = storageHelperProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.analyticHelperProvider = analyticHelperProvider;
    this.progressLoaderCounterProvider = progressLoaderCounterProvider;
  }

  public static MembersInjector<TemplateDetailPresenter> create(
      Provider<Storage> storageProvider,
      Provider<StorageHelper> storageHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<AnalyticHelper> analyticHelperProvider,
      Provider<ProgressLoaderCounter> progressLoaderCounterProvider) {
    return new TemplateDetailPresenter_MembersInjector(
        storageProvider,
        storageHelperProvider,
        networkUtilsProvider,
        analyticHelperProvider,
        progressLoaderCounterProvider);
  }

  /**
   * Fields are assigned in the same order as the providers were declared. If one get call throws,
   * the presenter keeps new values in the earlier fields and old values in the later ones.
   */
  @Override
  public void injectMembers(TemplateDetailPresenter instance) {
    injectStorage(instance, storageProvider.get());
    injectStorageHelper(instance, storageHelperProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectAnalyticHelper(instance, analyticHelperProvider.get());
    injectProgressLoaderCounter(instance, progressLoaderCounterProvider.get());
  }

  public static void injectStorage(TemplateDetailPresenter instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectStorageHelper(
      TemplateDetailPresenter instance, StorageHelper storageHelper) {
    instance.storageHelper = storageHelper;
  }

  public static void injectNetworkUtils(
      TemplateDetailPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectAnalyticHelper(
      TemplateDetailPresenter instance, AnalyticHelper analyticHelper) {
    instance.analyticHelper = analyticHelper;
  }

  /**
   * The field here is called progressLoaderCounter, while the ShopDetail and ShopFragment
   * presenters use loaderCounter for the same ProgressLoaderCounter type.
   */
  public static void injectProgressLoaderCounter(
      TemplateDetailPresenter instance, ProgressLoaderCounter progressLoaderCounter) {
    instance.progressLoaderCounter = progressLoaderCounter;
  }
}
