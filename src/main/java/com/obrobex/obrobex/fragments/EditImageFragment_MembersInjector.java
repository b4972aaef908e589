/*
 * Fills EditImageFragment's storage, presenter and analytics fields from three Dagger Providers.
 * The constructor, or create, stores the providers. injectMembers pulls one value from each with
 * get() and writes it into the matching field. Each static inject method does the same for a
 * single field.
 */
package com.obrobex.obrobex.fragments;

import com.obrobex.obrobex.controller.AnalyticFirebaseController;
import com.obrobex.obrobex.controller.Storage;
import com.obrobex.obrobex.presenters.EditScreenFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditImageFragment_MembersInjector implements MembersInjector<EditImageFragment> {
  private final Provider<Storage> storageProvider;

  private final Provider<EditScreenFragmentPresenter> presenterProvider;

  private final Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider;

  public EditImageFragment_MembersInjector(
      Provider<Storage> storageProvider,
      Provider<EditScreenFragmentPresenter> presenterProvider,
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider) {
    // Checked only when JVM assertions are enabled; without them a null provider is kept and fails
    // at the first get().
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert analyticFirebaseControllerProvider != null;
    this.analyticFirebaseControllerProvider = analyticFirebaseControllerProvider;
  }

  public static MembersInjector<EditImageFragment> create(
      Provider<Storage> storageProvider,
      Provider<EditScreenFragmentPresenter> presenterProvider,
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider) {
    return new EditImageFragment_MembersInjector(
        storageProvider, presenterProvider, analyticFirebaseControllerProvider);
  }

  @Override
  public void injectMembers(EditImageFragment instance) {
    // Rejects a null fragment before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in the order storage, presenter, then analytics; if a get() throws, the
    // fields before it are already set.
    instance.storage = storageProvider.get();
    instance.presenter = presenterProvider.get();
    instance.analyticFirebaseController = analyticFirebaseControllerProvider.get();
  }

  public static void injectStorage(
      EditImageFragment instance, Provider<Storage> storageProvider) {
    instance.storage = storageProvider.get();
  }

  /**
   * Sets only the presenter field and leaves storage and analytics as they are.
   */
  public static void injectPresenter(
      EditImageFragment instance, Provider<EditScreenFragmentPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAnalyticFirebaseController(
      EditImageFragment instance,
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider) {
    instance.analyticFirebaseController = analyticFirebaseControllerProvider.get();
  }
}
