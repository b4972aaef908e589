/*
 * Sets MainActivity's storage and loaderCounter fields from Dagger providers. injectMembers takes
 * one value from each provider and hands it to the matching static setter, and callers can also
 * use those setters directly.
 */
package com.obrobex.obrobex.presentation.activity;

import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter;
import com.obrobex.obrobex.domain.controller.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Storage> storageProvider;

  private final Provider<ProgressLoaderCounter> loaderCounterProvider;

  /**
   * The providers are kept rather than resolved here, so each injectMembers call asks them again,
   * and their scope decides whether instances are shared.
   */
  public MainActivity_MembersInjector(Provider<Storage> storageProvider,
      Provider<ProgressLoaderCounter> loaderCounterProvider) {
    this.storageProvider = storageProvider;
    this.loaderCounterProvider = loaderCounterProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<Storage> storageProvider,
      Provider<ProgressLoaderCounter> loaderCounterProvider) {
    return new MainActivity_MembersInjector(storageProvider, loaderCounterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Storage is assigned before the loader counter, and each setter writes its field without a
    // null check.
    injectStorage(instance, storageProvider.get());
    injectLoaderCounter(instance, loaderCounterProvider.get());
  }

  public static void injectStorage(MainActivity instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectLoaderCounter(MainActivity instance,
      ProgressLoaderCounter loaderCounter) {
    instance.loaderCounter = loaderCounter;
  }
}
