/*
 * Fills the RESTClient and Storage fields of ShopFragmentPresenter from two providers held since
 * construction, either both at once through injectMembers or one at a time through the static
 * inject methods, which take a provider with each call.
 */
package com.obrobex.obrobex.presenters;

import com.obrobex.obrobex.api.RESTClient;
import com.obrobex.obrobex.controller.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopFragmentPresenter_MembersInjector
    implements MembersInjector<ShopFragmentPresenter> {
  private final Provider<RESTClient> restClientProvider;

  private final Provider<Storage> storageProvider;

  public ShopFragmentPresenter_MembersInjector(
      Provider<RESTClient> restClientProvider, Provider<Storage> storageProvider) {
    // These checks run only with assertions enabled; without them a null provider surfaces later
    // as a NullPointerException on get().
    assert restClientProvider != null;
    this.restClientProvider = restClientProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<ShopFragmentPresenter> create(
      Provider<RESTClient> restClientProvider, Provider<Storage> storageProvider) {
    return new ShopFragmentPresenter_MembersInjector(restClientProvider, storageProvider);
  }

  @Override
  public void injectMembers(ShopFragmentPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The client is fetched before storage, and every injectMembers call asks both providers again
    // and overwrites any earlier values.
    instance.restClient = restClientProvider.get();
    instance.storage = storageProvider.get();
  }

  public static void injectRestClient(
      ShopFragmentPresenter instance, Provider<RESTClient> restClientProvider) {
    instance.restClient = restClientProvider.get();
  }

  public static void injectStorage(
      ShopFragmentPresenter instance, Provider<Storage> storageProvider) {
    instance.storage = storageProvider.get();
  }
}
