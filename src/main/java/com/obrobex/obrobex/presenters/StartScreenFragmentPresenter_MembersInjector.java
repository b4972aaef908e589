/*
 * Assigns the RESTClient and Storage fields of StartScreenFragmentPresenter from providers:
 * together in injectMembers, using the providers kept from create, or singly through the static
 * methods that take a provider argument.
 */
package com.obrobex.obrobex.presenters;

import com.obrobex.obrobex.api.RESTClient;
import com.obrobex.obrobex.controller.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartScreenFragmentPresenter_MembersInjector
    implements MembersInjector<StartScreenFragmentPresenter> {
  private final Provider<RESTClient> restClientProvider;

  private final Provider<Storage> storageProvider;

  public StartScreenFragmentPresenter_MembersInjector(
      Provider<RESTClient> restClientProvider, Provider<Storage> storageProvider) {
    // Checked only when assertions are enabled, which leaves a null provider undetected until
    // get() is called on it.
    assert restClientProvider != null;
    this.restClientProvider = restClientProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<StartScreenFragmentPresenter> create(
      Provider<RESTClient> restClientProvider, Provider<Storage> storageProvider) {
    return new StartScreenFragmentPresenter_MembersInjector(restClientProvider, storageProvider);
  }

  @Override
  public void injectMembers(StartScreenFragmentPresenter instance) {
    // A null instance throws before either provider is asked; the target fields are
    // package-visible, which lets this class assign them directly.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.restClient = restClientProvider.get();
    instance.storage = storageProvider.get();
  }

  public static void injectRestClient(
      StartScreenFragmentPresenter instance, Provider<RESTClient> restClientProvider) {
    instance.restClient = restClientProvider.get();
  }

  public static void injectStorage(
      StartScreenFragmentPresenter instance, Provider<Storage> storageProvider) {
    instance.storage = storageProvider.get();
  }
}
