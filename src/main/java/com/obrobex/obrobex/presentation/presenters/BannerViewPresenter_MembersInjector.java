/*
 * Injects five collaborators into an existing banner presenter: preferences, analytics, network
 * utilities, storage and a REST client. The providers given to the constructor or create are kept,
 * and injectMembers reads one value from each. Each value goes through a static setter that
 * assigns the matching field. The constructor's parameter order differs from the field declaration
 * order, and create forwards its arguments in the constructor's order.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.data.api.RESTClient;
import com.obrobex.obrobex.domain.controller.AnalyticHelper;
import com.obrobex.obrobex.domain.controller.Storage;
import com.obrobex.obrobex.util.NetworkUtils;
import com.obrobex.obrobex.util.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BannerViewPresenter_MembersInjector implements MembersInjector<BannerViewPresenter> {
  private final Provider<Storage> storageProvider;

  private final Provider<PreferenceHelper> preferenceHelperProvider;

  private final Provider<AnalyticHelper> analyticProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<RESTClient> restClientProvider;

  /**
   * Every parameter is a Provider of a different type, so arguments passed in the wrong order fail
   * to compile rather than landing in the wrong field.
   */
  public BannerViewPresenter_MembersInjector(
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<AnalyticHelper> analyticProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Storage> storageProvider,
      Provider<RESTClient> restClientProvider) {
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.analyticProvider = analyticProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.storageProvider = storageProvider;
    this.restClientProvider = restClientProvider;
  }

  public static MembersInjector<BannerViewPresenter> create(
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<AnalyticHelper> analyticProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Storage> storageProvider,
      Provider<RESTClient> restClientProvider) {
    return new BannerViewPresenter_MembersInjector(
        preferenceHelperProvider, analyticProvider, networkUtilsProvider, storageProvider, restClientProvider);
  }

  @Override
  public void injectMembers(BannerViewPresenter instance) {
    // Runs in constructor-parameter order; each setter is a plain field write, so the order does
    // not change the result, and a null from a provider is stored as given.
    injectPreferenceHelper(instance, preferenceHelperProvider.get());
    injectAnalytic(instance, analyticProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectStorage(instance, storageProvider.get());
    injectRestClient(instance, restClientProvider.get());
  }

  /**
   * Static setters let code that already holds a dependency set one field without building
   * providers; they write the field directly, so it must not be private in the presenter.
   */
  public static void injectPreferenceHelper(BannerViewPresenter instance, PreferenceHelper preferenceHelper) {
    instance.preferenceHelper = preferenceHelper;
  }

  public static void injectAnalytic(BannerViewPresenter instance, AnalyticHelper analytic) {
    instance.analytic = analytic;
  }

  public static void injectNetworkUtils(BannerViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectStorage(BannerViewPresenter instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectRestClient(BannerViewPresenter instance, RESTClient restClient) {
    instance.restClient = restClient;
  }

}
