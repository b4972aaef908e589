/*
 * Fills the four injected fields of a ShopFragment, the presenter, analytics, billing and storage,
 * from one Provider each. The constructor, also reached through create, keeps the providers;
 * injectMembers then calls get on each and assigns the result. The static inject methods set one
 * field at a time from a provider passed in directly. Each injection makes one get call per field,
 * so instance sharing follows the scoping of each provider.
 */
package com.obrobex.obrobex.fragments;

import com.obrobex.obrobex.controller.AnalyticFirebaseController;
import com.obrobex.obrobex.controller.BillingController;
import com.obrobex.obrobex.controller.Storage;
import com.obrobex.obrobex.presenters.ShopFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopFragment_MembersInjector implements MembersInjector<ShopFragment> {
  private final Provider<ShopFragmentPresenter> shopFragmentPresenterProvider;

  private final Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider;

  private final Provider<BillingController> billingControllerProvider;

  private final Provider<Storage> storageProvider;

  public ShopFragment_MembersInjector(
      Provider<ShopFragmentPresenter> shopFragmentPresenterProvider,
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider,
      Provider<BillingController> billingControllerProvider,
      Provider<Storage> storageProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider is kept and throws
    // a NullPointerException at its first get call.
    assert shopFragmentPresenterProvider != null;
    this.shopFragmentPresenterProvider = shopFragmentPresenterProvider;
    assert analyticFirebaseControllerProvider != null;
    this.analyticFirebaseControllerProvider = analyticFirebaseControllerProvider;
    assert billingControllerProvider != null;
    this.billingControllerProvider = billingControllerProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<ShopFragment> create(
      Provider<ShopFragmentPresenter> shopFragmentPresenterProvider,
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider,
      Provider<BillingController> billingControllerProvider,
      Provider<Storage> storageProvider) {
    // Returns the injector typed only as the MembersInjector interface, built exactly as the
    // constructor builds it.
    return new ShopFragment_MembersInjector(
        shopFragmentPresenterProvider,
        analyticFirebaseControllerProvider,
        billingControllerProvider,
        storageProvider);
  }

  @Override
  public void injectMembers(ShopFragment instance) {
    // Rejects a null target before any provider is asked for an instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order; if a get call throws, the fields above it stay set and those
    // below it are left unchanged.
    instance.shopFragmentPresenter = shopFragmentPresenterProvider.get();
    instance.analyticFirebaseController = analyticFirebaseControllerProvider.get();
    instance.billingController = billingControllerProvider.get();
    instance.storage = storageProvider.get();
  }

  /**
   * The static per-field methods do not check instance, so a null instance fails with a plain
   * NullPointerException on the field write.
   */
  public static void injectShopFragmentPresenter(
      ShopFragment instance, Provider<ShopFragmentPresenter> shopFragmentPresenterProvider) {
    instance.shopFragmentPresenter = shopFragmentPresenterProvider.get();
  }

  public static void injectAnalyticFirebaseController(
      ShopFragment instance,
      Provider<AnalyticFirebaseController> analyticFirebaseControllerProvider) {
    instance.analyticFirebaseController = analyticFirebaseControllerProvider.get();
  }

  public static void injectBillingController(
      ShopFragment instance, Provider<BillingController> billingControllerProvider) {
    instance.billingController = billingControllerProvider.get();
  }

  public static void injectStorage(ShopFragment instance, Provider<Storage> storageProvider) {
    instance.storage = storageProvider.get();
  }
}
