/*
 * Gives a SplashActivity its AnalyticFirebaseController through Dagger. The injector keeps a
 * provider, and injectMembers takes one value from it and writes it to the activity's field
 * through the static setter.
 */
package com.obrobex.obrobex.presentation.activity;

import com.obrobex.obrobex.domain.controller.AnalyticFirebaseController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider;

  public SplashActivity_MembersInjector(
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider) {
    this.analyticFirebaseControllerProvider = analyticFirebaseControllerProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider) {
    return new SplashActivity_MembersInjector(analyticFirebaseControllerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The provider is asked on every call, so how it is scoped decides whether the same controller
    // is reused.
    injectAnalyticFirebaseController(instance, analyticFirebaseControllerProvider.get());
  }

  public static void injectAnalyticFirebaseController(SplashActivity instance,
      AnalyticFirebaseController analyticFirebaseController) {
    instance.analyticFirebaseController = analyticFirebaseController;
  }
}
