/*
 * Fills the three @Inject fields of a BannersScreenFragment from Dagger Providers. The
 * constructor, or create, stores the providers. injectMembers then calls get() on each provider
 * and assigns the matching fields directly, so those fields must be reachable from this package.
 * Each static inject method sets a single field from a given provider.
 */
package com.obrobex.obrobex.fragments;

import com.obrobex.obrobex.controller.AnalyticFirebaseController;
import com.obrobex.obrobex.controller.ProgressLoaderCounter;
import com.obrobex.obrobex.presenters.StartScreenFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BannersScreenFragment_MembersInjector
    implements MembersInjector<BannersScreenFragment> {
  private final Provider<StartScreenFragmentPresenter> startScreenPresenterProvider;

  private final Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider;

  private final Provider<ProgressLoaderCounter> loaderCounterProvider;

  public BannersScreenFragment_MembersInjector(
      Provider<StartScreenFragmentPresenter> startScreenPresenterProvider,
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider,
      Provider<ProgressLoaderCounter> loaderCounterProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later at get().
    assert startScreenPresenterProvider != null;
    this.startScreenPresenterProvider = startScreenPresenterProvider;
    assert analyticFirebaseControllerProvider != null;
    this.analyticFirebaseControllerProvider = analyticFirebaseControllerProvider;
    assert loaderCounterProvider != null;
    this.loaderCounterProvider = loaderCounterProvider;
  }

  public static MembersInjector<BannersScreenFragment> create(
      Provider<StartScreenFragmentPresenter> startScreenPresenterProvider,
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider,
      Provider<ProgressLoaderCounter> loaderCounterProvider) {
    return new BannersScreenFragment_MembersInjector(
        startScreenPresenterProvider, analyticFirebaseControllerProvider, loaderCounterProvider);
  }

  @Override
  public void injectMembers(BannersScreenFragment instance) {
    // A null fragment is rejected up front with a message, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether fragments share one presenter depends on the
    // provider's scope.
    instance.startScreenPresenter = startScreenPresenterProvider.get();
    instance.analyticFirebaseController = analyticFirebaseControllerProvider.get();
    instance.loaderCounter = loaderCounterProvider.get();
  }

  /**
   * Sets just this field and leaves the other two unchanged.
   */
  public static void injectStartScreenPresenter(
      BannersScreenFragment instance,
      Provider<StartScreenFragmentPresenter> startScreenPresenterProvider) {
    instance.startScreenPresenter = startScreenPresenterProvider.get();
  }

  public static void injectAnalyticFirebaseController(
      BannersScreenFragment instance,
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider) {
    instance.analyticFirebaseController = analyticFirebaseControllerProvider.get();
  }

  public static void injectLoaderCounter(
      BannersScreenFragment instance, Provider<ProgressLoaderCounter> loaderCounterProvider) {
    instance.loaderCounter = loaderCounterProvider.get();
  }
}
