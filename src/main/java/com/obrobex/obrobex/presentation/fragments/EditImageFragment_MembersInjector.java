/*
 * Dagger members injector for EditImageFragment that sets its single injected field,
 * analyticFirebaseController, to an AnalyticHelper taken from the stored Provider. injectMembers
 * asks the provider for a value on each call; the static helper assigns a given instance directly.
 */
package com.obrobex.obrobex.presentation.fragments;

import com.obrobex.obrobex.domain.controller.AnalyticHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditImageFragment_MembersInjector implements MembersInjector<EditImageFragment> {
  private final Provider<AnalyticHelper> analyticFirebaseControllerProvider;

  public EditImageFragment_MembersInjector(
      Provider<AnalyticHelper> analyticFirebaseControllerProvider) {
    this.analyticFirebaseControllerProvider = analyticFirebaseControllerProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<EditImageFragment> create(
      Provider<AnalyticHelper> analyticFirebaseControllerProvider) {
    return new EditImageFragment_MembersInjector(analyticFirebaseControllerProvider);
  }

  @Override
  public void injectMembers(EditImageFragment instance) {
    injectAnalyticFirebaseController(instance, analyticFirebaseControllerProvider.get());
  }

  public static void injectAnalyticFirebaseController(
      EditImageFragment instance,
      AnalyticHelper analyticFirebaseController) {
    instance.analyticFirebaseController = analyticFirebaseController;
  }
}
