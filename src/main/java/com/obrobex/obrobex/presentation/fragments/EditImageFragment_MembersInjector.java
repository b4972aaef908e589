package com.obrobex.obrobex.presentation.fragments;

import com.obrobex.obrobex.domain.controller.AnalyticFirebaseController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets EditImageFragment's analytics controller from its provider. The field must stay non-private
 * for the direct assignment.
 */
public final class EditImageFragment_MembersInjector implements MembersInjector<EditImageFragment> {
  private final Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider;

  public EditImageFragment_MembersInjector(
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider) {
    this.analyticFirebaseControllerProvider = analyticFirebaseControllerProvider;
  }

  public static MembersInjector<EditImageFragment> create(
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider) {
    return new EditImageFragment_MembersInjector(analyticFirebaseControllerProvider);
  }

  @Override
  public void injectMembers(EditImageFragment instance) {
    // get() runs on each injection, so sharing depends on the provider's scope.
    injectAnalyticFirebaseController(instance, analyticFirebaseControllerProvider.get());
  }

  public static void injectAnalyticFirebaseController(
      EditImageFragment instance,
      AnalyticFirebaseController analyticFirebaseController) {
    instance.analyticFirebaseController = analyticFirebaseController;
  }
}
