/*
 * Fills five fields of a SetPreviewFragment by taking one instance from each stored Provider. The
 * constructor, also reached through create, keeps the five providers, and injectMembers then calls
 * get on each one and assigns the result to the matching field. The static inject methods each set
 * a single field from a provider passed in directly, without using any stored state. Since get is
 * called at injection time, whether two fragments share an instance depends on how each provider
 * is scoped.
 */
package com.obrobex.obrobex.fragments;

import com.obrobex.obrobex.controller.AnalyticFirebaseController;
import com.obrobex.obrobex.controller.BillingController;
import com.obrobex.obrobex.controller.ProgressLoaderCounter;
import com.obrobex.obrobex.controller.Storage;
import com.obrobex.obrobex.presenters.ShopSetFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetPreviewFragment_MembersInjector implements MembersInjector<SetPreviewFragment> {
  private final Provider<ProgressLoaderCounter> loaderCounterProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<ShopSetFragmentPresenter> presenterProvider;

  private final Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider;

  private final Provider<BillingController> billingControllerProvider;

  public SetPreviewFragment_MembersInjector(
      Provider<ProgressLoaderCounter> loaderCounterProvider,
      Provider<Storage> storageProvider,
      Provider<ShopSetFragmentPresenter> presenterProvider,
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider,
      Provider<BillingController> billingControllerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, with a NullPointerException at its first get call.
    assert loaderCounterProvider != null;
    this.loaderCounterProvider = loaderCounterProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert analyticFirebaseControllerProvider != null;
    this.analyticFirebaseControllerProvider = analyticFirebaseControllerProvider;
    assert billingControllerProvider != null;
    this.billingControllerProvider = billingControllerProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor but returns it typed only as
   * the MembersInjector interface.
   */
  public static MembersInjector<SetPreviewFragment> create(
      Provider<ProgressLoaderCounter> loaderCounterProvider,
      Provider<Storage> storageProvider,
      Provider<ShopSetFragmentPresenter> presenterProvider,
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider,
      Provider<BillingController> billingControllerProvider) {
    return new SetPreviewFragment_MembersInjector(
        loaderCounterProvider,
        storageProvider,
        presenterProvider,
        analyticFirebaseControllerProvider,
        billingControllerProvider);
  }

  @Override
  public void injectMembers(SetPreviewFragment instance) {
    // Rejects a null target before any provider is touched, so no provider's get is called for a
    // missing fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order; if a provider's get throws, the fields above it are already
    // set and those below it are left untouched.
    instance.loaderCounter = loaderCounterProvider.get();
    instance.storage = storageProvider.get();
    instance.presenter = presenterProvider.get();
    instance.analyticFirebaseController = analyticFirebaseControllerProvider.get();
    instance.billingController = billingControllerProvider.get();
  }

  /**
   * Unlike injectMembers, the static per-field methods do not check instance, so a null instance
   * fails with a plain NullPointerException on the field write.
   */
  public static void injectLoaderCounter(
      SetPreviewFragment instance, Provider<ProgressLoaderCounter> loaderCounterProvider) {
    instance.loaderCounter = loaderCounterProvider.get();
  }

  public static void injectStorage(SetPreviewFragment instance, Provider<Storage> storageProvider) {
    instance.storage = storageProvider.get();
  }

  public static void injectPresenter(
      SetPreviewFragment instance, Provider<ShopSetFragmentPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAnalyticFirebaseController(
      SetPreviewFragment instance,
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider) {
    instance.analyticFirebaseController = analyticFirebaseControllerProvider.get();
  }

  public static void injectBillingController(
      SetPreviewFragment instance, Provider<BillingController> billingControllerProvider) {
    instance.billingController = billingControllerProvider.get();
  }
}
