/*
 * Fills the three @Inject fields of a ShopFragment for Dagger. create stores one Provider for each
 * dependency. injectMembers takes a value from each provider and writes it through the static
 * setters, which can also be called on their own.
 */
package com.obrobex.obrobex.presentation.fragments;

import com.obrobex.obrobex.domain.controller.AnalyticFirebaseController;
import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter;
import com.obrobex.obrobex.domain.controller.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopFragment_MembersInjector implements MembersInjector<ShopFragment> {
  private final Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<ProgressLoaderCounter> loaderCounterProvider;

  public ShopFragment_MembersInjector(
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider,
      Provider<Storage> storageProvider,
      Provider<ProgressLoaderCounter> loaderCounterProvider) {
    this.analyticFirebaseControllerProvider = analyticFirebaseControllerProvider;
    this.storageProvider = storageProvider;
    this.loaderCounterProvider = loaderCounterProvider;
  }

  public static MembersInjector<ShopFragment> create(
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider,
      Provider<Storage> storageProvider,
      Provider<ProgressLoaderCounter> loaderCounterProvider) {
    return new ShopFragment_MembersInjector(
        analyticFirebaseControllerProvider, storageProvider, loaderCounterProvider);
  }

  @Override
  public void injectMembers(ShopFragment instance) {
    // Each call asks the providers again, so what a fragment receives depends on each provider's
    // scope. If a provider throws, the fields after it are not set.
    injectAnalyticFirebaseController(instance, analyticFirebaseControllerProvider.get());
    injectStorage(instance, storageProvider.get());
    injectLoaderCounter(instance, loaderCounterProvider.get());
  }

  /**
   * These direct assignments need the ShopFragment fields to be non-private; making them private
   * would break this class.
   */
  public static void injectAnalyticFirebaseController(
      ShopFragment instance, AnalyticFirebaseController analyticFirebaseController) {
    instance.analyticFirebaseController = analyticFirebaseController;
  }

  public static void injectStorage(ShopFragment instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectLoaderCounter(
      ShopFragment instance, ProgressLoaderCounter loaderCounter) {
    instance.loaderCounter = loaderCounter;
  }
}
