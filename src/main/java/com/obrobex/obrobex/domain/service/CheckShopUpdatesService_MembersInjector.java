/*
 * Dagger members injector for CheckShopUpdatesService. It holds one provider for each of three
 * fields: pageApiModule, restClient and storage. injectMembers asks each provider once and writes
 * the result into the matching field. The static inject methods let the component set a single
 * field with a value it already has. The service's fields are null until injectMembers runs, so
 * the service must be injected before it uses them.
 */
package com.obrobex.obrobex.domain.service;

import com.obrobex.obrobex.data.api.RESTClient;
import com.obrobex.obrobex.domain.controller.PageApiModule;
import com.obrobex.obrobex.domain.controller.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckShopUpdatesService_MembersInjector implements MembersInjector<CheckShopUpdatesService> {
  private final Provider<PageApiModule> pageApiModuleProvider;

  private final Provider<RESTClient> restClientProvider;

  private final Provider<Storage> storageProvider;

  public CheckShopUpdatesService_MembersInjector(Provider<PageApiModule> pageApiModuleProvider,
      Provider<RESTClient> restClientProvider, Provider<Storage> storageProvider) {
    this.pageApiModuleProvider = pageApiModuleProvider;
    this.restClientProvider = restClientProvider;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<CheckShopUpdatesService> create(Provider<PageApiModule> pageApiModuleProvider,
      Provider<RESTClient> restClientProvider, Provider<Storage> storageProvider) {
    return new CheckShopUpdatesService_MembersInjector(pageApiModuleProvider, restClientProvider, storageProvider);
  }

  @Override
  public void injectMembers(CheckShopUpdatesService instance) {
    // Fields are filled in a fixed order, pageApiModule, then restClient, then storage. An
    // exception from one provider leaves the later fields unset.
    injectPageApiModule(instance, pageApiModuleProvider.get());
    injectRestClient(instance, restClientProvider.get());
    injectStorage(instance, storageProvider.get());
  }

  public static void injectPageApiModule(CheckShopUpdatesService instance, PageApiModule pageApiModule) {
    // A direct field write, so the field must be visible from this package.
    instance.pageApiModule = pageApiModule;
  }

  public static void injectRestClient(CheckShopUpdatesService instance, RESTClient restClient) {
    instance.restClient = restClient;
  }

  public static void injectStorage(CheckShopUpdatesService instance, Storage storage) {
    instance.storage = storage;
  }
}
