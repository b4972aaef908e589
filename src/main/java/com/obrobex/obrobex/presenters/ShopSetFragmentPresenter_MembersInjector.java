/*
 * Sets the single Storage field of ShopSetFragmentPresenter from a provider, either through
 * injectMembers on an instance built by create or through the static injectStorage with a provider
 * given per call.
 */
package com.obrobex.obrobex.presenters;

import com.obrobex.obrobex.controller.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopSetFragmentPresenter_MembersInjector
    implements MembersInjector<ShopSetFragmentPresenter> {
  private final Provider<Storage> storageProvider;

  public ShopSetFragmentPresenter_MembersInjector(Provider<Storage> storageProvider) {
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<ShopSetFragmentPresenter> create(
      Provider<Storage> storageProvider) {
    return new ShopSetFragmentPresenter_MembersInjector(storageProvider);
  }

  @Override
  public void injectMembers(ShopSetFragmentPresenter instance) {
    // Rejects a null presenter before the provider is asked; injectStorage has no such guard.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.storage = storageProvider.get();
  }

  public static void injectStorage(
      ShopSetFragmentPresenter instance, Provider<Storage> storageProvider) {
    instance.storage = storageProvider.get();
  }
}
