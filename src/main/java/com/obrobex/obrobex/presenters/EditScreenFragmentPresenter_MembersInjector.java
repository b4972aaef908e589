/*
 * Fills the three injectable fields of EditScreenFragmentPresenter (storage, REST client and
 * billing controller) from providers kept since construction. Callers either build an instance
 * through create and call injectMembers on a whole presenter, or use the static inject methods to
 * set one field from a provider passed with each call. Each assignment calls get() on its provider
 * at that moment, so which instance arrives depends on how that provider is bound.
 */
package com.obrobex.obrobex.presenters;

import com.obrobex.obrobex.api.RESTClient;
import com.obrobex.obrobex.controller.BillingController;
import com.obrobex.obrobex.controller.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditScreenFragmentPresenter_MembersInjector
    implements MembersInjector<EditScreenFragmentPresenter> {
  private final Provider<Storage> storageProvider;

  private final Provider<RESTClient> restClientProvider;

  private final Provider<BillingController> billingControllerProvider;

  public EditScreenFragmentPresenter_MembersInjector(
      Provider<Storage> storageProvider,
      Provider<RESTClient> restClientProvider,
      Provider<BillingController> billingControllerProvider) {
    // These null checks run only when assertions are enabled; otherwise a null provider is stored
    // and fails later at get().
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert restClientProvider != null;
    this.restClientProvider = restClientProvider;
    assert billingControllerProvider != null;
    this.billingControllerProvider = billingControllerProvider;
  }

  public static MembersInjector<EditScreenFragmentPresenter> create(
      Provider<Storage> storageProvider,
      Provider<RESTClient> restClientProvider,
      Provider<BillingController> billingControllerProvider) {
    return new EditScreenFragmentPresenter_MembersInjector(
        storageProvider, restClientProvider, billingControllerProvider);
  }

  @Override
  public void injectMembers(EditScreenFragmentPresenter instance) {
    // A null presenter is refused here, before any provider is asked; the static inject methods
    // below have no such guard and throw at the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.storage = storageProvider.get();
    instance.restClient = restClientProvider.get();
    instance.billingController = billingControllerProvider.get();
  }

  public static void injectStorage(
      EditScreenFragmentPresenter instance, Provider<Storage> storageProvider) {
    instance.storage = storageProvider.get();
  }

  public static void injectRestClient(
      EditScreenFragmentPresenter instance, Provider<RESTClient> restClientProvider) {
    instance.restClient = restClientProvider.get();
  }

  public static void injectBillingController(
      EditScreenFragmentPresenter instance,
      Provider<BillingController> billingControllerProvider) {
    instance.billingController = billingControllerProvider.get();
  }
}
