/*
 * Dagger members injector that fills BannersScreenFragment's two @Inject fields. injectMembers
 * takes one value from each stored Provider on every call and assigns it through the static
 * helpers. The helpers write the package-private fields directly and can also be used one at a
 * time.
 */
package com.obrobex.obrobex.presentation.fragments;

import com.obrobex.obrobex.domain.controller.AnalyticFirebaseController;
import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BannersScreenFragment_MembersInjector implements MembersInjector<BannersScreenFragment> {
  private final Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider;

  private final Provider<ProgressLoaderCounter> loaderCounterProvider;

  /**
   * The same two providers are kept and queried again on every later injectMembers call.
   */
  public BannersScreenFragment_MembersInjector(
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider,
      Provider<ProgressLoaderCounter> loaderCounterProvider) {
    this.analyticFirebaseControllerProvider = analyticFirebaseControllerProvider;
    this.loaderCounterProvider = loaderCounterProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<BannersScreenFragment> create(
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider,
      Provider<ProgressLoaderCounter> loaderCounterProvider) {
    return new BannersScreenFragment_MembersInjector(
        analyticFirebaseControllerProvider, loaderCounterProvider);
  }

  @Override
  public void injectMembers(BannersScreenFragment instance) {
    // Providers are queried afresh on each injection, so whether instances are shared between
    // fragments depends on how those providers are scoped.
    injectAnalyticFirebaseController(instance, analyticFirebaseControllerProvider.get());
    injectLoaderCounter(instance, loaderCounterProvider.get());
  }

  public static void injectAnalyticFirebaseController(
      BannersScreenFragment instance,
      AnalyticFirebaseController analyticFirebaseController) {
    instance.analyticFirebaseController = analyticFirebaseController;
  }

  public static void injectLoaderCounter(
      BannersScreenFragment instance, ProgressLoaderCounter loaderCounter) {
    instance.loaderCounter = loaderCounter;
  }
}
