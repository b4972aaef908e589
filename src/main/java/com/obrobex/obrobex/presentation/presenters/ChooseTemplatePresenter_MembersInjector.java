/*
 * Injects seven collaborators into an existing template presenter: network check, loader counter,
 * REST client, analytics, storage helper, storage and preferences. The constructor and create take
 * the providers in the same order as the fields are declared, and injectMembers follows that order
 * too. Each provider is read once per call, and its value goes through a static setter that
 * assigns the matching field. The setters can also be called alone to set a single field.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.data.api.RESTClient;
import com.obrobex.obrobex.domain.controller.AnalyticHelper;
import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter;
import com.obrobex.obrobex.domain.controller.Storage;
import com.obrobex.obrobex.util.NetworkUtils;
import com.obrobex.obrobex.util.PreferenceHelper;
import com.obrobex.obrobex.util.StorageHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseTemplatePresenter_MembersInjector implements MembersInjector<ChooseTemplatePresenter> {
  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<ProgressLoaderCounter> loaderCounterProvider;

  private final Provider<RESTClient> restClientProvider;

  private final Provider<AnalyticHelper> analyticProvider;

  private final Provider<StorageHelper> storageHelperProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<PreferenceHelper> preferenceHelperProvider;

  /**
   * Each argument is a Provider of a distinct type, so a misordered call fails to compile; nothing
   * here checks for null, so a null provider only fails later inside injectMembers.
   */
  public ChooseTemplatePresenter_MembersInjector(
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ProgressLoaderCounter> loaderCounterProvider,
      Provider<RESTClient> restClientProvider,
      Provider<AnalyticHelper> analyticProvider,
      Provider<StorageHelper> storageHelperProvider,
      Provider<Storage> storageProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    this.networkUtilsProvider = networkUtilsProvider;
    this.loaderCounterProvider = loaderCounterProvider;
    this.restClientProvider = restClientProvider;
    this.analyticProvider = analyticProvider;
    this.storageHelperProvider = storageHelperProvider;
    this.storageProvider = storageProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
  }

  public static MembersInjector<ChooseTemplatePresenter> create(
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ProgressLoaderCounter> loaderCounterProvider,
      Provider<RESTClient> restClientProvider,
      Provider<AnalyticHelper> analyticProvider,
      Provider<StorageHelper> storageHelperProvider,
      Provider<Storage> storageProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    // Only forwards to the constructor, returning the result typed as a MembersInjector.
    return new ChooseTemplatePresenter_MembersInjector(
        networkUtilsProvider, loaderCounterProvider, restClientProvider, analyticProvider, storageHelperProvider, storageProvider, preferenceHelperProvider);
  }

  @Override
  public void injectMembers(ChooseTemplatePresenter instance) {
    // Fields are set one after another with no rollback: if a provider's get throws partway,
    // earlier fields stay set and later ones keep their previous values.
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectLoaderCounter(instance, loaderCounterProvider.get());
    injectRestClient(instance, restClientProvider.get());
    injectAnalytic(instance, analyticProvider.get());
    injectStorageHelper(instance, storageHelperProvider.get());
    injectStorage(instance, storageProvider.get());
    injectPreferenceHelper(instance, preferenceHelperProvider.get());
  }

  /**
   * Each setter below is one direct field assignment with no checks, so the presenter's fields
   * must be package-visible and a null value is stored as given.
   */
  public static void injectNetworkUtils(ChooseTemplatePresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectLoaderCounter(ChooseTemplatePresenter instance, ProgressLoaderCounter loaderCounter) {
    instance.loaderCounter = loaderCounter;
  }

  /**
   * The REST client is set after the loader counter and before analytics, but no setter reads
   * another field, so the order carries no dependency between them.
   */
  public static void injectRestClient(ChooseTemplatePresenter instance, RESTClient restClient) {
    instance.restClient = restClient;
  }

  public static void injectAnalytic(ChooseTemplatePresenter instance, AnalyticHelper analytic) {
    instance.analytic = analytic;
  }

  public static void injectStorageHelper(ChooseTemplatePresenter instance, StorageHelper storageHelper) {
    instance.storageHelper = storageHelper;
  }

  public static void injectStorage(ChooseTemplatePresenter instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectPreferenceHelper(ChooseTemplatePresenter instance, PreferenceHelper preferenceHelper) {
    instance.preferenceHelper = preferenceHelper;
  }

}
