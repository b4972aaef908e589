/*
 * Fills SplashActivity's presenter and analyticFirebaseController fields from two Dagger
 * providers. injectMembers sets both fields in one call, in that order, asking each provider for a
 * value each time; the static injectPresenter and injectAnalyticFirebaseController each set one
 * field, and create builds an injector through the same constructor.
 */
package com.obrobex.obrobex.activity;

import com.obrobex.obrobex.controller.AnalyticFirebaseController;
import com.obrobex.obrobex.presenters.SplashActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashActivityPresenter> presenterProvider;

  private final Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider;

  public SplashActivity_MembersInjector(
      Provider<SplashActivityPresenter> presenterProvider,
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider) {
    // Asserts run only when assertions are enabled; with them off a null provider is stored and
    // fails later on get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert analyticFirebaseControllerProvider != null;
    this.analyticFirebaseControllerProvider = analyticFirebaseControllerProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashActivityPresenter> presenterProvider,
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider) {
    return new SplashActivity_MembersInjector(presenterProvider, analyticFirebaseControllerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null activity throws NullPointerException before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.analyticFirebaseController = analyticFirebaseControllerProvider.get();
  }

  /**
   * These static setters skip the null check on the instance that injectMembers makes.
   */
  public static void injectPresenter(
      SplashActivity instance, Provider<SplashActivityPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAnalyticFirebaseController(
      SplashActivity instance,
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider) {
    instance.analyticFirebaseController = analyticFirebaseControllerProvider.get();
  }
}
