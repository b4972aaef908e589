/*
 * Fills MainActivity's storage and loaderCounter fields from two Dagger providers. injectMembers
 * sets both in one call, taking a value from each provider every time it runs, while the static
 * injectStorage and injectLoaderCounter each set one field.
 */
package com.obrobex.obrobex.activity;

import com.obrobex.obrobex.controller.ProgressLoaderCounter;
import com.obrobex.obrobex.controller.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Storage> storageProvider;

  private final Provider<ProgressLoaderCounter> loaderCounterProvider;

  public MainActivity_MembersInjector(
      Provider<Storage> storageProvider,
      Provider<ProgressLoaderCounter> loaderCounterProvider) {
    // These null checks are Java asserts, so they run only when assertions are enabled.
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert loaderCounterProvider != null;
    this.loaderCounterProvider = loaderCounterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<Storage> storageProvider,
      Provider<ProgressLoaderCounter> loaderCounterProvider) {
    return new MainActivity_MembersInjector(storageProvider, loaderCounterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity fails here before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.storage = storageProvider.get();
    instance.loaderCounter = loaderCounterProvider.get();
  }

  /**
   * Unlike injectMembers, the static setters do no null check on the instance.
   */
  public static void injectStorage(MainActivity instance, Provider<Storage> storageProvider) {
    instance.storage = storageProvider.get();
  }

  public static void injectLoaderCounter(
      MainActivity instance, Provider<ProgressLoaderCounter> loaderCounterProvider) {
    instance.loaderCounter = loaderCounterProvider.get();
  }
}
