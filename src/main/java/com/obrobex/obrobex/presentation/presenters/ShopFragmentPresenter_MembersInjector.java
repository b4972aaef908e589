/*
 * Supplies a ShopFragmentPresenter with eight collaborators: the REST client, storage, loader
 * counter, preference helper, storage helper, network utilities, page API module and analytic
 * helper. Each collaborator has its own Dagger provider, fixed when the injector is built through
 * create or the constructor. injectMembers walks the providers in a fixed sequence, calling get on
 * each and passing the value to a static setter that writes one field of the presenter. Adding a
 * dependency means adding a matching provider field, constructor and create parameter, setter and
 * line in injectMembers, keeping the parameter positions aligned between create and the
 * constructor.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.data.api.RESTClient;
import com.obrobex.obrobex.domain.controller.AnalyticHelper;
import com.obrobex.obrobex.domain.controller.PageApiModule;
import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter;
import com.obrobex.obrobex.domain.controller.Storage;
import com.obrobex.obrobex.util.NetworkUtils;
import com.obrobex.obrobex.util.PreferenceHelper;
import com.obrobex.obrobex.util.StorageHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopFragmentPresenter_MembersInjector
    implements MembersInjector<ShopFragmentPresenter> {
  private final Provider<RESTClient> restClientProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<ProgressLoaderCounter> loaderCounterProvider;

  private final Provider<PreferenceHelper> preferenceHelperProvider;

  private final Provider<StorageHelper> storageHelperProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<PageApiModule> pageApiModuleProvider;

  private final Provider<AnalyticHelper> analyticHelperProvider;

  /**
   * The parameters have distinct types, so a mismatch between create's argument order and this
   * constructor's order is caught at compile time rather than silently swapping two providers.
   */
  public ShopFragmentPresenter_MembersInjector(
      Provider<RESTClient> restClientProvider,
      Provider<Storage> storageProvider,
      Provider<ProgressLoaderCounter> loaderCounterProvider,
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<StorageHelper> storageHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PageApiModule> pageApiModuleProvider,
      Provider<AnalyticHelper> analyticHelperProvider) {
    this.restClientProvider = restClientProvider;
    this.storageProvider = storageProvider;
    this.loaderCounterProvider = loaderCounterProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.storageHelperProvider = storageHelperProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.pageApiModuleProvider = pageApiModuleProvider;
    this.analyticHelperProvider = analyticHelperProvider;
  }

  /**
   * Static factory that only forwards to the constructor, so callers can obtain the injector as
   * the MembersInjector interface type.
   */
  public static MembersInjector<ShopFragmentPresenter> create(
      Provider<RESTClient> restClientProvider,
      Provider<Storage> storageProvider,
      Provider<ProgressLoaderCounter> loaderCounterProvider,
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<StorageHelper> storageHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PageApiModule> pageApiModuleProvider,
      Provider<AnalyticHelper> analyticHelperProvider) {
    return new ShopFragmentPresenter_MembersInjector(
        restClientProvider,
        storageProvider,
        loaderCounterProvider,
        preferenceHelperProvider,
        storageHelperProvider,
        networkUtilsProvider,
        pageApiModuleProvider,
        analyticHelperProvider);
  }

  /**
   * The get calls run from top to bottom, so if one provider throws, the fields assigned before it
   * keep their new values while the later ones keep their previous values. A partly injected
   * presenter can therefore be left behind.
   */
  @Override
  public void injectMembers(ShopFragmentPresenter instance) {
    injectRestClient(instance, restClientProvider.get());
    injectStorage(instance, storageProvider.get());
    injectLoaderCounter(instance, loaderCounterProvider.get());
    injectPreferenceHelper(instance, preferenceHelperProvider.get());
    injectStorageHelper(instance, storageHelperProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectPageApiModule(instance, pageApiModuleProvider.get());
    injectAnalyticHelper(instance, analyticHelperProvider.get());
  }

  /**
   * Each setter writes the field directly on the given presenter, so a null value passed here is
   * stored as is and only fails later, when the presenter uses that field.
   */
  public static void injectRestClient(ShopFragmentPresenter instance, RESTClient restClient) {
    instance.restClient = restClient;
  }

  public static void injectStorage(ShopFragmentPresenter instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectLoaderCounter(
      ShopFragmentPresenter instance, ProgressLoaderCounter loaderCounter) {
    instance.loaderCounter = loaderCounter;
  }

  public static void injectPreferenceHelper(
      ShopFragmentPresenter instance, PreferenceHelper preferenceHelper) {
    instance.preferenceHelper = preferenceHelper;
  }

  public static void injectStorageHelper(
      ShopFragmentPresenter instance, StorageHelper storageHelper) {
    instance.storageHelper = storageHelper;
  }

  public static void injectNetworkUtils(
      ShopFragmentPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectPageApiModule(
      ShopFragmentPresenter instance, PageApiModule pageApiModule) {
    instance.pageApiModule = pageApiModule;
  }

  public static void injectAnalyticHelper(
      ShopFragmentPresenter instance, AnalyticHelper analyticHelper) {
    instance.analyticHelper = analyticHelper;
  }
}
