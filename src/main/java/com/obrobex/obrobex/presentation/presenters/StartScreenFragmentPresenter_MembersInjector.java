/*
 * Dagger members injector that fills the presenter's restClient, storage and networkUtils fields.
 * injectMembers takes one instance from each provider and assigns it through the static helpers,
 * which can also set a single field on their own. The fields are package-private, so this class in
 * the same package writes them directly.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.data.api.RESTClient;
import com.obrobex.obrobex.domain.controller.Storage;
import com.obrobex.obrobex.util.NetworkUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartScreenFragmentPresenter_MembersInjector implements MembersInjector<StartScreenFragmentPresenter> {
  private final Provider<RESTClient> restClientProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public StartScreenFragmentPresenter_MembersInjector(
      Provider<RESTClient> restClientProvider,
      Provider<Storage> storageProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.restClientProvider = restClientProvider;
    this.storageProvider = storageProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<StartScreenFragmentPresenter> create(
      Provider<RESTClient> restClientProvider,
      Provider<Storage> storageProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new StartScreenFragmentPresenter_MembersInjector(
        restClientProvider, storageProvider, networkUtilsProvider);
  }

  @Override
  public void injectMembers(StartScreenFragmentPresenter instance) {
    // Providers are asked at each injection, so whether instances are shared depends on how they
    // are bound.
    injectRestClient(instance, restClientProvider.get());
    injectStorage(instance, storageProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  public static void injectRestClient(StartScreenFragmentPresenter instance, RESTClient restClient) {
    instance.restClient = restClient;
  }

  public static void injectStorage(StartScreenFragmentPresenter instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectNetworkUtils(StartScreenFragmentPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
