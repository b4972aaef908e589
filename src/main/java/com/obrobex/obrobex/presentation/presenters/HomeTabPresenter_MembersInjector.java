/*
 * Sets the six dependencies of a HomeTabPresenter by writing its fields directly from javax.inject
 * providers. The constructor or the static create factory stores the providers without calling
 * them. injectMembers later pulls one value from each provider and hands it to the matching static
 * inject method. Those static methods can also be called alone to set a single field. This works
 * because the presenter's fields are not private and the presenter is in the same package as this
 * class.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.data.api.RESTClient;
import com.obrobex.obrobex.domain.controller.AnalyticHelper;
import com.obrobex.obrobex.domain.controller.FileStoreController;
import com.obrobex.obrobex.domain.controller.Storage;
import com.obrobex.obrobex.util.NetworkUtils;
import com.obrobex.obrobex.util.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeTabPresenter_MembersInjector implements MembersInjector<HomeTabPresenter> {
  /**
   * Providers are kept rather than resolved values, so nothing is fetched until injectMembers
   * runs, and each call to it asks every provider again.
   */
  private final Provider<FileStoreController> fileStoreProvider;

  private final Provider<PreferenceHelper> prefsProvider;

  private final Provider<AnalyticHelper> analyticProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<RESTClient> restClientProvider;

  public HomeTabPresenter_MembersInjector(
      Provider<FileStoreController> fileStoreProvider,
      Provider<PreferenceHelper> prefsProvider,
      Provider<AnalyticHelper> analyticProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Storage> storageProvider,
      Provider<RESTClient> restClientProvider) {
    this.fileStoreProvider = fileStoreProvider;
    this.prefsProvider = prefsProvider;
    this.analyticProvider = analyticProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.storageProvider = storageProvider;
    this.restClientProvider = restClientProvider;
  }

  public static MembersInjector<HomeTabPresenter> create(
      Provider<FileStoreController> fileStoreProvider,
      Provider<PreferenceHelper> prefsProvider,
      Provider<AnalyticHelper> analyticProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Storage> storageProvider,
      Provider<RESTClient> restClientProvider) {
    return new HomeTabPresenter_MembersInjector(
        fileStoreProvider,
        prefsProvider,
        analyticProvider,
        networkUtilsProvider,
        storageProvider,
        restClientProvider);
  }

  /**
   * Fields are filled in the fixed order below. If a provider throws, the fields set before it
   * keep their new values and the rest keep their old ones.
   */
  @Override
  public void injectMembers(HomeTabPresenter instance) {
    injectFileStore(instance, fileStoreProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectAnalytic(instance, analyticProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectStorage(instance, storageProvider.get());
    injectRestClient(instance, restClientProvider.get());
  }

  /**
   * Plain assignment with no null check, so passing null clears the field.
   */
  public static void injectFileStore(HomeTabPresenter instance, FileStoreController fileStore) {
    instance.fileStore = fileStore;
  }

  public static void injectPrefs(HomeTabPresenter instance, PreferenceHelper prefs) {
    instance.prefs = prefs;
  }

  public static void injectAnalytic(HomeTabPresenter instance, AnalyticHelper analytic) {
    instance.analytic = analytic;
  }

  public static void injectNetworkUtils(HomeTabPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectStorage(HomeTabPresenter instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectRestClient(HomeTabPresenter instance, RESTClient restClient) {
    instance.restClient = restClient;
  }
}
