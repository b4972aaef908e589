/*
 * Dagger members injector for PurchaseInnAppHelper with one dependency: each injectMembers call
 * takes a Storage from the provider and assigns it to the instance's package-visible storage
 * field, the same write injectStorage performs for a value given directly.
 */
package com.obrobex.obrobex.domain.controller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseInnAppHelper_MembersInjector
    implements MembersInjector<PurchaseInnAppHelper> {
  private final Provider<Storage> storageProvider;

  public PurchaseInnAppHelper_MembersInjector(Provider<Storage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<PurchaseInnAppHelper> create(Provider<Storage> storageProvider) {
    return new PurchaseInnAppHelper_MembersInjector(storageProvider);
  }

  @Override
  public void injectMembers(PurchaseInnAppHelper instance) {
    injectStorage(instance, storageProvider.get());
  }

  public static void injectStorage(PurchaseInnAppHelper instance, Storage storage) {
    instance.storage = storage;
  }
}
