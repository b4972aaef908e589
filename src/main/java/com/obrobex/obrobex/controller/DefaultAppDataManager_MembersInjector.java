/*
 * Fills the two injected fields of DefaultAppDataManager, storage and restClient, from providers.
 * injectMembers sets both at once, while the static helpers set one field each. Each call asks the
 * provider again, so whether instances are shared depends on how the provider is scoped.
 */
package com.obrobex.obrobex.controller;

import com.obrobex.obrobex.api.RESTClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DefaultAppDataManager_MembersInjector implements MembersInjector<DefaultAppDataManager> {
  private final Provider<Storage> storageProvider;
  private final Provider<RESTClient> restClientProvider;

  public DefaultAppDataManager_MembersInjector(Provider<Storage> storageProvider, Provider<RESTClient> restClientProvider) {    
    // Checked only when Java assertions are enabled; otherwise a null provider fails later, at
    // get().
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert restClientProvider != null;
    this.restClientProvider = restClientProvider;
  }

  public static MembersInjector<DefaultAppDataManager> create(Provider<Storage> storageProvider, Provider<RESTClient> restClientProvider) {    
    return new DefaultAppDataManager_MembersInjector(storageProvider, restClientProvider);
  }

  @Override
  public void injectMembers(DefaultAppDataManager instance) {    
    // A null instance is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.storage = storageProvider.get();
    instance.restClient = restClientProvider.get();
  }

  public static void injectStorage(DefaultAppDataManager instance, Provider<Storage> storageProvider) {
    instance.storage = storageProvider.get();
  }

  public static void injectRestClient(DefaultAppDataManager instance, Provider<RESTClient> restClientProvider) {
    instance.restClient = restClientProvider.get();
  }
}
